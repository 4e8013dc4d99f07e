/*
 * Fetches a JSON listing of sticker packs through StickerListLoader, turns each entry into a
 * StickerPack with its Sticker list, stores them with Hawk and shows them in a RecyclerView
 * through StickerPackMenuAdapter. onCreate must run first, since it sets the static directory,
 * views, loading dialog and Hawk that onListLoaded and saveImage rely on. Pack detail screens open
 * only from an interstitial's dismiss callback, using the index in
 * StickerPackMenuAdapter.selectedPosition on this activity's stickerPacks. onPause keeps the
 * scroll state in a static field, and a non-null value at onCreate skips the network request. The
 * intro screen is launched on first run when the storage or media permission is missing.
 */
package com.example.samplestickerapp;

import android.Manifest;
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
import android.widget.AbsListView;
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


/**
 * Lists sticker packs fetched from the remote JSON service and opens a pack's detail screen after
 * an AdMob or Audience Network ad closes. Much state is static so the download adapter and
 * saveImage can reach it without an instance.
 */
public class MainActivity_internet_descargables extends AppCompatActivity  implements StickerListLoader.StickerListCallback {

    private static final String TAG = "MainActivity_internet_descargables";
    /**
     * Accumulates every parsed pack. onCreate reassigns it before the adapter is built, and
     * onListLoaded appends to it and indexes into it by packCount plus the page position.
     */
    ArrayList<StickerPack>stickerPacks = new ArrayList<StickerPack>();
    /**
     * Set in onCreate to the app files directory plus "/stickers_asset". saveImage builds every
     * output path from it, so it must run after onCreate.
     */
    public static String stickersDirectory;
    private AdView adView;
    public static RecyclerView recyclerView;
    /**
     * Static, so showLoadingDialog and dismissLoadingDialog throw a NullPointerException if called
     * before onCreate has created it.
     */
    static StickerManager loadingDialog;
    static ProgressBar progressBar;
    /**
     * Scratch list reused for each pack in onListLoaded and cleared after each pack has been given
     * its stickers.
     */
    List<Sticker> stickers;
    List<String> imageFiles;
    /**
     * Holds one empty string after onCreate, and every parsed Sticker is built with this same
     * list.
     */
    List<String> emojis;
    String playStoreLink;

    /**
     * onScrolled fills these for logging only: firstVisibleItem receives the child count and
     * lastVisibleItem the first visible position.
     */
    int firstVisibleItem, itemCount, lastVisibleItem;
    StickerPackMenuAdapter adapter;
    public static InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
    private Ad lastAd;

    Boolean isScrolling = false;

    /**
     * Sent as the LINEAS query parameter of the listing request.
     */
    int lineCount = 100; // Nunca sera menor a 100
    /**
     * Sent as the CANTIDAD parameter. It is the offset added to the page index in onListLoaded,
     * and a value of 0 makes onListLoaded build a new adapter rather than notify the old one.
     */
    int packCount =0;

    LinearLayoutManager layoutManager;
    /**
     * Written in onPause and cleared in onBackPressed and onDestroy. Because it is static, it
     * outlives the activity instance, and a non-null value in onCreate suppresses the fetch.
     */
    public static Parcelable savedLayoutState;
    public static int savedVisiblePosition;
    /**
     * Counts saveImage calls across invocations until it matches the expected total or passes 31.
     */
    static int savedImageCount;

     @Override
    public void onBackPressed() {
        // Clearing the saved state here means the next launch of this screen fetches the list
        // again.
        savedLayoutState = null;
        finish();
    }

