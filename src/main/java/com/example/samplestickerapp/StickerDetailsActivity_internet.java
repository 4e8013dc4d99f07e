/*
 * Shows one downloadable sticker pack in a four-column grid, fetches its images from the server on
 * request, and offers to add the pack to the messaging app. onCreate sets both buttons from
 * whether the first sticker's file exists on disk. The download button runs DownloadPackTask,
 * which queues one Glide load per sticker, counts them in pendingLoads and schedules pendingCheck
 * on the shared static handler. pendingCheck waits until every load has ended, reports the
 * download through DownloadCountTask and postJson, then restarts this activity so onCreate reads
 * the disk again. The add button starts an intent with request code 200; its result sets adsFlag,
 * and the LoadPackTask started in every onResume checks the whitelist and, when adsFlag is "SI",
 * shows an interstitial through showAdsIfReady.
 */
package com.example.samplestickerapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.edensoftt.stickersamor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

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

/**
 * Much of the state is static (currentPack, downloadDialog, handler, pendingCheck, both
 * interstitial slots, adsFlag). It is shared by the nested tasks, the ad callbacks and the
 * instance whose onCreate ran last.
 */
public class StickerDetailsActivity_internet extends AppCompatActivity {

    private static final String TAG = StickerDetailsActivity_internet.class.getSimpleName();
    ////////  declaracion de variables que se usan ////////////////////////////////

    List<Sticker> stickers;
    /**
     * Absolute file paths shown by the grid. This is the list handed to the adapter in onCreate;
     * onPostExecute appends to it and then calls notifyDataSetChanged.
     */
    ArrayList<String> downloadedPaths;
    /** Sticker loads queued by the download that have not yet saved their file or failed. */
    final AtomicInteger pendingLoads = new AtomicInteger();
    /**
     * Assigned from the "stickerpack" extra in each onCreate and read later by the listeners,
     * tasks and pendingCheck. onCreate dereferences it at once, so the launching intent must carry
     * it.
     */
    static StickerPack currentPack;
    /**
     * The three extras are stored as read and may be null when the intent lacks them;
     * onBackPressed copies them into the intent it builds.
     */
    public static Parcelable quantityExtra;
    public static Parcelable linesExtra;
    public static Parcelable indexExtra;
    StickerPackAdapter adapter;
    FrameLayout addToWhatsAppButton;
    FrameLayout downloadButton;
    FrameLayout backButton;
    TextView packNameView;
    TextView authorView;
    RecyclerView recyclerView;
    /**
     * The download dialog, shown while a pack's stickers are fetched.
     */
    static StickerManager downloadDialog;
    /**
     * Holds "NO" or "SI". onActivityResult sets "SI" after the add request returns, LoadPackTask
     * shows an ad only on "SI", and showAdsIfReady resets it to "NO".
     */
    static String adsFlag = "NO";
    public static String stickersPath;

    /**
     * Target of the JSON POST that DownloadCountTask sends once a pack's downloads have ended.
     */
    String updateUrl = "http://app-server.example/APP/stickersamor/update_descarga_paginado.php";
    ////ADMOB
    private static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;

    ////FACEBOOK
    private static InterstitialAd interstitialAd;
    /**
     * Banner view loaded with one AdRequest in onCreate; nothing else in this class touches it.
     */
    private AdView adView;

