/*
 * Fetches a page of sticker packs as JSON through StickerListLoader, which calls back
 * onListLoaded. Parsed packs go into stickerPacks, each pack's sticker list and the whole pack
 * list are stored with Hawk, and an InternetPackAdapter shows them in the static recyclerView.
 * Interstitials come from AdMob or Audience Network, chosen by Portada.adNetwork, and dismissing
 * either opens StickerDetailsActivity_internet for the pack at
 * InternetPackAdapter.selectedPosition. Static helpers write downloaded sticker and tray bitmaps
 * under stickersFolder and ask the adapter to refresh. Scroll state lives in static fields written
 * in onPause, read in onResume and onCreate, and cleared in onDestroy.
 */
package com.example.samplestickerapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdView;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class MainActivity_internet extends AppCompatActivity implements StickerListLoader.StickerListCallback {

    private static final String TAG = MainActivity_internet.class.getSimpleName();
    ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    static ProgressBar progressBar;
    /**
     * Counts saveStickerImage calls across all packs; being static, it outlives activity instances
     * and is reset only inside saveStickerImage.
     */
    static int savedCount;
    Boolean isScrolling = false;
    /**
     * lineCount and packOffset become the LINEAS and CANTIDAD query values. packOffset is also the
     * stickerPacks index of the page's first pack and decides whether onListLoaded builds a new
     * adapter (0) or notifies the existing one.
     */
    int visibleItems,totalItems, scrollOutItems, lineCount = 100, packOffset = 0;
    /**
     * Set by onPause and cleared by onDestroy or onBackPressed, so it is non-null while some
     * instance is paused but not destroyed; onCreate skips the list request then.
     */
    public static Parcelable savedState;
    public static int savedPosition;
    /**
     * Set in onCreate; the static save methods build every path from it, so an activity must have
     * been created before they run.
     */
    public static String stickersFolder;
    List<Sticker> stickers;
    String storeLink;
    LinearLayoutManager layoutManager;
    InternetPackAdapter adapter;
    public static RecyclerView recyclerView;
    private AdView adView;
    static StickerManager loadingDialog;
    List<String> imageFiles;
    List<String> imageFileNames;
    private Ad ad;
    public static InterstitialAd interstitialAd;


    /**
     * Needs onCreate to have created the static loadingDialog; shows it through the given
     * activity's fragment manager with an empty tag.
     */
    public static void showLoadingDialog(FragmentActivity context) {
        loadingDialog.show(context.getSupportFragmentManager(), "");
    }

    /**
     * Reads "isAlreadyShown" (true when absent), then clears it through markIntroShown, so only
     * the first call ever returns true.
     */
    private boolean isFirstLaunch() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        boolean firstLaunch = sharedPref.getBoolean("isAlreadyShown", true);
        markIntroShown();
        return firstLaunch;
    }

    @Override
    public void onListLoaded(String response, boolean ok) {
        if (response != null) {
            try {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    storeLink = jsonObject.getString("android_play_store_link");
                    JSONArray stickerPackArray = jsonObject.getJSONArray("sticker_packs");
                    Log.d(TAG, "onListLoaded: " + stickerPackArray.length());
                    for (int i = 0; i < stickerPackArray.length(); i++) {
                        JSONObject pack = stickerPackArray.getJSONObject(i);
                        Log.d(TAG, "onListLoaded: " + pack.getString("name"));
                        // The tray name is the file name from the path with spaces turned into
                        // underscores; "1" and both false flags are the same for every pack.
                        stickerPacks.add(new StickerPack(pack.getString("identifier"), pack.getString("name"), pack.getString("publisher"), extractFileName(pack.getString("tray_image_file")).replace(" ", "_"), pack.getString("publisher_email"), pack.getString("publisher_website"), pack.getString("privacy_policy_website"), pack.getString("license_agreement_website"), "1", false, false, pack.getString("descargas")));
                        JSONArray packStickersArray = pack.getJSONArray("stickers");
                        Log.d(TAG, "onListLoaded: " + packStickersArray.length());
                        for (int j = 0; j < packStickersArray.length(); j++) {
                            JSONObject sticker = packStickersArray.getJSONObject(j);
                            // Every Sticker receives the same imageFiles list, while
                            // imageFileNames keeps the full image_file value.
                            this.stickers.add(new Sticker(extractFileName(sticker.getString("image_file")), imageFiles));
                            imageFileNames.add(sticker.getString("image_file"));

                        }
                        Log.d(TAG, "onListLoaded: " + this.stickers.size());
                        Hawk.put(pack.getString("identifier"), this.stickers);
                        // packOffset + i points at the pack just appended only if stickerPacks
                        // held packOffset entries before this page; with packOffset 0 and an empty
                        // list, the third pack (i = 2) sits at index 2.
                        stickerPacks.get(packOffset + i).setImageDataPath(storeLink);
                        stickerPacks.get(packOffset + i).setStickers(Hawk.get(pack.getString("identifier"), new ArrayList<Sticker>()));
                        this.stickers.clear();
                    }
                    // Skipped when parsing throws, since the JSONException handler is outside the
                    // loop; packs added before the failing one still reach the adapter below.
                    Hawk.put("sticker_packs", stickerPacks);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The first page sets a new adapter on the list; later pages only tell the current
                // adapter that the shared stickerPacks grew.
                if (packOffset == 0) {
                    Log.i(TAG, "SCROLL-ABS: llama adapter");
                    adapter = new InternetPackAdapter(this, stickerPacks, this);
                    recyclerView.setAdapter(adapter);
                } else {
                    Log.i(TAG, "SCROLL-ABS: actualiza adapter");
                    adapter.notifyDataSetChanged();
                }
                // Reached only when a response arrived, so a null response leaves the progress bar
                // visible.
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "onListLoaded: " + stickerPacks.size());
    }

    /**
     * Needs the static loadingDialog from onCreate; this class never calls it itself.
     */
    public static void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;

    /**
     * Loads an AdMob interstitial into the static admobInterstitialAd, which is set to null on
     * load failure and on a failed show. Closing a shown ad nulls the field, requests the next ad
     * and opens the details screen for InternetPackAdapter.selectedPosition, which must be a valid
     * stickerPacks index.
     */
    public void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                this,
                getResources().getString(R.string.PortadaAdmobPantallaMenuInternet),
                adRequest,
                new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i(TAG, loadAdError.getMessage());
                            admobInterstitialAd = null;
                            String error =
                                    String.format(
                                            "domain: %s, code: %d, message: %s",
                                            loadAdError.getDomain(),
                                            loadAdError.getCode(),
                                            loadAdError.getMessage());
                            Log.d(TAG, error);
                        }

                        @Override
                        public void onAdLoaded(
                                final com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            Log.i(TAG, "onAdLoaded");
                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            admobInterstitialAd = null;
                                            Log.d(TAG, "The ad was dismissed.");
                                            loadAds();

                                            startActivity(new Intent(MainActivity_internet.this, StickerDetailsActivity_internet.class)
                                                    .putExtra("stickerpack", stickerPacks.get(InternetPackAdapter.selectedPosition)));
                                            Log.d(TAG, "INDICE-LOAD-ADS"+InternetPackAdapter.selectedPosition);

                                        }
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            admobInterstitialAd = null;
                                            Log.d(TAG, "The ad failed to show.");
                                        }
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            Log.d(TAG, "The ad was shown.");
                                        }
                                    });
                            // Stored only after the callback is attached, so any ad read from the
                            // field already has the dismissal handling.
                            admobInterstitialAd = interstitialAd;

                        }
                });

    }

    @Override
    public void onBackPressed() {
        // finish() still leads to onPause, which stores the layout state again, and then
        // onDestroy, which clears it.
        savedState=null;
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stickerPacks = new ArrayList<>();
        // Sticker files end up under stickers_asset/<packId>/ and tray images under
        // stickers_asset/<packId>/try/ in the app's files directory.
        stickersFolder = getFilesDir() + "/" + "stickers_asset";
        stickers = new ArrayList<>();
        imageFiles = new ArrayList<>();
        imageFileNames = new ArrayList<>();
        imageFiles.add("");
        adapter = new InternetPackAdapter(this, stickerPacks, this);
        setContentView(R.layout.activity_main_internet);
        recyclerView = findViewById(R.id.recyclerViewInternet);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Hawk has to be initialised before onListLoaded stores data, so this comes before the
        // loader is started further down.
        Hawk.init(this).build();

        loadingDialog = new StickerManager();
        loadingDialog.setBackgroundColor(Color.parseColor("#d21034"));
        loadingDialog.setCanceledOnTouchOutside(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showLoadingDialog(this);

       loadAds();
        AudienceNetworkAds.initialize(this);
       if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.M) {
           interstitialAd = new InterstitialAd(this, getString(R.string.facebook_pantalla_stickerAmor));
       }
       else{
           interstitialAd = new InterstitialAd(this, getString(R.string.facebook_pantalla_stickerAmor));
       }
       adView = findViewById(R.id.adView);
       AdRequest adRequest = new AdRequest.Builder().build();
       adView.loadAd(adRequest);
       progressBar = findViewById(R.id.main_progress);

        // adNetwork 0 selects the AdMob path and 1 the Audience Network path; the loadAds call
        // above runs whatever the value.
        if (Portada.adNetwork == 0) {
            loadAds();
        }
       if (Portada.adNetwork == 1) {
           // A fresh interstitial replaces the one created above, so the listener below belongs to
           // this instance, which then starts loading.
           interstitialAd = new InterstitialAd(this, getString(R.string.facebook_pantalla_stickerAmor));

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
                   // As on the AdMob path, the next ad is requested and the details screen opens
                   // for the selected pack.
                   MainActivity_internet.this.ad = ad;
                   interstitialAd.loadAd();

                   startActivity(new Intent(MainActivity_internet.this, StickerDetailsActivity_internet.class)
                           .putExtra("stickerpack", stickerPacks.get(InternetPackAdapter.selectedPosition)));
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
       recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(TAG, "SCROLL-ABS: HACIENDO SCROLL INICIAL newState " + newState);
                // Value 1 is RecyclerView.SCROLL_STATE_DRAGGING, so this marks that the user
                // started dragging.
                if (newState == 1) {
                    isScrolling = true;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These counts feed only the log line below.
                visibleItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                Log.i("TAG", "SCROLL-ABS: currentItems: " + visibleItems + " scrollOutItems: " + scrollOutItems + " totalItems: " + totalItems + " isScrolling " + isScrolling + " INDICE: " + packOffset + " SUMA: " + (scrollOutItems + visibleItems));
            }});

            Log.d("TAG", "PACK-- VERIFICA EL ESTATE*****"+savedState );
            // Here only the intent extras are logged and no list request is made.
            if (savedState != null) {
                Log.d("TAG", "PACK-- RECUPERA cantidad "+String.valueOf(getIntent().getParcelableExtra("cantidad")));
                Log.d("TAG", "PACK-- RECUPERA lineas "+String.valueOf(getIntent().getParcelableExtra("lineas") ));
                Log.d("TAG", "PACK-- RECUPERA indice "+String.valueOf(getIntent().getParcelableExtra("indice") ));

            }
            else{
                Log.d("TAG", "PACK-- EJECUTA state nulo");
                // With the initial values, the json_link resource gets
                // "?LINEAS=100&CANTIDAD=0&ESTADO=0" appended.
                new StickerListLoader(MainActivity_internet.this, MainActivity_internet.this, getResources().getString(R.string.json_link) + "?LINEAS=" + lineCount + "&CANTIDAD=" + packOffset + "&ESTADO=0").execute();
                int permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES")
                        : ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                // isFirstLaunch is evaluated before the permission test, so it clears the flag
                // even when permission is already granted.
                if (isFirstLaunch() && permission != PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(MainActivity_internet.this, NewUserIntroActivity.class), 1114);
                }
            }

            // On the path without saved state this returns false, since the check above consumed
            // the flag, so the intro starts at most once; with saved state, this is the first
            // call.
            if (isFirstLaunch()) {
                Log.d("Sticker_internet", "SE CARGAN NUEVO USUARIO");
                startActivityForResult(new Intent(this, NewUserIntroActivity.class), 1114);
            }
        }
    /**
     * Writes false only while the flag still reads as its default true, and commits synchronously
     * so the next read sees false.
     */
    private void markIntroShown() {
            if (PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).getBoolean("isAlreadyShown", true)) {
                SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
                sharedPreferences.putBoolean("isAlreadyShown", false);
                sharedPreferences.commit();
            }
    }

    /**
     * Replaces any existing file of that name with the bitmap written as WEBP at quality 90;
     * exceptions are only logged.
     */
    public static void saveStickerImage(Bitmap bitmap, String stickerImage, String packId, int total) {
        try {
            Log.d("TAG", "PACK-- RUTAS: SaveImage " + stickerImage+ " "+packId);
            savedCount++;
            Log.d("TAG", "PACK-- RUTAS: SaveImage CONTADOR " + savedCount);
            Log.d("TAG", "PACK-- RUTAS: SaveImage TOTAL " + total);
            File dir = new File(stickersFolder +"/"+ packId);
            dir.mkdirs();
            Log.d("TAG", "PACK-- *** 4 - SE ASIGNA EL FILE **");
            File file = new File(dir, stickerImage);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, fos);
            // For total 3, the first two calls only count; the third resets the counter, sets the
            // details refresh delay to 100 and schedules the adapter refresh. A total of 0
            // schedules a refresh on every call, and counts above 31 reset without a refresh.
            if ((savedCount == total) && total > 0) {
                savedCount = 0;
                StickerDetailsActivity_internet.refreshDelayMs = 100;
                InternetPackAdapter.scheduleRefresh();
            } else if (savedCount > 31) {
                savedCount = 0;
            }
            else if(total==0){
                StickerDetailsActivity_internet.refreshDelayMs = 100;
                InternetPackAdapter.scheduleRefresh();

            }
            Log.d("TAG", "PACK-- *** 5 - ESCRIBIENDO **");
            fos.flush();
            fos.close();
            Log.d("TAG", "PACK-- *** 6 - TERMINA DE ESCRIBI **");
        } catch (Exception e) {
            Log.d("TAG", "PACK-- RUTAS: SaveImage ERROR "+e.getMessage());
        }
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality of 40 here; errors are printed and
     * the method returns normally.
     */
    public static void saveTrayImage(Bitmap bitmap, String tray, String packId) {
        File dir = new File(stickersFolder +"/"+ packId + "/try");
        dir.mkdirs();
        // Drops every ".png", turns spaces into underscores and appends ".png" once, so "my
        // tray.png" becomes "my_tray.png".
        String fileName = tray.replace(".png", "").replace(" ", "_") + ".png";
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The greedy prefix runs to the last slash, the group keeps what follows up to any '?', and
     * the rest is dropped: "packs/a/01.webp?v=2" gives "01.webp". A value with no slash does not
     * match and comes back unchanged.
     */
    private static String extractFileName(String path) {
        return path.replaceFirst(".*/([^/?]+).*", "$1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("TAG", "PACK-- EJECUTA onDestroy: ");
        savedState = null;
    }

    @Override
    protected void onPause() {

        super.onPause();
        Log.d("TAG", "PACK-- EJECUTA onPAUSE: ");
        // The position is -1 (RecyclerView.NO_POSITION) when no row is fully visible; both values
        // are static, so a later instance reads them too.
        savedState = layoutManager.onSaveInstanceState();
        savedPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        Log.d("TAG", "PACK-- currentVisiblePosition: "+savedPosition);
        Log.d("TAG", "PACK-- state: onPause "+savedState.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("TAG", "PACK-- EJECUTA onRESUME: ");
        // savedState serves only as a marker here; the scroll target is savedPosition.
        if (savedState != null) {
            layoutManager.scrollToPosition(savedPosition);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        // Writes the paging values, the pack list and a fixed string into the outgoing bundle;
        // putParcelableArrayList requires StickerPack to be Parcelable.
        savedInstanceState.putInt("CANTIDAD", packOffset);
        savedInstanceState.putInt("LINEAS", lineCount);
        savedInstanceState.putParcelableArrayList("stickerPacks", stickerPacks);
        savedInstanceState.putString("MyString", "Welcome back to Android");
        Log.d("TAG", "PACK-- EJECUTA onSaveInstanceState: ");
    }

}
