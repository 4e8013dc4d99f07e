/*
 * Lists sticker packs: 37 bundled entries followed by packs downloaded from a remote JSON list.
 * onCreate sets the layout, initializes Hawk, wires the bottom navigation to two other activities
 * and starts a StickerListLoader. The loader reports back through onListLoaded. That method adds
 * the bundled rows, installs the adapter and click handler, then parses the response into
 * StickerPack objects and list rows. Each downloaded pack's stickers are stored in Hawk under the
 * pack identifier, and the whole downloaded list under "sticker_packs". A tap opens EntryActivity
 * for bundled rows and StickerDetailsActivity_internet_menu for downloaded rows.
 */
package com.example.samplestickerapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.edensoftt.stickersamor.R;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.samplestickerapp.databinding.ActivityMainBinding;

public class v2_MainActivity extends AppCompatActivity implements StickerListLoader.StickerListCallback {
    /**
     * Scratch list reused for each pack: it is filled with that pack's stickers, stored in Hawk,
     * then cleared.
     */
    List<Sticker> stickers;
    /**
     * Holds a single empty string and is shared by every Sticker created here.
     */
    List<String> emojis;
    /**
     * Collects the full image_file URLs of all stickers across all packs. It is not cleared
     * between packs.
     */
    List<String> imageFiles;
    String logTag = "Error: ";
    /**
     * Read from the response and set as the image data path of every downloaded pack.
     */
    String playStoreLink;
    /**
     * Holds only downloaded packs, in response order. Row i of packList at 37 or above maps to
     * index i - 37 here.
     */
    ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    /**
     * The 37 bundled rows come first, then one row per downloaded pack, in the order they are
     * added.
     */
    ArrayList<StickerPackItem> packItems = new ArrayList<>();
    StickerPackItemAdapter adapter;
    ActivityMainBinding binding;
    /**
     * Added to the loop index when addressing stickerPacks. At 0, the i-th JSON pack is
     * stickerPacks index i, because the list starts empty.
     */
    int packOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        stickerPacks = new ArrayList<>();



        stickers = new ArrayList<>();
        emojis = new ArrayList<>();
        imageFiles = new ArrayList<>();
        // Every downloaded sticker gets this one-entry emoji list.
        emojis.add("");


        // Hawk must be initialized before the put and get calls in onListLoaded.
        Hawk.init(this).build();