    /**
     * The flag is reset before showing, so an ad appears at most once for each return from the add
     * request. The AdMob path checks for null and shows over the given activity. The Audience
     * Network path relies on interstitialAd having been created in onCreate.
     */
    public static void showAdsIfReady(Activity activity) {
        adsFlag = "NO";
        Log.i("ADS-LOAD", "ejecutar_ads"); // se muestra la publicidad
        Log.i("ADS-LOAD", "valor" + Portada.adNetwork);
        // Portada.adNetwork picks the network: 0 is AdMob and 1 is Audience Network. Any other
        // value shows nothing, though the flag has already been reset.
        if (Portada.adNetwork == 0) {
            com.google.android.gms.ads.interstitial.InterstitialAd ad = admobInterstitialAd;
            if (ad != null) {
                ad.show(activity);
            }
        } else if (Portada.adNetwork == 1) {
            // isAdLoaded stays false until the load started in onCreate completes, so an early
            // return from the add request shows no ad.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Works only after onCreate has created downloadDialog. pendingCheck calls it just before
     * starting the fresh instance.
     */
    public void dismissDownloadDialog(){
        downloadDialog.dismiss();
    }


    /**
     * Requests an AdMob interstitial and keeps the loaded ad in the static admobInterstitialAd
     * that showAdsIfReady reads. The slot is emptied on load failure, on dismissal and on failure
     * to show, so showAdsIfReady skips the show until a new ad arrives.
     */
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,
                getResources().getString( R.string.PortadaAdmobPantallaDetalleInternet), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i(TAG, adError.getMessage());
                        admobInterstitialAd = null;
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        adError.getDomain(), adError.getCode(), adError.getMessage());
                        Log.d(TAG, error);
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        Log.i(TAG, "onAdLoaded");
                        ad.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        admobInterstitialAd = null;

                                        Log.d(TAG, "The ad was dismissed.");
                                        // Reloading right after dismissal puts a fresh ad in the
                                        // slot for the next return from the add request.
                                        loadInterstitialAd();
                                        Intent intent = new Intent();
                                        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                                        intent.putExtra("sticker_pack_id", currentPack.identifier);
                                        intent.putExtra("sticker_pack_authority", "com.edensoftt.stickersamor.stickercontentprovider");
                                        intent.putExtra("sticker_pack_name", currentPack.name);
                                        Log.d(TAG, "INDICE-LOAD-ADS" + InternetPackAdapter.selectedPosition);

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError p0) {
                                        admobInterstitialAd = null;

                                        Log.d(TAG, "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.d(TAG, "The ad was shown.");
                                    }
                                });
                        admobInterstitialAd = ad;
                    }
                });
    }

    /**
     * Sends jsonobj as a UTF-8 JSON body in a POST to urls and returns the response body. It
     * returns null for any status other than 200 or on an IOException. Read timeout is 10 s and
     * connect timeout is 15 s. Response lines are joined with no separator, so a reply of "a" and
     * "b" on two lines becomes "ab". The call blocks on network I/O, which Android forbids on the
     * main thread, so it is called from DownloadCountTask.doInBackground.
     */
    public String postJson(String urls, JSONObject jsonobj) {

        HttpURLConnection urlConnection = null;
        StringBuffer response = new StringBuffer();
        OutputStream out;
        OutputStreamWriter outputStreamWriter;
        BufferedWriter writer;
        try {
            URL url = new URL(urls);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            out = new BufferedOutputStream(urlConnection.getOutputStream());
            outputStreamWriter = new OutputStreamWriter(out,"UTF-8");
            writer = new BufferedWriter(outputStreamWriter);
            writer.write(jsonobj.toString());
            // Closing the writer flushes the JSON into the connection before getResponseCode waits
            // for the server's status.
            writer.close();
            out.close();

            int responseCode = urlConnection.getResponseCode();
            System.out.println("responseCode" + responseCode);
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // This InputStreamReader uses the platform default charset, while the request body is
            // encoded as UTF-8.
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String inputLine = "";
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            return response.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on every path, including the early null returns.
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_details_internet);
        // getParcelableExtra returns null when the extra is absent, and the setText calls below
        // would then throw.
        currentPack = getIntent().getParcelableExtra("stickerpack");
        downloadButton = findViewById(R.id.btn_descargar_pack);
        quantityExtra = getIntent().getParcelableExtra("cantidad");
        linesExtra = getIntent().getParcelableExtra("lineas");
        indexExtra = getIntent().getParcelableExtra("indice");
        addToWhatsAppButton = findViewById(R.id.add_to_whatsapp2);
        backButton = findViewById(R.id.btn_regresar);
        packNameView = findViewById(R.id.pack_name_manual);
        authorView = findViewById(R.id.author_manual);
        ImageView trayImageView = findViewById(R.id.tray_image_manual);
        packNameView.setText(currentPack.name);
        authorView.setText(currentPack.publisher);
        recyclerView = findViewById(R.id.recyclerView);

        stickers = currentPack.getStickers();

        downloadedPaths = new ArrayList<>();
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Only logs whether the pack's first file exists; the button states are decided separately
        // below.
        checkDownloadState(stickers, currentPack.identifier);

        // For identifier "7" this gives <filesDir>/stickers_asset/7/, and each sticker's file is
        // that folder plus its imageFileName.
        stickersPath = getFilesDir()
                + "/stickers_asset/"
                + currentPack.identifier
                + "/";

        // stickers.get(0) requires a non-empty pack. This first file alone decides the state of
        // both buttons.
        File firstStickerFile = new File(stickersPath + stickers.get(0).imageFileName);
        //Se verifica si se descargo el primer elemento
        Log.d(TAG, "onCreate: " + stickersPath + stickers.get(0).imageFileName);
        // decodeFile returns null when the tray file is missing or cannot be decoded, which leaves
        // the ImageView empty.
        trayImageView.setImageBitmap(BitmapFactory.decodeFile(new File(stickersPath + "/try/" + currentPack.trayImage).getAbsolutePath()));
        downloadDialog = new StickerManager();
        downloadDialog.setBackgroundColor(Color.parseColor("#d21034"));
        // The user cannot dismiss the dialog; only dismissDownloadDialog closes it.
        downloadDialog.setCancelable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.i("detail", "UPDATE- " + downloadedPaths.toString());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // This is the same 10 s as the field's initial value. pendingCheck first runs this long
        // after scheduleDownloadCheck.
        refreshDelayMs = 1000 * 10;
        // firstStickerFile is the same on every pass, so the loop takes one of two outcomes.
        // Either no path is added and the add button stays disabled, or every sticker's path is
        // added, the download button is disabled and the add button is enabled. The button
        // settings are repeated once per sticker.
        for (Sticker sticker : stickers) {

            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            //El primero no se ha descargado todavia
            if (!firstStickerFile.exists()) {
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable; the same split recurs in later methods.
                if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    addToWhatsAppButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
                } else {
                    addToWhatsAppButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
                }
                addToWhatsAppButton.setClickable(false);
                addToWhatsAppButton.setEnabled(false);
            } else {
                //Se agrega elemento uno por uno
                downloadedPaths.add(stickersPath + sticker.imageFileName);
                if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    downloadButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
                    addToWhatsAppButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_boton_verde_internet));
                } else {
                    downloadButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
                    addToWhatsAppButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_boton_verde_internet));
                }
                downloadButton.setClickable(false);
                downloadButton.setEnabled(false);
                addToWhatsAppButton.setClickable(true);
                addToWhatsAppButton.setEnabled(true);
            }
        }
        // When the first file was missing, downloadedPaths is empty and the grid starts empty
        // until a download adds paths.
        adapter = new StickerPackAdapter(downloadedPaths, this);
        // Put the list in the recyclerView
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addToWhatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", currentPack.identifier);
                intent.putExtra("sticker_pack_authority", "com.edensoftt.stickersamor.stickercontentprovider");
                intent.putExtra("sticker_pack_name", currentPack.name);
                try {
                    // onActivityResult matches request code 200 to set adsFlag.
                    // ActivityNotFoundException means no installed app handles the action, and it
                    // is shown as a toast.
                    startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StickerDetailsActivity_internet.this, "error", Toast.LENGTH_LONG).show();
                }
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // execute is called with no packs. doInBackground does nothing, so the work runs
                // in onPostExecute on the main thread.
                new DownloadPackTask().execute();
            }
        });

        // interstitialAd is created here for every adNetwork value, and the branch below replaces
        // it for network 1. This gives showAdsIfReady an object to call isAdLoaded on.
        AudienceNetworkAds.initialize(this);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            interstitialAd = new InterstitialAd(this, getString(R.string.facebook_pantalla_stickerAmor));
        } else {
            interstitialAd = new InterstitialAd(this, getString(R.string.facebook_pantalla_stickerAmor));
        }
        //////////FACEBOOK
        Log.d(TAG, "ADS-LOAD ADS descargar" + Portada.adNetwork);
        if (Portada.adNetwork == 0) {
            //Cargar publcidad admob
            loadInterstitialAd();
        }
        // For network 1 a fresh ad object receives the listener before loading. The listener's
        // callbacks only log.
        if (Portada.adNetwork == 1) {
            //cargar facebook
            interstitialAd = new InterstitialAd(this, getString(R.string.facebook_pantalla_stickerAmor));

            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.d(TAG, "InterstitialinterstitialFacebook ad dismissed.");
                    Intent intent = new Intent();
                    intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                    intent.putExtra("sticker_pack_id", currentPack.identifier);
                    intent.putExtra("sticker_pack_authority", "com.edensoftt.stickersamor.stickercontentprovider");
                    intent.putExtra("sticker_pack_name", currentPack.name);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.d(TAG, "--ADMOB-- Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            };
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
     * Shows the non-cancelable download dialog with an empty tag. DownloadPackTask.onPostExecute
     * calls it first.
     */
    public void showDownloadDialog() {
        downloadDialog.show(getSupportFragmentManager(), "");
    }

    //Listener para el evento de verificar descarga

    public static Runnable pendingCheck;

    /**
     * Must follow the assignment of pendingCheck, which onPostExecute makes just before calling
     * this method.
     */
    public void scheduleDownloadCheck() {
        handler.postDelayed(pendingCheck, refreshDelayMs);
        Log.d("TAG", "PACK-- INICIANDO TASK");
    }

    /**
     * Only true changes anything, giving the add button the grey shape; false leaves the button as
     * onCreate set it. The Boolean is unboxed, so it must not be null; LoadPackTask passes the
     * whitelist result.
     */
    public void updateAddButton(Boolean status) {
        if (status) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                addToWhatsAppButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
            } else {
                addToWhatsAppButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
            }
        }
    }

    /**
     * Only logs whether the first sticker's file exists under
     * MainActivity_internet.stickersFolder/<pack id>/ and changes no state. Any exception, such as
     * one from an empty list, is caught and logged.
     */
    public void checkDownloadState(List<Sticker> stickerList, String stickerpack_id) {
        try {
            //Verificando si existe la imagen del paquete
            File archivo_descarga = new File(MainActivity_internet.stickersFolder + "/" + stickerpack_id + "/" + stickerList.get(0).imageFileName);
            if (!archivo_descarga.exists()) {
                Log.i("VERIFICAR_DESCARGA", "DESC- Descargando");
            } else {
                Log.i("VERIFICAR_DESCARGA", "DESC- Ya descargado");
            }
        } catch (Exception e) {
            Log.i("VERIFICAR_DESCARGA", "DESC- ERROR AL VERIFICAR DESCARGA: " + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            adsFlag = "SI";
            // On RESULT_CANCELED the other app may return a validation_error extra, which is only
            // logged.
            if (resultCode == RESULT_CANCELED && data != null) {
                String validation_error = data.getStringExtra("validation_error");
                if (validation_error != null) {
                    Log.e(TAG, "Validation failed:" + validation_error);
                }
            }
            // After any return from the add request, the add button gets the grey background.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                addToWhatsAppButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
            } else {
                addToWhatsAppButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent secondIntent = new Intent(this, MainActivity_internet.class);
        secondIntent.putExtra("stickerpack", currentPack);
        secondIntent.putExtra("lineas", linesExtra);
        secondIntent.putExtra("cantidad", quantityExtra);
        secondIntent.putExtra("INDICE", indexExtra);
        finish();
    }

    /**
     * Non-static inner task, so it can reach the activity's views, path list and pendingLoads
     * counter.
     */
    class DownloadPackTask extends AsyncTask<StickerPack, Void, Boolean> {
        @Override
        protected final Boolean doInBackground(StickerPack... packs) {
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The download dialog is shown while downloads run. It is not cancelable (set in
            // onCreate) and stays open until dismissDownloadDialog dismisses it.
            showDownloadDialog();

            //Cargar imagen proveniente de internet
            for (Sticker sticker : currentPack.getStickers()) {
                Log.d("adapter", "onClick: " + sticker.imageFileName);
                // The canonical-path check stops a file name containing parts such as "../" from
                // resolving outside the stickers folder. Such stickers are not loaded, counted or
                // listed.
                if (!isInsideFolder(new File(MainActivity_internet.stickersFolder + "/"),
                        currentPack.identifier + "/" + sticker.imageFileName)) {
                    Log.w(TAG, "Ignoring sticker with invalid path: " + sticker.imageFileName);
                    continue;
                }
                // The counter rises before submit, so pendingCheck cannot see zero while a load is
                // still queued. Example: three valid stickers raise it to 3, each success or
                // failure lowers it once, and pendingCheck proceeds at 0.
                pendingLoads.incrementAndGet();
                // Each image is fetched from the server folder by its file name, with
                // override(512, 512). submit starts the load without a view target.
                Glide.with(getBaseContext())
                        .asBitmap()
                        .apply(new RequestOptions().override(512, 512))
                        .load("http://app-server.example/APP/stickersamor/" + sticker.imageFileName)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Centers the loaded image on a transparent 512×512 canvas.
                                // Example: a 400×300 image is translated by (256 − 200, 256 − 150)
                                // = (56, 106) using integer division.
                                Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                                Matrix matrix = new Matrix();
                                Canvas canvas = new Canvas(bitmap);
                                //hacer el bitmao transparente
                                canvas.drawColor(Color.TRANSPARENT);
                                // agregar el elemento en el centro
                                matrix.postTranslate(canvas.getWidth() / 2 - resource.getWidth() / 2, canvas.getHeight() / 2 - resource.getHeight() / 2);
                                canvas.drawBitmap(resource, matrix, null);
                                // The padded bitmap goes to
                                // MainActivity_internet.saveStickerImage, and the counter drops
                                // only after that call returns.
                                MainActivity_internet.saveStickerImage(bitmap, sticker.imageFileName, currentPack.identifier, stickers.size());
                                pendingLoads.decrementAndGet();
                                // Returning true tells Glide the result is handled, so no target
                                // callback follows. onLoadFailed returns false, which lets Glide's
                                // own failure handling run.
                                return true;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                pendingLoads.decrementAndGet();
                                return false;
                            }
                        }).submit();
                //Se agrega la nueva imagen que se descarga por parte del usuario
                downloadedPaths.add(stickersPath + sticker.imageFileName);
            }
            // Refreshes the grid with the paths appended in the loop.
            adapter.notifyDataSetChanged();
            //Verificar si todo se descargo bien para ir a detalle stickers y agregar la descarga

            Log.d("requestCode", "UPDATE- SI ENTRA AL REQUESCODE");

            // This runs refreshDelayMs (10 s) after scheduleDownloadCheck, and then each second
            // until every download has ended. It reports the download to the server, disables the
            // download button, and replaces this screen with a fresh instance. onDestroy removes
            // it when the user leaves first.
            pendingCheck = new Runnable() {
                @Override
                public void run() {
                    // While loads remain, the runnable posts itself again one second later and
                    // stops there. Example: loads still running at 10 s and ending at 12.4 s let
                    // it proceed at the 13 s check.
                    if (pendingLoads.get() > 0) {
                        handler.postDelayed(this, 1000);
                        return;
                    }
                    // The server hears of the download once, after every counted load has ended,
                    // whether each one succeeded or failed.
                    new DownloadCountTask().execute();
                    downloadButton.setClickable(false);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                        downloadButton.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));
                    else
                        downloadButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.forma_botones_retorno));

                    // The activity is finished and started again with the same pack, so the new
                    // onCreate rebuilds the buttons and grid from the files on disk.
                    // overridePendingTransition(0, 0) on both sides of the start removes the
                    // transition animation.
                    finish();
                    //Iniciar de nuevo la actividad de details para poder verificar las imagenes descargadas
                    Intent intent = new Intent(StickerDetailsActivity_internet.this, StickerDetailsActivity_internet.class);
                    intent.putExtra("stickerpack", currentPack);
                    overridePendingTransition(0, 0);
                    // The download dialog shown by showDownloadDialog is dismissed before the new
                    // instance starts.
                    dismissDownloadDialog();
                    startActivity(intent);
                    overridePendingTransition(0, 0);

                }
            };
            scheduleDownloadCheck();
        }

    }

    /**
     * Delay in milliseconds before pendingCheck first runs; onCreate assigns 10 000 to it again.
     */
    public static int refreshDelayMs = 10000;
    /**
     * One static Handler created with the looper of the thread that loads the class.
     * scheduleDownloadCheck and pendingCheck post to it, and onDestroy removes from it.
     */
    public static Handler handler = new Handler();

    /**
     * Resolves both paths with getCanonicalPath, which collapses ".." and symbolic links, then
     * checks that the target starts with the base plus a separator. The separator keeps base
     * "/s/ab" from accepting "/s/abc/x". Example: "7/a.webp" stays inside and "7/../../x" does
     * not. A null path or an IOException gives false.
     */
    private static boolean isInsideFolder(File base, String relativePath) {
        if (relativePath == null) {
            return false;
        }
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            String targetPath = new File(base, relativePath).getCanonicalPath();
            return targetPath.startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Static with a WeakReference, so a running check does not keep a destroyed activity alive. If
     * the activity is gone, doInBackground returns false and onPostExecute does nothing.
     */
    static class LoadPackTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<StickerDetailsActivity_internet> activityRef;

        LoadPackTask(StickerDetailsActivity_internet activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... packs) {
            StickerPack stickerPack = packs[0];
            StickerDetailsActivity_internet activity = activityRef.get();
            if (activity == null) {
                return false;
            }

            // The whitelist lookup runs on the background thread, and its result goes to
            // updateAddButton.
            return PackValidator.isWhitelisted(activity, stickerPack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean isWhitelisted) {
            StickerDetailsActivity_internet activity = activityRef.get();
            if (activity != null) {
                activity.updateAddButton(isWhitelisted);
                // Ads appear only after a return from the add request, because only
                // onActivityResult sets "SI".
                if (adsFlag.equals("SI")) {
                    Log.i("PUBLICIDAD", "ejecutar SI ejecutar_ads");
                    showAdsIfReady(activity);
                }
            }
        }
    }

    /**
     * The latest LoadPackTask, kept so that onPause can cancel it.
     */
    private LoadPackTask loadTask;

    //////////////////INICIO DE ACTIVIDAD//////////
    @Override
    protected void onResume() {
        super.onResume();
        //Iniciar task para poder realizar los cambios cada vez que se ejecute
        loadTask = new LoadPackTask(this);
        loadTask.execute(currentPack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pendingCheck that is still waiting, so it cannot finish or restart an activity
        // the user has left. Because pendingCheck and handler are static, this removes the latest
        // runnable whichever instance is destroyed.
        handler.removeCallbacks(pendingCheck);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops onPostExecute from running, so no ad or button change lands while the
        // activity is paused. cancel(true) also interrupts a check that is already running.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    /**
     * Reports a finished pack download to updateUrl from a background thread.
     */
    class DownloadCountTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The body has "identifier" and "pais". pais is the configuration locale's country
            // name in the default display language, for example "United States" for en_US when
            // that language is English.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("identifier", currentPack.identifier);
                String country = getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry();
                jsonObject.put("pais", country);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("TTT UPD DESCARGA", jsonObject.toString());


            // postJson's reply, or null on failure, is only logged. The task returns null, and
            // onPostExecute does nothing with it.
            Log.i("TTT UPD DESCARGA", String.valueOf(postJson(updateUrl, jsonObject)));
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
