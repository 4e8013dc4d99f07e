/*
 * Fetches the sticker server's pack list for a given ESTADO and pulls one pack's descargas count
 * out of the raw response text. Returns -1 when the pack is absent or any step fails.
 */
package com.example.samplestickerapp;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a pack's download count from the sticker server's list.
 */
final class ServerCalls {
    static int downloads(String estado, String identifier) {
        try (InputStream in = new URL("http://www.sticker-server.example/APP/stickersamor/select_paginado.php?LINEAS=100&CANTIDAD=0&ESTADO=" + estado).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The lazy [^}]*? keeps the match inside the same JSON object as the identifier, and
            // Pattern.quote escapes regex characters in it.
            Matcher matcher = Pattern.compile("\"identifier\":\"" + Pattern.quote(identifier) + "\"[^}]*?\"descargas\":\"(\\d+)\"").matcher(body);
            return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