    /**
     * Compresses the bitmap as WEBP at quality 90 into stickersDirectory/folder/targetFileName and
     * counts the call. With itemCount 3, the first two calls only count and the third resets the
     * counter and has StickerPackMenuAdapter schedule a retry with retryDelay 100. With itemCount
     * 0, every call schedules a retry and the counter is never reset. Any exception is logged and
     * swallowed.
     */
    public static void saveImage(Bitmap image,String targetFileName, String folder,int itemCount) {
        try {

            Log.d("TAG", "PACK-- RUTAS: SaveImage " + targetFileName + " " + folder);
            savedImageCount++;
            Log.d("TAG", "PACK-- RUTAS: SaveImage CONTADOR " + savedImageCount);
            Log.d("TAG", "PACK-- RUTAS: SaveImage TOTAL " + itemCount);
            String saveFolder = stickersDirectory + "/" + folder;
            File file = new File(saveFolder);

            // Creates any missing parent folders; the boolean result, false when the folder
            // already exists, is ignored.
            file.mkdirs();
            Log.d("TAG", "PACK-- *** 4 - SE ASIGNA EL FILE **");
            file = new File(file, targetFileName);
            if (file.exists()) file.delete();
            FileOutputStream fOut = new FileOutputStream(file);

            image.compress(Bitmap.CompressFormat.WEBP, 90, fOut);
            if (savedImageCount == itemCount && itemCount>0 ) {
                savedImageCount=0;
                StickerPackMenuAdapter.retryDelay=100;
                StickerPackMenuAdapter.scheduleRetry();
            }else if (savedImageCount >31) {
                savedImageCount=0;
            }else if (itemCount == 0 ) {
                StickerPackMenuAdapter.retryDelay=100;
                StickerPackMenuAdapter.scheduleRetry();
            }
            Log.d("TAG", "PACK-- *** 5 - ESCRIBIENDO **");
            fOut.flush();
            fOut.close();
            Log.d("TAG", "PACK-- *** 6 - TERMINA DE ESCRIBI **");
        } catch (Exception e) {
            Log.d("TAG", "PACK-- RUTAS: SaveImage ERROR " + e.getMessage());
         }
    }
    /**
     * The greedy pattern keeps the last path segment and drops anything from a "?" on.
     * "dir/sub/pic.webp?v=2" becomes "pic.webp", and a string with no slash matches nothing and is
     * returned unchanged.
     */
    private static String extractFileName(String path) {
        return path.replaceFirst(".*/([^/?]+).*", "$1");
    }

    public static void dismissLoadingDialog(){
        loadingDialog.dismiss();
    }