        BottomNavigationView navView = findViewById(R.id.navigation);
        // Each navigation item only starts another activity. This screen stays in the back stack.
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
               switch (item.getItemId()) {
                    case R.id.comunity:
                        Intent intent = new Intent(v2_MainActivity.this, MainActivity_internet.class);
                        v2_MainActivity.this.startActivity(intent);
                        break;
                    case R.id.mysticker:
                        Intent intent2 = new Intent(v2_MainActivity.this, StickerPackListActivityManual.class);
                        v2_MainActivity.this.startActivity(intent2);
                        break;
                }
                // Returning false means the tapped item is not shown as selected in the bar.
                return false;
            }
        });

        // onCreate already runs on the UI thread, so the runnable runs at once. It creates the
        // loader with this activity as the callback and executes it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StickerListLoader downloadStickers = new StickerListLoader(getApplicationContext(), v2_MainActivity.this, "https://stickers-api.example/APP/stickersamor/select_paginado.php?LINEAS=100&CANTIDAD=0&ESTADO=2");
                downloadStickers.execute();
            }
        });
    }

    @Override
    public void onListLoaded(String result, boolean success) {
        // The bundled packs are listed whatever the download gives, and a null result adds no
        // downloaded pack. The success flag is not consulted.
        String assetPath = getResources().getAssets() + "/1/01_buenosdias.webp";
        Log.d(logTag, "onListLoaded: " + assetPath);

        // Each bundled row uses an identifier matching its asset folder and the source "local".
        // Identifiers are not consecutive, so position and identifier differ: the seventh row has
        // identifier "8".
        packItems.add(new StickerPackItem("1", "Buenos Dias", "Stickers de amor", "","", "","//android_asset/1/bandera.webp","local"));
        packItems.add(new StickerPackItem("2", "Buenas Tardes", "Stickers de amor","", "", "","//android_asset/2/bandera.webp","local"));
        packItems.add(new StickerPackItem("3", "Buenas Noches", "Stickers de amor","", "", "TEST","//android_asset/3/bandera.webp","local"));
        packItems.add(new StickerPackItem("4", "Para Enamorar", "Stickers de amor", "","", "TEST","//android_asset/4/bandera.webp","local"));
        packItems.add(new StickerPackItem("5", "Desamor", "Stickers de amor", "","", "TEST","//android_asset/5/bandera.webp","local"));
        packItems.add(new StickerPackItem("6", "Pack Nostalgia", "Stickers de amor", "","", "TEST","//android_asset/6/bandera.webp","local"));
        packItems.add(new StickerPackItem("8", "Zona del Amigo", "Stickers de amor", "","", "TEST","//android_asset/8/bandera.webp","local"));
        packItems.add(new StickerPackItem("11", "Desamor a distancia", "Stickers de amor","", "", "TEST","//android_asset/11/desamordistancia.webp","local"));
        packItems.add(new StickerPackItem("12", "k-lientes", "","Stickers de amor","",  "TEST","//android_asset/12/calientes.webp","local"));
        packItems.add(new StickerPackItem("13", "Piropos para Hombres", "Stickers de amor", "","","TEST","//android_asset/13/piroposhombres.webp","local"));
        packItems.add(new StickerPackItem("14", "Piropos k-lientes para mujeres", "Stickers de amor", "","",  "TEST","//android_asset/14/piroposcalientes.webp","local"));
        packItems.add(new StickerPackItem("15", "No Soy Celosa", "Stickers de amor", "","",  "TEST","//android_asset/15/nosoycelosa.webp","local"));
        packItems.add(new StickerPackItem("16", "No Soy Celoso", "Stickers de amor","", "", "TEST","//android_asset/16/bandera.webp","local"));
        packItems.add(new StickerPackItem("19", "Cornudos", "Stickers de amor", "","", "TEST","//android_asset/19/cornudos.webp","local"));
        packItems.add(new StickerPackItem("21", "Frases para Infieles", "Stickers de amor", "","", "TEST","//android_asset/21/frasesinfieles.webp","local"));
        packItems.add(new StickerPackItem("23", "Frases atrevidas", "Stickers de amor", "","", "TEST","//android_asset/23/seduccion.webp","local"));
        packItems.add(new StickerPackItem("26", "Yo en el amor", "Stickers de amor", "","", "TEST","//android_asset/26/yoenelamor.webp","local"));
        packItems.add(new StickerPackItem("28", "Memes a stickers", "Stickers de amor", "","", "TEST","//android_asset/28/memesdeamor.webp","local"));
        packItems.add(new StickerPackItem("29", "Famosas a stickers", "Stickers de amor", "","", "TEST","//android_asset/29/famosas.webp","local"));
        packItems.add(new StickerPackItem("30", "Palabras para conquistarlos", "Stickers de amor","", "", "TEST","//android_asset/30/paraconquistarlos.webp","local"));
        packItems.add(new StickerPackItem("31", "Palabras para conquistarlas", "Stickers de amor","", "", "TEST","//android_asset/31/paraconquistarlas.webp","local"));
        packItems.add(new StickerPackItem("32", "Llama del amor", "Stickers de amor", "","", "TEST","//android_asset/32/llamadelamor.webp","local"));
        packItems.add(new StickerPackItem("33", "Reflexiones de René", "Stickers de amor", "","", "TEST","//android_asset/33/reflexiones.webp","local"));
        packItems.add(new StickerPackItem("36", "Gatitos de amor", "Stickers de amor","", "", "TEST","//android_asset/36/gatitos.webp","local"));
        packItems.add(new StickerPackItem("37", "Perritos de amor", "Stickers de amor","", "","TEST","//android_asset/37/carinosos.webp","local"));
        packItems.add(new StickerPackItem("38", "Frases con valoración", "Stickers de amor","", "", "TEST","//android_asset/38/valoracion.webp","local"));
        packItems.add(new StickerPackItem("42", "Para los que no valoran", "Stickers de amor", "","","TEST","//android_asset/42/notevalora.webp","local"));
        packItems.add(new StickerPackItem("44", "Corazones Abrazados", "Stickers de amor", "","","TEST","//android_asset/44/01_imagen.webp","local"));
        packItems.add(new StickerPackItem("46", "Corazones rotos", "Stickers de amor", "","", "TEST","//android_asset/46/12_imagen.webp","local"));
        packItems.add(new StickerPackItem("47", "Labios", "", "Stickers de amor", "", "TEST","//android_asset/47/22_imagen.webp","local"));
        packItems.add(new StickerPackItem("49", "Frases en Inglés", "Stickers de amor","",  "","TEST","//android_asset/49/19_imagen.webp","local"));
        packItems.add(new StickerPackItem("50", "Regalitos", "Stickers de amor", "","", "TEST","//android_asset/50/04_imagen.webp","local"));
        packItems.add(new StickerPackItem("51", "Animalitos", "Stickers de amor", "","", "TEST","//android_asset/51/28_imagen.webp","local"));
        packItems.add(new StickerPackItem("52", "klentura", "Stickers de amor", "","", "TEST","//android_asset/52/calentura.webp","local"));
        packItems.add(new StickerPackItem("53", "Amarrillo", "Stickers de amor", "","", "TEST","//android_asset/53/portada.webp","local"));
        packItems.add(new StickerPackItem("55", "Dibujitos", "Stickers de amor","", "", "TEST","//android_asset/55/portada.webp","local"));
        packItems.add(new StickerPackItem("56", "Dibujos", "Stickers de amor", "","", "TEST","//android_asset/56/portada.webp","local"));

        // The adapter is attached before parsing, so the bundled packs are shown even when the
        // download is missing or malformed.
        adapter = new StickerPackItemAdapter(this, packItems);
        binding.packList.setAdapter(adapter);
        binding.packList.setClickable(true);
        binding.packList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The branch is chosen by source. Bundled rows pass only their identifier string
                // to EntryActivity.
                if (packItems.get(i).source == "local")  {
                    Intent intent = new Intent(v2_MainActivity.this, EntryActivity.class);
                    intent.putExtra("identificador", packItems.get(i).identifier);
                    startActivity(intent);
                    Log.d("TAG", "Open EntryActivity");

                } else {
                    // the downloaded packs come after the 37 local ones
                    Intent intent = new Intent(v2_MainActivity.this, StickerDetailsActivity_internet_menu.class);
                    // Relies on exactly 37 bundled rows coming first. For example, a tap on row 38
                    // opens stickerPacks index 1, the second downloaded pack.
                    intent.putExtra("stickerpack", stickerPacks.get(i - 37));
                    startActivity(intent);
                    Log.d("TAG", "Open StickerDetailsActivity_internet_menu");
                }
            }
        });
        // With a null result only the 37 bundled rows are listed.
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                // getString throws if the key is absent, which stops all parsing. optJSONArray
                // returns null if "sticker_packs" is absent, and packs.length() then throws,
                // caught by the generic catch.
                playStoreLink = object.getString("android_play_store_link");
                JSONArray packs = object.optJSONArray("sticker_packs");
                Log.d(logTag, "onListLoaded: " + packs.length());
                // Holds the last sticker URL of the current pack and becomes that row's preview.
                // It is not reset between packs, so a pack with no stickers keeps the previous
                // pack's value.
                String lastTrayUrl = null;

                for (int i = 0; i < packs.length(); i++) {
                    final JSONObject stickerpack = packs.getJSONObject(i);

                    Log.d(logTag, "onListLoaded: " + stickerpack.getString("name"));
                    // Row for a downloaded pack with source "download". Its preview starts null
                    // and is filled after the sticker loop.
                    StickerPackItem pack = new StickerPackItem(stickerpack.getString("identifier"), stickerpack.getString("name"), stickerpack.getString("publisher"), "", "", stickerpack.getString("descargas"),null,"download");


                    stickerPacks.add(new StickerPack(stickerpack.getString("identifier"),
                            stickerpack.getString("name"),
                            stickerpack.getString("publisher"),
                            lastPathSegment(stickerpack.getString("tray_image_file")).replace(" ", "_"),
                            stickerpack.getString("publisher_email"),
                            stickerpack.getString("publisher_website"),
                            stickerpack.getString("privacy_policy_website"),
                            stickerpack.getString("license_agreement_website"), "1", false, false, stickerpack.getString("descargas")));


                    JSONArray stickerArray = stickerpack.getJSONArray("stickers");
                    Log.d(logTag, "onListLoaded: " + stickerArray.length());

                    for (int j = 0; j < stickerArray.length(); j++) {
                        final JSONObject stickerobject = stickerArray.getJSONObject(j);
                        // The Sticker gets only the file name. The full URL goes into imageFiles.
                        this.stickers.add(new Sticker(lastPathSegment(stickerobject.getString("image_file")), emojis));
                        imageFiles.add(stickerobject.getString("image_file"));
                        lastTrayUrl = stickerobject.getString("image_file");

                    }

                    Log.d(logTag, "onListLoaded: " + stickers.size());

                    // The shared stickers list is passed under the pack identifier. The list
                    // stored on the StickerPack is read back from Hawk.get with that identifier
                    // rather than taken from the local list.
                    Hawk.put(stickerpack.getString("identifier"), stickers);
                    // Uses packOffset + i, which stays aligned with the add just above only while
                    // stickerPacks held no other entries when this loop began.
                    stickerPacks.get(packOffset + i).setImageDataPath(playStoreLink);
                    stickerPacks.get(packOffset + i).setStickers(Hawk.get(stickerpack.getString("identifier"), new ArrayList<>()));

                    // Cleared after Hawk.put and setStickers, so the next pack starts from an
                    // empty list instead of adding to this one.
                    stickers.clear();

                    // Only now is the row complete and added, so the row count grows by one per
                    // parsed pack.
                    pack.previewImage = lastTrayUrl;
                    packItems.add(pack);

                    // The adapter is rebuilt on every iteration. The list therefore grows pack by
                    // pack, and the final state reflects all packItems.
                    adapter = new StickerPackItemAdapter(this, packItems);
                    binding.packList.setAdapter(adapter);
                    binding.packList.setClickable(true);

                }
                // Reached only if every pack parsed without an exception. Then the full downloaded
                // list is saved under "sticker_packs".
                Hawk.put("sticker_packs", stickerPacks);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the text after the last slash up to the first question mark. For example,
     * "a/b/c.webp?v=2" gives "c.webp". With no slash the pattern does not match and the input is
     * returned unchanged.
     */
    private static String lastPathSegment(String url) {
        return url.replaceFirst(".*/([^/?]+).*", "$1");
    }
}
