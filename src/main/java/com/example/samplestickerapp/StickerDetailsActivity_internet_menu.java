/*
 * Shows one downloadable sticker pack, saves its images into app storage, and lets the user send
 * the pack to the enable-sticker-pack intent. onCreate reads the pack from the intent extra, picks
 * the server base URL, and checks whether the first sticker file is already in the pack folder;
 * the grid and buttons are set up from that check. The download button runs DownloadStickersTask,
 * which queues one Glide load per sticker and saves each as a 512x512 image. It then posts a
 * delayed runnable that waits for every load to end, posts a download counter to the server, and
 * relaunches the activity. Static fields such as currentPack, adFlag and the two interstitial
 * references are shared with the static PackLoadTask and the ad callbacks. Returning from the add
 * request sets adFlag, so the next onResume shows an interstitial.
 */
package com.example.samplestickerapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.edensoftt.stickersamor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class StickerDetailsActivity_internet_menu extends BaseActivity {

    private static final String logTag = "StickerDetailsActivity_internet_menu";

    /**
     * Pack shown by the current instance. It is static so PackLoadTask, the ad callbacks and the
     * delayed relaunch runnable can read it, and each onCreate overwrites it from the
     * "stickerpack" extra.
     */
    static StickerPack currentPack;

    /**
     * Progress dialog shown while stickers download. Each onCreate creates a new one, and the
     * static field lets dismissDownloadDialog reach the latest instance.
     */
    static StickerManager downloadDialog;

    /**
     * Validation task started in onResume and cancelled in onPause, so a new one runs each time
     * the screen returns to the foreground.
     */
    private PackLoadTask loadTask;

    FrameLayout addToWhatsAppButton;
    /**
     * Loaded AdMob interstitial, or null when none is ready. onAdLoaded sets it, and it is cleared
     * on dismiss, on a failure to show and on a failure to load.
     */
    private static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
    TextView packNameView, authorView;
    RecyclerView recyclerView;
    StickerPackAdapter adapter;
    /**
     * Stickers of currentPack. Its size is passed to saveImage, and the file of its first entry
     * decides whether the pack counts as downloaded.
     */
    List<Sticker> stickersList;

    FrameLayout backButton, downloadButton;

    /**
     * Endpoint that receives the JSON download counter that UpdateCounterTask sends through
     * postJson.
     */
    String updateUrl = "http://stickerhost.example/APP/stickersamor/update_descarga_paginado.php";

    private AdView mAdView;
    /**
     * Audience-network interstitial used when Portada.adNetwork is 1. It is created in onCreate.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Set to "SI" when the add request returns to onActivityResult, and set back to "NO" by
     * showAds. PackLoadTask shows an ad only while the value is "SI".
     */
    static String adFlag = "NO";


    /**
     * Shows whichever full-screen ad the selected provider has ready, and clears adFlag first so a
     * later PackLoadTask does not show it again. Provider 0 needs admobInterstitialAd to be non-null
     * and shows it over the given activity. Provider 1 needs interstitialAd to be created, because
     * interstitialAd is dereferenced without a null check.
     */
    public static void showAds(Activity activity) {

        adFlag = "NO";

        Log.i("ADS-LOAD", "ejecutar_ads");
        Log.i("ADS-LOAD", "valor" + Portada.adNetwork);

        // Any adNetwork value other than 0 or 1 shows nothing, yet the flag has already been
        // reset.
        if (Portada.adNetwork == 0) {
            if (admobInterstitialAd != null) {
                admobInterstitialAd.show(activity);
            }
        } else if (Portada.adNetwork == 1) {

            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }

        }

    }


    /**
     * Called by the relaunch runnable just before the new instance starts. It closes the dialog
     * that showDownloadDialog opened.
     */
    public void dismissDownloadDialog() {
        downloadDialog.dismiss();

    }

    /**
     * Requests an AdMob interstitial with the unit id from resources. The result arrives
     * asynchronously, so admobInterstitialAd stays null until onAdLoaded runs, and showAds shows
     * nothing for provider 0 before that.
     */
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                this,
                getResources().getString(R.string.PortadaAdmobPantallaDetalleInternet),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i(logTag, adError.getMessage());
                        // A failed load leaves no ad to show, so showAds skips provider 0 until a
                        // later load succeeds.
                        StickerDetailsActivity_internet_menu.admobInterstitialAd = null;
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        adError.getDomain(), adError.getCode(), adError.getMessage());

                        Log.d(logTag, error);
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        Log.i(logTag, "onAdLoaded");

                        // The callback clears the static reference on dismiss or on a failure to
                        // show, so each loaded ad is shown at most once. On dismiss,
                        // loadInterstitialAd runs again to prepare the next ad.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                StickerDetailsActivity_internet_menu.admobInterstitialAd = null;
                                Log.d(logTag, "The ad was dismissed.");
                                // Reloading right after the reference is cleared keeps one ad
                                // prepared for the next time adFlag triggers showAds.
                                loadInterstitialAd();

                                // Builds the same enable-pack intent as the add button listener,
                                // with the pack identifier, the content-provider authority and the
                                // pack name.
                                Intent intent = new Intent();

                                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                                intent.putExtra("sticker_pack_id", currentPack.identifier);
                                intent.putExtra("sticker_pack_authority", "com.edensoftt.stickersamor.stickercontentprovider");
                                intent.putExtra("sticker_pack_name", currentPack.name);


                                Log.d(logTag, "INDICE-LOAD-ADS" + InternetPackAdapter.selectedPosition);

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when fullscreen content failed to show.
                                StickerDetailsActivity_internet_menu.admobInterstitialAd = null;
                                Log.d(logTag, "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(logTag, "The ad was shown.");
                            }
                        });


                        // The ad is stored only after its callback is attached, so any ad that
                        // showAds can reach already clears itself when it closes.
                        StickerDetailsActivity_internet_menu.admobInterstitialAd = ad;


                    }
                });
    }


    /**
     * Sends the JSON object as a UTF-8 POST body and returns the response body as one string. Line
     * breaks are dropped, because readLine strips them and the lines are appended directly. It
     * returns null for any status other than 200 or on an IOException, and the finally block
     * disconnects whenever a connection was opened. The call blocks, so it runs inside
     * UpdateCounterTask's background step.
     */
    public String postJson(String url, JSONObject pairs) {
        HttpURLConnection conn = null;
        try {
            URL requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            // Waits up to 15 s to connect and 10 s between reads; a timeout throws an IOException,
            // which ends in the null return.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream os = new BufferedOutputStream(conn.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(pairs.toString());
            // Closing the writer flushes the whole body before getResponseCode sends the request
            // and waits for the reply.
            writer.close();
            os.close();
            int responseCode = conn.getResponseCode();
            System.out.println("responseCode" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Example: a two-line reply of {"a":1} and ok comes back as the single string
                // {"a":1}ok.
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                return sb.toString();
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports one download of currentPack to updateUrl from a background thread. It sends the pack
     * identifier and the display country name of the device locale; the server response is only
     * logged, and the task returns null.
     */
    class UpdateCounterTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            JSONObject obj = new JSONObject();
            // If a JSONException occurs, it is printed, and the object is still posted with the
            // keys added before the failure.
            try {
                obj.put("identifier", currentPack.identifier);
                // getDisplayCountry gives a localized country name rather than a code, for example
                // "España" instead of "ES" on a device set to Spanish (Spain).
                obj.put("pais", getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("TTT UPD DESCARGA", obj.toString());
            // postJson runs here on the background thread. A null response is logged as the text
            // "null" through String.valueOf.
            Log.i("TTT UPD DESCARGA", String.valueOf(postJson(updateUrl, obj)));
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    public void showDownloadDialog() {
        // Shows the progress dialog with an empty message. dismissDownloadDialog dismisses it.
        downloadDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Posts pendingTask on the static handler after downloadDelay ms (10000 as set in onCreate).
     * pendingTask must be assigned first, and DownloadStickersTask does this just before calling
     * here.
     */
    public void scheduleDownloadTask() {
        handler.postDelayed(pendingTask, downloadDelay);
        Log.d("TAG", "PACK-- INICIANDO TASK");
    }

    /**
     * Static so that onDestroy can remove the runnable that an earlier download posted through
     * scheduleDownloadTask.
     */
    public static Handler handler = new Handler();
    public static Runnable pendingTask;
    /**
     * Delay in ms before pendingTask first runs. It is reset to 10000 in each onCreate.
     */
    public static int downloadDelay = 10000;
    /**
     * Local pack folder ending in a slash, for example files/stickers_asset/7/ for pack "7". It is
     * set in onCreate.
     */
    public static String stickerDir;

    /**
     * Server folder to which DownloadStickersTask appends each sticker file name. onCreate chooses
     * it from the pack identifier.
     */
    public static String stickerBaseUrl = null;

    /**
     * Full local paths given to the grid adapter. onCreate fills it for a pack already on disk,
     * and DownloadStickersTask fills it as each load is queued.
     */
    ArrayList<String> downloadedPaths;
    /** Sticker loads queued by the download that have not yet saved their file or failed. */
    final AtomicInteger pendingLoads = new AtomicInteger();


    /**
     * Builds the path of the pack's first sticker in its local folder and logs whether that file
     * exists. It returns nothing and changes no state. Any exception, such as get(0) on an empty
     * sticker list, is caught and logged.
     */
    public void checkDownloadStatus(List<Sticker> stickersList, String packid) {

        try {

            String storagePath = getBaseContext().getFilesDir() + "/stickers_asset/" + packid + "/" + stickersList.get(0).imageFileName;
            File file = new File(storagePath);


            if (!file.exists()) {

                Log.i("VERIFICAR_DESCARGA", "DESC- Descargando");


            } else {

                Log.i("VERIFICAR_DESCARGA", "DESC- Ya descargado");

            }

        } catch (Exception ex) {
            Log.i("VERIFICAR_DESCARGA", "DESC- ERROR AL VERIFICAR DESCARGA: " + ex.getMessage());

        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 belongs to the enable-pack intent launched by the add button. Any
        // result, a cancel included, sets adFlag, so the PackLoadTask started by the following
        // onResume shows an interstitial.
        if (requestCode == 200) {

            adFlag = "SI";


            // A cancelled result can carry a validation_error extra that gives the reason the pack
            // was rejected; only that text is logged.
            if (resultCode == RESULT_CANCELED && data != null) {
                final String validationError = data.getStringExtra("validation_error");
                if (validationError != null) {
                    Log.e(logTag, "Validation failed:" + validationError);
                }


            }

            // setBackground exists from API 16 onward. Older devices use setBackgroundDrawable
            // with the same drawable, and the later version checks follow the same pattern.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                addToWhatsAppButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));

            } else {
                addToWhatsAppButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
            }


        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Called only from PackLoadTask.onPostExecute. The result there comes from a boolean
     * expression, so the unboxing below never sees null.
     */
    private void handleLoadResult(Boolean result) {
        // The result is only unboxed; it does not change the screen
        boolean isValidPackData = result;


    }


    /**
     * currentPack is dereferenced right after it is read, so the "stickerpack" extra must be
     * present. Setup then runs in order: banner, header, base URL, tray image, grid, buttons,
     * interstitials.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_details_internet);


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        currentPack = getIntent().getParcelableExtra("stickerpack");


        addToWhatsAppButton = findViewById(R.id.add_to_whatsapp2);
        backButton = findViewById(R.id.btn_regresar);
        downloadButton = findViewById(R.id.btn_descargar_pack);
        packNameView = findViewById(R.id.pack_name_manual);
        authorView = findViewById(R.id.author_manual);
        ImageView trayView = findViewById(R.id.tray_image_manual);

        packNameView.setText(currentPack.name);
        authorView.setText(currentPack.publisher);

        recyclerView = findViewById(R.id.recyclerView);
        stickersList = currentPack.getStickers();


        downloadedPaths = new ArrayList<>();

        Log.i("HGHTE ", "************************");
        Log.i("HGHTE NOMBRE ", "" + currentPack.name);
        Log.i("HGHTE IDENTIFICADOR ", "" + currentPack.identifier);
        Log.i("HGHTE PACK ", "" + currentPack);
        Log.i("HGHTE ", "************************");


        // Only logs whether the pack is on disk. The button state is decided again below from
        // firstStickerFile.
        checkDownloadStatus(stickersList, currentPack.identifier);


        // Packs listed here are served from their own folder on the server
        if (currentPack.identifier.equals("7")) {
            // Example: pack "7" gets a base ending in /7/, so each of its sticker names is fetched
            // from that per-pack folder.
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("9")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("10")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("17")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("18")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("22")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("24")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("25")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("27")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("34")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("35")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("39")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("41")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("43")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("45")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("48")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("54")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("59")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("62")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("65")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("68")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("1597007480173FLDG1l6")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("1597008820532ZoG3i7l")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("1597009162224u4Wws48")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else if (currentPack.identifier.equals("1597010340162NG4TEWW")) {
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/" + currentPack.identifier + "/";
        } else {
            // Any other pack is fetched from the shared folder, with its image names appended
            // directly after that folder.
            stickerBaseUrl = "http://www.stickerhost.example/APP/stickersamor/";
        }

        // The local layout has one folder per pack identifier inside stickers_asset, matching the
        // per-pack folders on the server.
        stickerDir = getFilesDir() + "/stickers_asset/" + currentPack.identifier + "/";
        // Only the first sticker's file is checked. If it exists, the whole pack counts as
        // downloaded.
        final File firstStickerFile = new File(stickerDir + stickersList.get(0).imageFileName);

        Log.d(logTag, "onCreate: " + stickerDir + stickersList.get(0).imageFileName);

        Bitmap trayBitmap = null;
        // The tray image is read from the try subfolder only when isInPackFolder confirms that the
        // resolved path stays inside the pack folder. Otherwise trayBitmap stays null and the view
        // is cleared; decodeFile also returns null for a missing or undecodable file.
        if (isInPackFolder(currentPack.identifier, "try/" + currentPack.trayImage)) {
            trayBitmap = BitmapFactory.decodeFile(new File(stickerDir + "/try/" + currentPack.trayImage).getAbsolutePath());
        }



        trayView.setImageBitmap(trayBitmap);


        // A fresh dialog replaces the static one on each creation, so the relaunched instance gets
        // its own.
        downloadDialog = new StickerManager();
        downloadDialog.setBackgroundColor(Color.parseColor("#d21034"));

        // Each download waits this long before pendingTask first checks pendingLoads.
        downloadDelay = 10000;


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Log.i("detail", "UPDATE- " + downloadedPaths.toString());
        // Four columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        int versionCode = Build.VERSION.SDK_INT;
        // firstStickerFile does not change inside the loop, so every pass sets the same button
        // state. Only the downloaded branch adds each sticker's path, which fills the grid.
        for (Sticker s : stickersList) {


            // Not on disk: the download button is green, and the add button takes the return style
            // and is disabled.
            if (!firstStickerFile.exists()) {

                if (versionCode < Build.VERSION_CODES.JELLY_BEAN) {

                    addToWhatsAppButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
                    downloadButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_boton_verde_internet));
                } else {
                    addToWhatsAppButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
                    downloadButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_boton_verde_internet));
                }
                addToWhatsAppButton.setClickable(false);
                addToWhatsAppButton.setEnabled(false);

            } else {

                // On disk: each sticker path is added to the grid, the download button is disabled
                // and the add button is enabled.
                downloadedPaths.add(stickerDir + s.imageFileName);
                if (versionCode < Build.VERSION_CODES.JELLY_BEAN) {

                    downloadButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(),
                            R.drawable.forma_botones_retorno));
                    addToWhatsAppButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(),
                            R.drawable.forma_boton_verde_internet));
                } else {

                    downloadButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
                    addToWhatsAppButton.setBackground(ContextCompat.getDrawable(getBaseContext(),
                            R.drawable.forma_boton_verde_internet));

                }


                downloadButton.setClickable(false);
                downloadButton.setEnabled(false);

                addToWhatsAppButton.setClickable(true);
                addToWhatsAppButton.setEnabled(true);
            }
        }


        // DownloadStickersTask later adds to downloadedPaths and then notifies this adapter.
        adapter = new StickerPackAdapter(downloadedPaths, this);
        recyclerView.setAdapter(adapter);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Launches the enable-pack intent with request code 200 so that onActivityResult can
        // react. If no app handles the action, a toast showing "error" appears instead.
        addToWhatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "TASK PACK-- POR AÑADIR " + currentPack.trayImage);
                Log.d("TAG", "TASK PACK-- POR AÑADIR " + currentPack.toString());

                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", currentPack.identifier);
                intent.putExtra("sticker_pack_authority", "com.edensoftt.stickersamor.stickercontentprovider");
                intent.putExtra("sticker_pack_name", currentPack.name);


                try {

                    startActivityForResult(intent, 200);
                } catch (android.content.ActivityNotFoundException ex) {

                    Toast.makeText(StickerDetailsActivity_internet_menu.this, "error", Toast.LENGTH_LONG).show();
                }


            }
        });


        // DownloadStickersTask is given no pack argument and reads currentPack directly.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DownloadStickersTask().execute();
            }
        });


        // Initializes the audience-network SDK before any interstitial of that provider is
        // created.
        AudienceNetworkAds.initialize(this);


        // Both branches create the same interstitial, so the result does not depend on the API
        // level.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
            interstitialAd = new InterstitialAd(this, getString(R.string.facebook_pantalla_stickerAmor));

        } else {
            interstitialAd = new InterstitialAd(this, getString(R.string.facebook_pantalla_stickerAmor));
        }


        Log.d(logTag, "ADS-LOAD ADS descargar" + Portada.adNetwork);


        // Provider 0 uses the admobInterstitialAd loaded here. Provider 1 uses the audience-network
        // interstitial.
        if (Portada.adNetwork == 0) {
            loadInterstitialAd();
        }

        if (Portada.adNetwork == 1) {

            // For provider 1, a new instance replaces the one made above, and the listener and the
            // load below apply to it.
            interstitialAd = new InterstitialAd(this, getString(R.string.facebook_pantalla_stickerAmor));

            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(logTag, "Interstitial ad displayed.");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {


                    Log.d(logTag, "InterstitialinterstitialFacebook ad dismissed.");


                    // Builds the enable-pack intent in the same way as the add button listener.
                    Intent intent = new Intent();

                    intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                    intent.putExtra("sticker_pack_id", currentPack.identifier);
                    intent.putExtra("sticker_pack_authority", "com.edensoftt.stickersamor.stickercontentprovider");
                    intent.putExtra("sticker_pack_name", currentPack.name);

                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.d(logTag, "--ADMOB-- Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(logTag, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(logTag, "Interstitial ad impression logged!");
                }
            };

            // The listener is attached before the load request so that the load callbacks reach
            // it.
            interstitialAd.setAdListener(interstitialAdListener);
            interstitialAd.loadAd();
        }


        if (Portada.adNetwork == 0) {
            loadInterstitialAd();
        } else if (Portada.adNetwork == 1) {

            interstitialAd.loadAd();
        }

    }


    /**
     * Resolves stickers_asset, the pack folder and the target to canonical paths, which removes
     * ".." parts and follows symbolic links. It returns true only when the pack folder lies under
     * stickers_asset and the target lies under the pack folder. Appending the separator before
     * startsWith stops a sibling such as stickers_asset7 from matching stickers_asset. Example:
     * packId "7" with "../8/a.webp" resolves into folder 8 and returns false. Any IOException
     * while resolving also returns false.
     */
    private boolean isInPackFolder(String packId, String fileName) {
        try {
            File base = new File(getFilesDir(), "stickers_asset").getCanonicalFile();
            File packDir = new File(base, packId).getCanonicalFile();
            File target = new File(packDir, fileName).getCanonicalFile();
            return packDir.getPath().startsWith(base.getPath() + File.separator)
                    && target.getPath().startsWith(packDir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending relaunch runnable from the shared handler, so it does not run after
        // this instance is destroyed.
        handler.removeCallbacks(pendingTask);
    }

    /**
     * Cancels the validation task when the screen leaves the foreground; onResume starts a new
     * one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }


    /**
     * Asks PackValidator in the background whether the pack identifier is whitelisted. It holds
     * the activity only through a WeakReference, so the task does not keep a destroyed activity
     * reachable. Afterwards, if the activity still exists, it passes the result on and shows an
     * interstitial when adFlag is "SI".
     */
    static class PackLoadTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<StickerDetailsActivity_internet_menu> activityWeakReference;

        PackLoadTask(StickerDetailsActivity_internet_menu activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... stickerPackList) {
            StickerPack stickerPack = stickerPackList[0];
            StickerDetailsActivity_internet_menu stickerDetailsActivity = activityWeakReference.get();
            // Returns false without calling the validator when the activity is already gone.
            return stickerDetailsActivity != null && PackValidator.isWhitelisted(stickerDetailsActivity, stickerPack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            StickerDetailsActivity_internet_menu stickerDetailsActivity = activityWeakReference.get();
            if (stickerDetailsActivity != null) {
                stickerDetailsActivity.handleLoadResult(result);
                // onActivityResult sets adFlag, so the ad appears after returning from the add
                // request, and showAds resets the flag so it is not shown again.
                if (adFlag.equals("SI")) {
                    Log.i("PUBLICIDAD", "ejecutar SI ejecutar_ads");


                    showAds(stickerDetailsActivity);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new task is needed on each resume, because an AsyncTask instance can execute only
        // once.
        loadTask = new PackLoadTask(this);
        loadTask.execute(currentPack);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Downloads currentPack's stickers into stickerDir and then relaunches the activity, so it
     * reopens in its downloaded state.
     */
    class DownloadStickersTask extends AsyncTask<StickerPack, Void, Boolean> {

        @Override
        protected final Boolean doInBackground(StickerPack... stickerPackList) {


            return null;


        }


        @Override
        protected void onPostExecute(Boolean result) {

            // Runs on the UI thread once the empty background step returns null. The progress
            // shown here is dismissed by dismissDownloadDialog just before the activity relaunches
            // itself.
            showDownloadDialog();
            // Each sticker increments pendingLoads before its request is submitted, so the counter
            // is positive from the first iteration until every listener has decremented it.
            for (Sticker s : currentPack.getStickers()) {
                Log.d("adapter", "onClick: " + s.imageFileName);
                Log.i("TAG", "HGHTE ***  ENTRANDO AL GLIDE ..DESCARGANDO **");

                pendingLoads.incrementAndGet();
                // Each image is requested as a bitmap at a 512x512 override size and submitted
                // without a view target. The listener does all of the saving.
                Glide.with(getBaseContext())
                        .asBitmap()
                        .apply(new RequestOptions().override(512, 512))
                        .load(stickerBaseUrl + s.imageFileName)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // A failed load still decrements the counter, so pendingTask does
                                // not keep waiting for it; that sticker's file is simply never
                                // written.
                                Log.i("adapter", "HGHTE ERROR Glide GUARDANDO: " + s.imageFileName + " " + e.getMessage());
                                pendingLoads.decrementAndGet();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // The file name comes from the pack data, so the save is skipped
                                // unless the name resolves inside the pack folder. The load still
                                // counts as ended.
                                if (!isInPackFolder(currentPack.identifier, s.imageFileName)) {
                                    Log.i("adapter", "HGHTE ERROR Glide GUARDANDO: " + s.imageFileName);
                                    pendingLoads.decrementAndGet();
                                    return true;
                                }
                                // Center the downloaded image on a transparent 512x512 canvas
                                Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                                Matrix matrix = new Matrix();
                                Canvas canvas = new Canvas(bitmap);
                                canvas.drawColor(Color.TRANSPARENT);
                                // The offsets use integer division. Example: a 400x300 image gets
                                // (256-200, 256-150) = (56, 106), which leaves an even border. A
                                // side larger than 512 gives a negative offset and is cropped
                                // equally on both sides.
                                matrix.postTranslate(canvas.getWidth() / 2 - resource.getWidth() / 2, canvas.getHeight() / 2 - resource.getHeight() / 2);
                                canvas.drawBitmap(resource, matrix, null);

                                // Decrementing only after saveImage returns keeps pendingTask
                                // waiting until this save call has finished.
                                MainActivity_internet_descargables.saveImage(bitmap, s.imageFileName, currentPack.identifier, stickersList.size());
                                pendingLoads.decrementAndGet();


                                return true;
                            }

                        }).submit();

                // The expected path is added immediately, before its file exists, so the grid has
                // one entry per sticker as soon as notifyDataSetChanged runs.
                downloadedPaths.add(stickerDir + s.imageFileName);
            }


            adapter.notifyDataSetChanged();
            Log.d("requestCode", "UPDATE- SI ENTRA AL REQUESCODE");


            // Stored in a static field and posted on the static main-thread handler. It runs
            // downloadDelay ms later, and then each second until every sticker load has ended.
            // onDestroy removes it when the user leaves first.
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    // Example: with 3 of 30 loads still open at 10 s, the runnable reposts itself
                    // and checks again at 11 s, 12 s and so on, until the count reaches 0.
                    if (pendingLoads.get() > 0) {
                        handler.postDelayed(this, 1000);
                        return;
                    }
                    // The counter is reported once per finished download, after every load has
                    // ended.
                    new UpdateCounterTask().execute();

                    downloadButton.setClickable(false);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                        downloadButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));

                    } else {

                        downloadButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
                    }


                    // The activity finishes and then reopens itself with the same pack and no
                    // transition animation. The new onCreate then sees the first sticker file on
                    // disk and enables the add button, as the queued image loads have all ended.
                    finish();

                    Intent intent = new Intent(StickerDetailsActivity_internet_menu.this, StickerDetailsActivity_internet_menu.class);
                    intent.putExtra("stickerpack", currentPack);
                    overridePendingTransition(0, 0);

                    // The dialog is closed before the new instance starts, and that instance
                    // creates its own downloadDialog.
                    dismissDownloadDialog();

                    startActivity(intent);

                    overridePendingTransition(0, 0);
                }
            };
            scheduleDownloadTask();


        }


    }
}