    /**
     * Writes false when the stored value is true or absent, so the intro counts as shown from the
     * next launch on.
     */
    private void clearAlreadyShownFlag() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean isFirstTime = sp.getBoolean("isAlreadyShown", true);
        if (isFirstTime) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isAlreadyShown", false);
            editor.commit();
        }
    }

    /**
     * The dialog is shown through the given activity's support fragment manager with an empty tag,
     * and it stays up until dismissLoadingDialog is called.
     */
    public static void showLoadingDialog(FragmentActivity activity){
        loadingDialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * StickerListLoader callback with the raw response body. The ok flag is not consulted, and
     * only a null result skips parsing and leaves the progress bar visible.
     */
    @Override
    public void onListLoaded(String result, boolean ok) {
        if (result != null) {
            try {
                try {
                    JSONObject response = new JSONObject(result);

                    // getString throws if the link is missing, which skips every pack on this
                    // page, and so does getJSONArray when sticker_packs is absent.
                    playStoreLink = response.getString("android_play_store_link");

                    JSONArray stickerPackArray = response.getJSONArray("sticker_packs");

                    Log.d(TAG, "onListLoaded: " + stickerPackArray.length());
                    for (int i = 0; i < stickerPackArray.length(); i++) {


                        JSONObject pack = stickerPackArray.getJSONObject(i);
                        Log.d(TAG, "onListLoaded: " + pack.getString("name"));

                        // The last three fixed arguments are "1", false and false. The tray image
                        // keeps only its last path segment, with spaces turned into underscores,
                        // while the "descargas" value is passed through as a string.
                        stickerPacks.add(new StickerPack(pack.getString("identifier"),
                                    pack.getString("name"),
                                    pack.getString("publisher"),
                                    extractFileName(pack.getString("tray_image_file")).replace(" ", "_"),
                                    pack.getString("publisher_email"),
                                    pack.getString("publisher_website"),
                                    pack.getString("privacy_policy_website"),
                                    pack.getString("license_agreement_website"),"1",false,false,pack.getString("descargas")));

                        JSONArray packStickersArray = pack.getJSONArray("stickers");
                        Log.d(TAG, "onListLoaded: " + packStickersArray.length());
                        for (int isticker = 0; isticker < packStickersArray.length(); isticker++) {
                            JSONObject sticker = packStickersArray.getJSONObject(isticker);

                                // The sticker name is the last path segment of image_file, while
                                // imageFiles keeps the full string. imageFiles accumulates across
                                // all packs and pages and is not cleared here.
                                stickers.add(new Sticker(extractFileName(sticker.getString("image_file")), emojis));
                                imageFiles.add(sticker.getString("image_file"));
                        }
                        Log.d(TAG, "onListLoaded: " + stickers.size());

                        // The sticker list is stored under the pack identifier, and the pack is
                        // then given the list read back from Hawk rather than the scratch list
                        // that is cleared just after.
                        Hawk.put(pack.getString("identifier"), stickers);

                        // packCount + i addresses the pack just appended only while stickerPacks
                        // held exactly packCount entries before this page; with packCount 0 and i
                        // 2, that is the third pack.
                        stickerPacks.get(packCount+i).setImageDataPath(playStoreLink);
                        stickerPacks.get(packCount+i).setStickers(Hawk.get(pack.getString("identifier"),new ArrayList<Sticker>()));
                        stickers.clear();
                    }

                    // The whole accumulated list, earlier pages included, is stored under
                    // "sticker_packs" after the loop.
                    Hawk.put("sticker_packs", stickerPacks);

                } catch (JSONException e) {
                    // A malformed entry stops the loop, but packs added before it stay in the list
                    // and still reach the adapter step below.
                    e.printStackTrace();
                }

                // The first page replaces the adapter built in onCreate with a new one bound to
                // the filled list, and later pages only notify the existing adapter.
                if(packCount == 0) {

                    Log.i(TAG, "SCROLL-ABS: llama adapter");
                    adapter = new StickerPackMenuAdapter(this, stickerPacks, this);
                    recyclerView.setAdapter(adapter);

                }else{
                    Log.i(TAG, "SCROLL-ABS: actualiza adapter");
                    adapter.notifyDataSetChanged();
                }

                // The progress bar is hidden only when parsing and the adapter update did not
                // throw outside the JSON block.
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "onListLoaded: "+stickerPacks.size());
    }

    /**
     * Loads an interstitial into the static admobInterstitialAd field. When the ad is dismissed, it
     * loads the next ad and opens the pack at StickerPackMenuAdapter.selectedPosition.
     */
    public void loadInterstitialAd() {
        // Create the ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from string resources, so changing the placement needs no code
        // change.
        final String adUnitId = getResources().getString(R.string.PortadaAdmobPantallaMenuInternet);
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Cleared so callers testing admobInterstitialAd for null never show a
                        // failed ad.
                        admobInterstitialAd = null;
                        String message = String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(),
                                loadAdError.getCode(),
                                loadAdError.getMessage());
                        Log.d(TAG,message);
                    }

                    @Override
                    public void onAdLoaded(final com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        Log.i(TAG, "onAdLoaded");
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                admobInterstitialAd = null;
                                Log.d(TAG,"The ad was dismissed.");
                                // The next ad is requested before the detail screen opens, so a
                                // later tap can show a fresh interstitial.
                                loadInterstitialAd();
                                // StickerPackMenuAdapter.selectedPosition must be a valid index
                                // into this activity's stickerPacks when the ad closes, or get
                                // throws.
                                startActivity(
                                        new Intent(
                                                MainActivity_internet_descargables.this,
                                                StickerDetailsActivity_internet_menu.class)
                                                .putExtra(
                                                        "stickerpack",
                                                        stickerPacks.get(StickerPackMenuAdapter.selectedPosition)));
                                Log.d(TAG,"INDICE-LOAD-ADS"+StickerPackMenuAdapter.selectedPosition);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when ad fails to show.
                                admobInterstitialAd = null;
                                Log.d(TAG,"The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG,"The ad was shown.");
                            }
                        });
                        // admobInterstitialAd is set only after the callbacks are attached. It is
                        // cleared on load failure, show failure and dismissal, so a non-null value
                        // means an ad is ready.
                        admobInterstitialAd = ad;
                    }
                });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // The lists must exist before the adapter is constructed below, which receives
            // stickerPacks by reference.
            stickerPacks=new ArrayList<StickerPack>();
            stickersDirectory = getFilesDir() + "/stickers_asset";
            stickers = new ArrayList<Sticker>();

            imageFiles = new ArrayList<String>();
            emojis = new ArrayList<String>();
            emojis.add("");

            adapter = new StickerPackMenuAdapter(this, stickerPacks, this);
            setContentView(R.layout.activity_main_internet);
            recyclerView = findViewById(R.id.recyclerViewInternet);
            layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);
            // Hawk must be initialised before the loader result arrives, because onListLoaded
            // writes to and reads from it.
            Hawk.init(this).build();

            loadingDialog = new StickerManager();
            loadingDialog.setBackgroundColor(Color.parseColor("#d21034"));
            loadingDialog.setCanceledOnTouchOutside(false);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The dialog created just above must exist before this call.
            showLoadingDialog(this);

            // With Portada.adNetwork 0, a second load is started below, and whichever load
            // completes last is left in admobInterstitialAd.
            loadInterstitialAd();

            AudienceNetworkAds.initialize(this);
        // Both branches build the same Audience Network interstitial with the same placement, and
        // with Portada.adNetwork 1 it is replaced again below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            interstitialAd = new InterstitialAd(this,getString(R.string.facebook_pantalla_stickerAmor));
        } else {
            interstitialAd = new InterstitialAd(MainActivity_internet_descargables.this, getString(R.string.facebook_pantalla_stickerAmor));
        }

            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            progressBar = findViewById(R.id.main_progress);

            // A value of 0 uses the AdMob interstitial and 1 the Audience Network one; any other
            // value sets up neither listener path here.
            if (Portada.adNetwork==0){
                loadInterstitialAd();
            }
        if (Portada.adNetwork==1){
            // The Audience Network interstitial is recreated here, and the listener is attached to
            // it before it loads.
            interstitialAd = new InterstitialAd(MainActivity_internet_descargables.this, getString(R.string.facebook_pantalla_stickerAmor));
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

                    lastAd = ad;
                    // The next Audience Network ad is requested before the detail screen for the
                    // selected pack opens.
                    interstitialAd.loadAd();
                    startActivity(
                            new Intent(
                                    MainActivity_internet_descargables.this,
                                    StickerDetailsActivity_internet_menu.class)
                                    .putExtra(
                                            "stickerpack",
                                            stickerPacks.get(StickerPackMenuAdapter.selectedPosition)));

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



        // The listener only records a touch scroll in isScrolling and logs layout counts; it does
        // not request more packs.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(TAG, "SCROLL-ABS: HACIENDO SCROLL INICIAL newState "+newState);
                // The AbsListView constant has the same value, 1, as
                // RecyclerView.SCROLL_STATE_DRAGGING, so it matches a finger drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ){
                    isScrolling = true;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.getChildCount();
                itemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The parseInt and valueOf calls simply yield the integer sum of the two logged
                // counts.
                Log.i("TAG","SCROLL-ABS: currentItems: "+firstVisibleItem+" scrollOutItems: "+lastVisibleItem+" totalItems: "+itemCount+" isScrolling "+isScrolling+" INDICE: "+packCount+" SUMA: "+(Integer.parseInt(String.valueOf(lastVisibleItem))+Integer.parseInt(String.valueOf(firstVisibleItem))));

            }
        });
            Log.d("TAG", "PACK-- VERIFICA EL ESTATE*****" + savedLayoutState);

            /**
             * Llama al servico que obtiene toda la data
             * */
            if (savedLayoutState != null) {
                // When a static scroll state survives from an earlier instance, only these intent
                // extras are logged and no request is sent, so the freshly created list is not
                // refilled here.
                Log.d("TAG", "PACK-- RECUPERA cantidad " + String.valueOf(getIntent().getParcelableExtra("cantidad")));
                Log.d("TAG", "PACK-- RECUPERA lineas " + String.valueOf(getIntent().getParcelableExtra("lineas")));
                Log.d("TAG", "PACK-- RECUPERA indice " + String.valueOf(getIntent().getParcelableExtra("indice")));
            } else {
                Log.d("TAG", "PACK-- EJECUTA state nulo");

                // On the first load the query is "?LINEAS=100&CANTIDAD=0&ESTADO=2" appended to the
                // json_link resource.
                StickerListLoader task =
                        new StickerListLoader(
                                this,
                                this,
                                getResources().getString(R.string.json_link) + "?LINEAS="+lineCount+"&CANTIDAD="+packCount+"&ESTADO=2");

                task.execute();

                int permissionCheck;

                // From Android 13 the media-images permission is checked, and before it the legacy
                // write-storage permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
                }else {
                    permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                }

                // shouldShowIntro is evaluated first, so the first-run flag is cleared even when
                // the permission is already granted and no intro starts.
                if (shouldShowIntro() && permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, NewUserIntroActivity.class);
                    startActivityForResult(intent, 1114);
                }
            }

        // This check runs whether or not state was restored. On a fresh load the call above has
        // already cleared the flag, so the intro activity is started once at most.
        if (shouldShowIntro()) {
            Log.d("Sticker_internet","SE CARGAN NUEVO USUARIO");
            Intent intent = new Intent(this, NewUserIntroActivity.class);
            startActivityForResult(intent, 1114);
        }



    }

    /**
     * True on the first launch only: the flag is read first, with true for a missing key, and
     * clearAlreadyShownFlag then stores false.
     */
    private boolean shouldShowIntro() {
        // Checking for first time launch
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean isFirstTime = sp.getBoolean("isAlreadyShown", true);
        clearAlreadyShownFlag();
        return isFirstTime;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("TAG", "PACK-- EJECUTA onDestroy: ");
        // Clearing the static state means the next instance fetches the list instead of taking the
        // restore path.
        savedLayoutState = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("TAG", "PACK-- EJECUTA onPAUSE: ");

        // Save the state
        savedLayoutState = layoutManager.onSaveInstanceState();
        savedVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        Log.d("TAG", "PACK-- currentVisiblePosition: " + savedVisiblePosition);
        Log.d("TAG", "PACK-- state: " + "onPause "+savedLayoutState.toString() );

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("TAG", "PACK-- EJECUTA onRESUME: ");
        // Restore the saved scroll position
        if (savedLayoutState != null) {
            // Only the saved position is used, by scrolling to it, while the saved layout state
            // object is not applied.
            layoutManager.scrollToPosition(savedVisiblePosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the current list state
        savedInstanceState.putInt("CANTIDAD", packCount);
        savedInstanceState.putInt("LINEAS",lineCount);
        savedInstanceState.putParcelableArrayList("stickerPacks",stickerPacks);
        savedInstanceState.putString("MyString", "Welcome back to Android");

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
        Log.d("TAG", "PACK-- EJECUTA onSaveInstanceState: ");


    }

}
