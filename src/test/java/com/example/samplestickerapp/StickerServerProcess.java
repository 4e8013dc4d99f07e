package com.example.samplestickerapp;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Paths;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the sticker server stand-in (stubs/server) once per JVM, unless one already listens.
 * Surefire runs it as a listener before the first test, so that the server's certificate is in
 * the trust store before anything opens a TLS connection.
 */
public final class StickerServerProcess extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        ensureRunning();
    }

    /**
     * Read and written only inside ensureRunning, under the class lock.
     */
    private static boolean running;

    static synchronized void ensureRunning() throws Exception {
        // A server already on port 443 is reused and never stopped from here.
        if (running || listening(443)) {
            running = true;
            return;
        }
        // Runs the server as a single-file source program with this JVM's own java.
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        Process server = new ProcessBuilder(java, "stubs/server/StickerServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/sticker-server.log")).start();
        // Stops the started server when this JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Up to 300 tries 100 ms apart, about 30 s; afterwards running is set even if nothing
        // listens yet.
        for (int i = 0; i < 300 && !listening(443); i++) {
            if (!server.isAlive()) {
                throw new IllegalStateException("The sticker server stopped: see target/sticker-server.log");
            }
            Thread.sleep(100);
        }
        running = true;
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            // 200 ms timeout; any IOException counts as not listening.
            socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
