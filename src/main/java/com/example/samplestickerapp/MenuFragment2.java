/*
 * Builds a menu screen whose tiles either open a sticker entry, sometimes behind a full-screen ad,
 * or send the user to a store listing, a share action or a social page. onCreateView inflates the
 * layout, sets the static sticker directory, builds an update dialog, starts a background version
 * check and prepares the ad objects according to the Portada menu flags before wiring each tile. A
 * category tile stores its id in the static entryId and shows a loaded AdMob or Audience Network
 * interstitial; that ad's dismiss callback then opens the entry, and with no ad ready the tile
 * opens it at once. The static ad fields and entryId are shared by every instance and every
 * callback, and onDestroy releases the ads and cancels the version check.
 */
package com.example.samplestickerapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import org.jsoup.Jsoup;
import rx.Subscription;

public class MenuFragment2 extends Fragment {

    /**
     * Inflated layout returned by onCreateView; every tile and the animals list are looked up
     * through it, so it must be assigned before any findViewById call here.
     */
    View rootView;
    /**
     * onDestroy unsubscribes it when it holds a subscription.
     */
    private Subscription subscription;
    /**
     * Shared scratch field for the store tiles: each click writes its application id here and
     * copies it into a local final, so the try and the fallback of that click use the same id.
     */
    private String packageName;

    /**
     * Static so the click handlers and the ad callbacks share one ad across instances. It is null
     * until AdMob reports a load, and null again after a dismiss or show failure or when a
     * menu fragment is destroyed, so a null value means "go straight to EntryActivity".
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Tag for the lifecycle, ad and scroll logs; the tile handlers log under the literal TAG
     * instead.
     */
    private String logTag = "frag_menu";
    /**
     * Static and replaced more than once in onCreateView. The last assignment wins, and it is the
     * object that the click handlers, the dismiss listener and onDestroy act on.
     */
    public static InterstitialAd facebookInterstitial;
    /**
     * Released in onDestroy only when it holds a view.
     */
    private AdView adView;
    /**
     * Public and static; in this class it is only read, into the scroll log.
     */
    public  static int indice;
    /**
     * Built in onCreateView from the app-private files directory plus /stickers_asset. It is
     * static so that saveBitmap, which runs without an instance, can build paths from it, and it
     * stays null until some instance has created its view.
     */
    public static String stickersDir;
    /**
     * Holds the Audience Network ad passed to the most recent dismiss callback.
     */
    private Ad lastAd;

    /**
     * Set by each category click before any ad is shown. The ad-dismiss callbacks read it later to
     * know which entry to open, so it must be assigned before show(). It is static like the ad, so
     * a callback made by another instance reads the id of the click that showed the ad.
     */
    private static String entryId;

    /**
     * Recreated in onCreateView holding a single empty string.
     */
    List<String> names;

    /**
     * Vertical, non-reversed manager of the animals list, kept as a field so the scroll listener
     * can ask it for child count, item count and first visible position.
     */
    LinearLayoutManager layoutManager;
    /**
     * Snapshots written by the scroll listener when a touch drag starts; they are only logged.
     */
    int currentItems, totalItems, scrollOutItems;
    /**
     * Static, so it points at the list of whichever instance created its view last.
     */
    public static RecyclerView animalsList;

    /**
     * Replaced by a fresh empty list in each onCreateView.
     */
    ArrayList<StickerPack> stickers = new ArrayList<>();

    // POPUP
    Dialog updateDialog = null;
    /**
     * Handle to the running version check, kept so onDestroy can cancel it.
     */
    private AsyncTask<Void, String, String> versionChecker;
    /**
     * Public no-argument constructor, which the fragment framework uses to re-create this fragment
     * after a configuration change or a process restore.
     */
    public MenuFragment2() {
    }

    /**
     * Adds nothing to the superclass. All setup is in onCreateView, so it repeats whenever the
     * view is rebuilt, not once per fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Writes the bitmap as a PNG file named after filename into stickersDir/identificador/try.
     * Being static, it relies on stickersDir having been set by an earlier onCreateView; otherwise
     * the path starts with the text null. Example: stickersDir S, identificador 7 and filename my
     * cat.png give S/7/try/my_cat.png.
     */
    public static void saveBitmap(Bitmap bitmap, String filename, String identificador) {
        String dir = stickersDir+"/" + identificador;
        File folder = new File(dir + "/try");
        // mkdirs creates every missing parent and its result is ignored, so an existing folder is
        // fine, and a folder that cannot be created only shows up when the stream opens.
        folder.mkdirs();
        // replace removes every .png occurrence, not only a trailing one, so a.png.png becomes a
        // before the single suffix is added back; a name without the suffix, like icon, becomes
        // icon.png.
        String fileName = filename.replace(".png", "");
        fileName = fileName.replace(" ", "_");
        fileName = fileName + ".png";
        File imageFile = new File(folder, fileName);
        // The final name, after the rewrites above, decides which existing file is removed: icon
        // and icon.png both map to icon.png and so replace the same file.
        if (imageFile.exists()) { imageFile.delete(); }
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality argument 40 does not change the written pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, fos);
            // flush and close run only when compress returns normally; if anything before them
            // throws, control jumps to the catch.
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Errors are printed and swallowed: the method returns normally and the caller cannot
            // tell whether the file exists.
            e.printStackTrace();
        }

    }

    /**
     * Runs on every view creation, so a rebuild recreates the dialog, starts a new version check,
     * initializes the ad SDK again and reassigns the static ad objects before wiring the tiles.
     * getActivity() and getContext() are used throughout and must be non-null, which holds while
     * the fragment is attached and creating its view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_menu, container,false);

        stickers = new ArrayList<>();
        // getFilesDir points at internal, app-private storage; the File turns into its path string
        // through concatenation before the suffix is appended.
        stickersDir = getActivity().getFilesDir() + "/stickers_asset";
        names = new ArrayList<>();
        names.add("");
        new StickerPackMenuAdapter(getActivity().getBaseContext(), stickers,getActivity());

        // Tiles are looked up by id in the inflated layout. An id absent from the layout gives
        // null, and the setOnClickListener call for that tile then throws a NullPointerException.
        LinearLayout btnbuenosdias = rootView.findViewById(R.id.btnbuenosdias);
        LinearLayout btnbuenastardes = rootView.findViewById(R.id.btnbuenastardes);
        LinearLayout btnbuenasnoches = rootView.findViewById(R.id.btnbuenasnoches);
        LinearLayout btnparaenamorar = rootView.findViewById(R.id.btnparaenamorar);
        LinearLayout btndesamor = rootView.findViewById(R.id.btndesamor);
        LinearLayout btnnostalgia = rootView.findViewById(R.id.btnnostalgia);
        LinearLayout btnstickerslatinos = rootView.findViewById(R.id.btnstickerslatinos);
        LinearLayout btncomparte = rootView.findViewById(R.id.btncomparte);
        LinearLayout btnzonaamigo = rootView.findViewById(R.id.btnzonaamigo);
        LinearLayout btndesamordistancia = rootView.findViewById(R.id.btndesamordistancia);
        LinearLayout btnmotivacion = rootView.findViewById(R.id.btnmotivacion);
        LinearLayout btncalientes= rootView.findViewById(R.id.btnCalientes);
        LinearLayout btnpiroposhombres = rootView.findViewById(R.id.btnpiroposhombres);
        LinearLayout btnpiroposmujeres = rootView.findViewById(R.id.btnpiroposmujeres);
        LinearLayout btnosoycelosa = rootView.findViewById(R.id.btnosoycelosa);
        LinearLayout btnstickerpanamenos = rootView.findViewById(R.id.btnstickerpanamenos);
        LinearLayout btnstickeranita = rootView.findViewById(R.id.btnstickeranita);
        LinearLayout btnhombeceloso = rootView.findViewById(R.id.btnhombeceloso);
        LinearLayout btncornudos = rootView.findViewById(R.id.btncornudos);
        LinearLayout btnatrevidos = rootView.findViewById(R.id.btnatrevidos);
        LinearLayout btnfrasesparainfieles = rootView.findViewById(R.id.btnfrasesparainfieles);
        LinearLayout btnstickersloves =rootView.findViewById(R.id.btnstickersloves);
        LinearLayout btnyoenelamor = rootView.findViewById(R.id.btnyoenelamor);
        LinearLayout btnmemeastickers = rootView.findViewById(R.id.btnmemeastickers);
        LinearLayout btnmybabybudget = rootView.findViewById(R.id.btnmybabybudget);
        LinearLayout btnfamosas = rootView.findViewById(R.id.btnfamosas);
        LinearLayout btnparaconquistarlos = rootView.findViewById(R.id.btnparaconquistarlos);
        LinearLayout btnparaconquistarlas =rootView.findViewById(R.id.btnparaconquistarlas);
        LinearLayout btnllamadelamor= rootView.findViewById(R.id.btnllamadelamor);
        LinearLayout btnreflexiones = rootView.findViewById(R.id.btnreflexiones);
        LinearLayout btnstickersmexicanos = rootView.findViewById(R.id.btnstickersmexicanos);
        LinearLayout btnstickerscolombianos = rootView.findViewById(R.id.btnstickerscolombianos);
        LinearLayout btngatitosdeamor = rootView.findViewById(R.id.btngatitosdeamor);
        LinearLayout btnperritosdeamor = rootView.findViewById(R.id.btnperritosdeamor);
        LinearLayout btngatitos = rootView.findViewById(R.id.btngatitos);
        LinearLayout btnperritos = rootView.findViewById(R.id.btnperritos);
        LinearLayout btnfrasesconvaloracion = rootView.findViewById(R.id.btnfrasesconvaloracion);
        LinearLayout btnvaloracion = rootView.findViewById(R.id.btnvaloracion);
        LinearLayout btnnotevalora = rootView.findViewById(R.id.btnnotevalora);
        LinearLayout btnportadaCorazones= rootView.findViewById(R.id.btnportada_corazones);
        LinearLayout btnportadaCorazonesAbrazados= rootView.findViewById(R.id.btnportada_corazones_abrazados);
        LinearLayout btnportadaCorazonesRotos =rootView.findViewById(R.id.btnportada_corazones_rotos);

        // This second block holds more category tiles plus the social, rating and store tiles.
        LinearLayout btnlabios= rootView.findViewById(R.id.btnlabios);
        LinearLayout btnfrasesingles= rootView.findViewById(R.id.btnfrasesingles);
        LinearLayout btnregalos= rootView.findViewById(R.id.btnregalos);
        LinearLayout btnanimalitos= rootView.findViewById(R.id.btnanimalitos);
        LinearLayout btncalentura= rootView.findViewById(R.id.btncalentura);
        LinearLayout btnfacebook= rootView.findViewById(R.id.btnfacebook);
        LinearLayout btninstagram= rootView.findViewById(R.id.btninstagram);
        LinearLayout btnTwitter= rootView.findViewById(R.id.btnTwitter);
        LinearLayout btnedensoftt= rootView.findViewById(R.id.btnedensoftt);
        LinearLayout btnstickersrisa= rootView.findViewById(R.id.btnstickersrisa);
        // The field spelling differs from its id, which is btncomosaber; the id is what the lookup
        // uses.
        LinearLayout btncomoasber= rootView.findViewById(R.id.btncomosaber);
        LinearLayout btnpalitos= rootView.findViewById(R.id.btnpalitos);
        LinearLayout btnsarcastico= rootView.findViewById(R.id.btnsarcastico);
        LinearLayout btnSonidosDeAnimales= rootView.findViewById(R.id.btnSonidosDeAnimales);
        // Unlike the btn-prefixed tiles, this one sends the non-numeric id a1 when clicked.
        LinearLayout a1animated= rootView.findViewById(R.id.a1animated);


        // popup
        updateDialog = new Dialog(getContext());
        // The dialog is fully built before the version check starts below, so onPostExecute can
        // show it directly.
        updateDialog.setContentView(R.layout.pop_up_actualizacion);
        updateDialog.setTitle("Actualización");
        // Touches outside are ignored; the dialog's buttons and the back key still close it, since
        // it stays cancelable.
        updateDialog.setCanceledOnTouchOutside(false);
        // Both buttons belong to the dialog's content view, so they are looked up on updateDialog,
        // not rootView; each is non-null only if the popup layout defines that id.
        Button btnaceptar = updateDialog.findViewById(R.id.btnaceptar);
        Button btnactualizar = updateDialog.findViewById(R.id.btnactualizar);
        // Starts the network check off the main thread. Its result arrives in onPostExecute,
        // unless onDestroy has cancelled it.
        versionChecker = new VersionChecker().execute();
        // Accept only dismisses. Nothing records the answer, so the next view creation checks
        // again and shows the dialog again while the versions still differ.
        btnaceptar.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        // Update opens the store listing of the id set on the next line: first through the Play
        // Store app with a market link, and through the https page when no activity can take that
        // link.
        btnactualizar.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // This write goes to the shared packageName field, the same one every store tile
                // overwrites.
                packageName = "com.samplemaker.stickersvirus";
                final String appPackageName = packageName;
                try {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        // setPackage limits the intent to the Play Store app. When that app is
                        // missing or cannot handle the link, startActivity throws
                        // ActivityNotFoundException and the catch opens the https page in any
                        // capable app.
                        intent.setPackage("com.android.vending");
                        // The qualifier names the fragment explicitly; inside the anonymous
                        // listener the unqualified startActivity in the catch resolves to the same
                        // fragment method, since the listener has none of its own.
                        MenuFragment2.this.startActivity(intent);

                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Audience Network is initialized here, before its interstitials are created and loaded
        // just below.
        AudienceNetworkAds.initialize(getActivity());
        // On API 23 and below the ad gets getActivity() as its context, and above that it gets getContext(). The
        // object is replaced again below when the Facebook flag is on.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.M){

            // Both branches use the same placement string resource; only the context passed
            // differs.
            facebookInterstitial = new InterstitialAd(getActivity(), getString(R.string.facebook_pantalla_stickerAmor));

        }else{
            facebookInterstitial = new InterstitialAd(getContext(), getString(R.string.facebook_pantalla_stickerAmor));

        }

        // With the AdMob flag at 1 a load starts now. Its result arrives later through a callback,
        // so a tile tapped before then finds interstitialAd null and opens the entry without an
        // ad.
        if (Portada.admobMenuAds == 1){
            loadInterstitialAd();
        }
        // Recreates the Facebook interstitial with getActivity() and attaches a listener to it before
        // loading.
        if (Portada.facebookMenuAds == 1) {
            // setAdListener runs before loadAd below, so the callbacks of this load, dismiss
            // included, reach the listener.
            facebookInterstitial = new InterstitialAd(getActivity(), getString( R.string.facebook_pantalla_stickerAmor));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e(logTag, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d(logTag,"InterstitialinterstitialFacebook ad dismissed.");
                    // The dismissed ad is kept in lastAd, and the same static object starts
                    // loading its next ad at once so a later tile can find isAdLoaded true.
                    lastAd = ad;
                    facebookInterstitial.loadAd();

                    // Picks the destination from MainActivity.currentMenu. Every category tile
                    // here stores menu just before showing, which leads to EntryActivity with
                    // entryId; any other value sends MainActivity.currentPack to the details
                    // screen.
                    if (MainActivity.currentMenu == "menu") {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        // entryId is read when the ad closes, not when it opened, so it carries
                        // the id of the most recent tile click.
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                    } else {
                        Intent intentA = new Intent(getActivity(), StickerDetailsActivity_internet_menu.class);
                        // This branch depends on MainActivity.currentPack having been set by
                        // whatever code changed currentMenu away from menu.
                        intentA.putExtra("stickerpack", MainActivity.currentPack);
                        startActivity(intentA);
                    }

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Load errors only log. Tiles then see isAdLoaded false and open entries
                    // directly, and no retry happens until the next loadAd call.
                    Log.d(logTag,"--ADMOB-- Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Readiness is not tracked here; tiles ask isAdLoaded at click time.
                    Log.d(logTag,"Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Clicking the ad only logs; the listener still waits for dismiss before
                    // navigating.
                    Log.d(logTag,"Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Impression callback; it changes no state.
                    Log.d(logTag,"Interstitial ad impression logged!");
                }
            };
            facebookInterstitial.setAdListener(interstitialAdListener);
            facebookInterstitial.loadAd();
        }


        // Logs the four menu ad flags from Portada; only admobMenuAds and facebookMenuAds steer
        // any code in this class.
        Log.d(logTag,"ADS-LOAD:"+Portada.admobMenuAds+" "+Portada.facebookMenuAds+" "+Portada.mopupMenuAds+" "+Portada.unityMenuAds);

        // Second load pass with AdMob preferred: the Audience Network object loads here only when
        // the AdMob flag is not 1. With both flags off nothing loads, and every category tile
        // navigates directly.
        if (Portada.admobMenuAds == 1) {
            this.loadInterstitialAd();
        }else if (Portada.facebookMenuAds == 1){
            facebookInterstitial.loadAd();
        }

        // Menu de Stickers


        btnbuenosdias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category tile for entry 1. The id goes into the static entryId before any show,
                // because both networks' dismiss callbacks read it later; currentMenu is set to
                // menu for the branch the Audience Network dismiss callback takes.
                entryId = "1";
                MainActivity.currentMenu = "menu";

                // Order of checks: AdMob flag, then Audience Network flag, then no ads. Only one
                // network is consulted per click, so with both flags at 1 only the AdMob path runs
                // from this tile.
                if (Portada.admobMenuAds == 1){
                    // The static field is copied into a local of the same name, so the null check
                    // and show use one object even if a callback clears the field in between; the
                    // local hides the field, which is why the right side is qualified.
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        // No AdMob ad ready: the entry opens at once with the same identificador
                        // extra the dismiss callback would have sent, and the host activity stays
                        // open.
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        // isAdLoaded is asked of the static object that onCreateView assigned
                        // last, whichever instance did it.
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            // Audience Network ad not ready: navigate directly, keeping the host
                            // activity.
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        // Neither network enabled: open the entry, then finish the host activity
                        // so it leaves the back stack. Only this no-ad branch finishes it.
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 2 tile, same flow as entry 1. Example: admobMenuAds 1 with a loaded ad shows the
        // ad now, and EntryActivity receives identificador 2 only when the user closes it.
        btnbuenastardes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "2";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        // The ad-less path uses the same identificador key as both dismiss
                        // callbacks, so EntryActivity gets the id the same way with or without an
                        // ad.
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 3 tile. Example: admobMenuAds 0, facebookMenuAds 1 and no Audience Network ad
        // loaded yet, so EntryActivity opens at once with identificador 3 and the menu stays
        // behind it.
        btnbuenasnoches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "3";
                MainActivity.currentMenu = "menu";

                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 4 tile. Example: both ad flags 0, so EntryActivity opens with identificador 4 and
        // the host activity finishes right after the start request.
        btnparaenamorar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "4";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 5 tile. If the last AdMob load failed, onAdFailedToLoad left interstitialAd null,
        // so this tap skips the ad and opens entry 5.
        btndesamor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "5";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 6 tile. Just after an AdMob dismissal the field stays null until the reload
        // started in that callback completes, so a tap in that window opens entry 6 without an ad.
        btnnostalgia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "6";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 8 tile. show(getActivity()) needs the host activity; the ad covers it, and
        // EntryActivity is started from the dismiss callback once the ad closes.
        btnzonaamigo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "8";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 11 tile. The id string is passed unchanged as the extra, so EntryActivity receives
        // the text 11, not a number.
        btndesamordistancia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "11";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Store tile: it opens the listing of the application id below instead of an entry, with
        // no ad and no change to entryId or currentMenu.
        btnstickersmexicanos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The market link and the https fallback both end with this id, so both reach the
                // same listing.
                packageName = "com.samplemaker.mexicanos";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Store tile with the same order, Play Store app first and web page second; only the id
        // differs.
        btnstickerscolombianos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.stickerscolombianos";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Store tile. Only ActivityNotFoundException triggers the web fallback; any other
        // exception from the first startActivity is not caught here.
        btnstickerslatinos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.stickerslatinos";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Store tile. The local final copy of packageName keeps the id fixed for both intents
        // within this click.
        btnstickersrisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.stickersderisa";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Store tile for an id with an extra dot-separated segment; the id is passed verbatim into
        // both links.
        btncomoasber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.como.saber";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Entry 14 tile. It sits among store tiles but follows the same three-way ad flow as the
        // other entry tiles.
        btnpiroposmujeres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "14";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Shares a text invitation directly to WhatsApp. If WhatsApp is missing, a toast says so.
        btncomparte.setOnClickListener(new View.OnClickListener() {
            // ACTION_SEND with text/plain and the invitation in EXTRA_TEXT; setPackage sends it
            // only to com.whatsapp, skipping the system chooser.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,"Descarga el App Stickers de Amor para WhatsApp en este link: https://play.google.com/store/apps/details?id=com.samplemaker.stickersamor");
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                try {
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    // The toast appears only when no activity in that package accepts the send.
                    Toast.makeText(getActivity(), "WhatsApp no está instalado", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageInfo throws NameNotFoundException when com.facebook.katana is not
                // installed; the broad catch turns that, or a failure to open the fb scheme, into
                // opening the web page.
                try {
                    getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    MenuFragment2.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
                } catch (Exception e) {
                    // The web fallback runs for any exception from the two calls above, not only
                    // for a missing app.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/SampleMaker/")));
                }


            }
        });

        btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The https profile link is restricted to the Play Store package; when that
                // package has no activity for it, ActivityNotFoundException sends the same link to
                // any handler in the catch.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/samplemaker"));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/samplemaker")));
                }
            }
        });

        btninstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the previous social tile: Play Store package first, then the
                // unrestricted link when that package cannot open it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/samplemaker/"));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/samplemaker/")));
                }
            }
        });

        btnedensoftt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The https developer listing is offered to the Play Store app first and to any
                // capable app when ActivityNotFoundException is thrown.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleMaker"));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleMaker")));
                }
            }
        });

        // Store tile; like the others it writes packageName and leaves the ad state untouched.
        btnmotivacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.stickersmotivacion";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Entry 12 tile. Example: admobMenuAds 1 but an earlier ad failed to show; the failure
        // callback cleared the field, so this tap opens entry 12 directly.
        btncalientes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "12";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 13 tile. Each tap reads the Portada flags again, so flag values changed while the
        // menu is open take effect on the next tap.
        btnpiroposhombres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "13";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 15 tile. With facebookMenuAds 1 and a loaded ad, show() hands control to the ad;
        // the listener set in onCreateView then reloads and navigates on dismiss.
        btnosoycelosa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "15";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 16 tile. The Audience Network path never finishes the host activity, so back from
        // EntryActivity returns to this menu.
        btnhombeceloso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "16";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 19 tile. Writes happen in a fixed order, entryId, then currentMenu, then the ad
        // decision, so any callback triggered by this tap sees id 19.
        btncornudos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "19";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 21 tile. The AdMob dismiss callback opens EntryActivity regardless of currentMenu,
        // so the menu write here matters only for the Audience Network path.
        btnfrasesparainfieles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "21";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 23 tile. On the no-ad path startActivity is called before finish, so the new
        // screen is requested while this fragment is still attached.
        btnatrevidos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "23";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 26 tile. Example: facebookMenuAds 1 with the ad loaded; after the user closes it
        // the listener reloads first and then opens EntryActivity with identificador 26.
        btnyoenelamor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "26";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 28 tile; its behaviour matches the other entry tiles, differing only in the id.
        btnmemeastickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "28";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 29 tile. The fallback log lines use the tag TAG, so these messages do not appear
        // under logTag.
        btnfamosas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "29";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 30 tile. An AdMob ad shown here is consumed: the dismiss callback clears
        // interstitialAd and starts a new load, so the next tile can show an ad only once that
        // load finishes.
        btnparaconquistarlos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "30";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 31 tile. With both flags at 1 it takes the AdMob path, and the Audience Network ad
        // loaded earlier is not used by this tap.
        btnparaconquistarlas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "31";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 32 tile. Example: admobMenuAds 2 counts as off, since only the value 1 enables a
        // network; the tap then falls to the Audience Network check.
        btnllamadelamor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "32";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 33 tile. Nothing disables the tile while an ad loads, so repeated taps repeat the
        // whole decision each time.
        btnreflexiones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "33";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 36 tile; unlike the nearby store tiles it opens an entry inside the app.
        btngatitosdeamor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "36";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 37 tile. When the no-ad branch finishes the host, this fragment is destroyed with
        // it, and onDestroy clears the static AdMob ad.
        btnperritosdeamor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "37";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });


        // Entry 38 tile. Example: facebookMenuAds 1, ad loaded, currentMenu written here as menu;
        // on dismiss the listener compares it and opens EntryActivity with identificador 38.
        btnfrasesconvaloracion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "38";
                MainActivity.currentMenu = "menu";

                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                         interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });


        // Entry 42 tile. Its decision reads the same static ad fields as every other entry tile,
        // so an ad shown here is no longer available to the next tile.
        btnnotevalora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "42";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });



        // Entry 43 tile, the first of the three cover tiles, which use ids 43, 44 and 46.
        btnportadaCorazones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "43";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });


        // Entry 44 tile, the second cover tile, with the same ad flow.
        btnportadaCorazonesAbrazados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "44";
                MainActivity.currentMenu = "menu";
                MainActivity.currentMenu="menu";

                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 46 tile, the last cover tile; EntryActivity receives identificador 46 either
        // directly or after the ad closes.
        btnportadaCorazonesRotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "46";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 47 tile. Example: admobMenuAds 1 and the ad still loading, so the field is null
        // and entry 47 opens without an ad.
        btnlabios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "47";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 49 tile; the ad shown, if any, is the one loaded by the most recent onCreateView
        // or dismiss reload.
        btnfrasesingles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "49";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 50 tile. The identificador extra is the only data passed; EntryActivity gets
        // nothing else from this menu.
        btnregalos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "50";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 51 tile. With facebookMenuAds 1, a tap during the reload after a dismissal finds
        // isAdLoaded false and opens entry 51 directly.
        btnanimalitos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "51";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 52 tile; same three-way decision on the Portada flags, AdMob first.
        btncalentura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "52";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 66 tile. Ids are not contiguous across tiles, so the id cannot be derived from a
        // tile's position and is written literally in each handler.
        btnpalitos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "66";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry 71 tile. Example: both flags 0, so EntryActivity opens with identificador 71 and
        // the host activity is finished.
        btnsarcastico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryId = "71";
                MainActivity.currentMenu = "menu";

                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Entry tile with id a1, the only non-numeric id; the dismiss callbacks pass it through
        // exactly like the numeric ones.
        a1animated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                entryId = "a1";
                MainActivity.currentMenu = "menu";
                if (Portada.admobMenuAds == 1){
                    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = MenuFragment2.interstitialAd;
                    if (interstitialAd != null) {
                        // Show the ad.
                        interstitialAd.show( getActivity());
                    } else {
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }else{
                    if (Portada.facebookMenuAds == 1){
                        if (MenuFragment2.facebookInterstitial.isAdLoaded()) {
                            // Show the ad.
                            MenuFragment2.facebookInterstitial.show();
                        } else {
                            Intent intError = new Intent(getActivity(), EntryActivity.class);
                            intError.putExtra("identificador", entryId);
                            startActivity(intError);
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }else{
                        Intent intError = new Intent(getActivity(), EntryActivity.class);
                        intError.putExtra("identificador", entryId);
                        startActivity(intError);
                        getActivity().finish();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });

        // Store tile: no ad, no entryId change, Play Store app first and the https listing as
        // fallback.
        btnperritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.stickersdogs";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

                }
            }
        });

        // Store tile; packageName now holds this id until another store tile overwrites it.
        btngatitos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.stickersgatitos";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }

        });

        // Store tile for an id with several dot-separated segments, passed verbatim into both
        // links.
        btnSonidosDeAnimales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.sonidos_animales.sonidosanimales";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // BOTON VALORACION

        btnvaloracion.setOnClickListener(new View.OnClickListener() {
            // Rating tile: it opens the store listing of the id set below through the same Play
            // Store then web order as the store tiles.
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.stickersamor";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });


        // Store tile following the same pattern; only the application id changes.
        btnstickeranita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.stickersanita";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Store tile; only ActivityNotFoundException from the first attempt leads to the web page.
        btnstickersloves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.lovestickers";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Store tile; like the others it does not touch the ad state, so the next entry tile still
        // finds any loaded ad.
        btnmybabybudget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.mybabybudget";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Store tile, the last one wired before the list setup.
        btnstickerpanamenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                packageName = "com.samplemaker.stickerspanamenos";
                final String appPackageName = packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MenuFragment2.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // PARTE DEL CARDVIEW PARA LOS STICKERS DE ANIMALES
        animalsList = rootView.findViewById(R.id.rvAnimals);
        // Vertical and not reversed, so position 0 is at the top and findFirstVisibleItemPosition
        // grows as the user scrolls down.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // This method sets no adapter; until one is set, getItemCount returns 0 and the scroll log
        // shows totalItems 0.
        animalsList.setLayoutManager(layoutManager);

        // The listener only logs; the three counters are the only state it changes.
        animalsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's touch-scroll constant has value 1, the same as RecyclerView's
                // dragging state, so this fires when a finger starts dragging the list, not on
                // fling or idle.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    Log.i(logTag, "SCROLL-ABS: HACIENDO SCROLL");
                    // Example: rows 6 to 9 attached out of 20 give currentItems 4, totalItems 20
                    // and scrollOutItems 6 in the log.
                    currentItems = layoutManager.getChildCount();
                    totalItems = layoutManager.getItemCount();
                    scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                    Log.i(logTag, "SCROLL-ABS: currentItems: " + currentItems);
                    Log.i(logTag, "SCROLL-ABS: totalItems: " + totalItems);
                    Log.i(logTag, "SCROLL-ABS: scrollOutItems: " + scrollOutItems);
                    Log.i(logTag, "SCROLL-ABS: INDICE: " + indice);
                    Log.i(logTag, "SCROLL-ABS:  ULTIMA FILA " + totalItems);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Per-pixel scroll events go to the superclass only.
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        Log.i("TASK", "TASK llama Task_descargar_imagenes");
        animalsList.setClickable(true);
        // This is the view the fragment manager attaches; the tiles, dialog and scroll listener
        // set above are bound to it.
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Runs when the fragment itself is destroyed, not when only its view is, so a view rebuild
        // keeps the old ad objects until onCreateView reassigns them.
        super.onDestroy();
        Log.e(logTag, "Se llama a Destroy.");
        // Unsubscribing stops any further emissions reaching this fragment after it is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The banner is released only if one was assigned.
        if (adView != null) {
            adView.destroy();
        }
        // facebookInterstitial is static; destroying it here affects any other instance holding
        // the same object until its next onCreateView assigns a new one.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        // The ad's callbacks belong to this fragment, so a later instance loads its own.
        interstitialAd = null;
        if (versionChecker != null) {
            // cancel(true) allows interrupting the background thread, which can cut the store
            // request short.
            versionChecker.cancel(true);
        }
    }

    //Carga el anuncio de Admob
    public void loadInterstitialAd() {
        // Request a new Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asks AdMob for an interstitial on the menu ad unit. Nothing is stored on return;
        // interstitialAd changes only in the callbacks below, which run later.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getActivity(),
                getResources().getString(R.string.PortadaAdmobPantallaCompletaMenu),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        Log.i(logTag, "onAdLoaded");
                        // The full-screen callback is attached before the ad is stored in the
                        // field, so a tile can never show this ad without the dismiss navigation
                        // in place.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when the ad is dismissed.
                                // Reset the interstitial ad here.
                                interstitialAd = null;
                                // The field is already cleared above, so taps before the reload
                                // completes open entries directly; a shown AdMob interstitial
                                // cannot be shown a second time.
                                Log.d(logTag, "The ad was dismissed.");
                                Log.d(logTag,MainActivity.currentMenu);

                                // Código para cargar el siguiente anuncio
                                loadInterstitialAd();
                                // Unlike the Audience Network listener, this path ignores
                                // currentMenu and always opens EntryActivity with the entryId
                                // stored by the tile.
                                Intent intError = new Intent(getActivity(), EntryActivity.class);
                                intError.putExtra("identificador", entryId);
                                startActivity(intError);
                                // Logs the static selectedPosition of InternetPackAdapter for
                                // tracing; it has no effect on navigation.
                                Log.d(logTag,"INDICE-LOAD-ADS"+InternetPackAdapter.selectedPosition);

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when the ad failed to show.
                                interstitialAd = null;
                                // After a show failure the field is cleared, but no navigation or
                                // reload happens here: the user stays on the menu, and later taps
                                // open entries directly until another load succeeds.
                                Log.d(logTag, "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when the ad is shown.
                                Log.d(logTag, "The ad was shown.");
                            }
                        });
                        // The only place that stores a non-null ad; from now on tiles take the
                        // show branch until dismissal, a show failure or onDestroy clears it.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(logTag, loadAdError.getMessage());
                        // Clearing on failure makes tiles use direct navigation; no retry is
                        // scheduled here.
                        interstitialAd = null;
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        // The formatted line joins domain, integer code and message, as domain: D,
                        // code: N, message: M.
                        Log.d(logTag, error);
                    }
                });
    }

    // POPUP actualizaciones

    private class VersionChecker extends AsyncTask<Void, String, String> {
        /**
         * Assigned in doInBackground before the network request and read in onPostExecute; a
         * non-null result is returned only after this assignment has run, so the comparison always
         * has it set.
         */
        String installedVersion = null;

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a background thread: first the installed versionName through the package
            // manager, then the store page fetched with Jsoup, with a 30 * 1000 = 30000 ms
            // timeout, a fixed desktop user agent and a referrer, reduced to the text of the first
            // element matching the selector.
            try {
                // comprueba la versión actual instalada
                installedVersion = getActivity().getApplicationContext()
                        .getPackageManager()
                        .getPackageInfo(getActivity().getPackageName(), 0).versionName;

                // trae la última versión de Play Store
                String playStoreVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=com.samplemaker.stickersamor&hl=en")
                        .timeout(30 * 1000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select(".IxB2fe .hAyfc:nth-child(4) .htlgb span")
                        .get(0)
                        .text();

                // get(0) throws IndexOutOfBoundsException when the selector matches nothing, which
                // lands in the catch instead of returning.
                return playStoreVersion;
            } catch (Exception e) {
                // Any failure, including getActivity() being null after detachment, a network
                // error or a missing element, is printed and the task yields null.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Null or empty results skip the dialog, so a failed check shows nothing.
            if (s != null && !s.isEmpty()) {
                //  versión instalada difiere con la de Play Store
                if (!installedVersion.equalsIgnoreCase(s)) {
                   // Example: installed 1.4 against store 1.5 differ, so the dialog shows; 1.5
                   // against 1.5, in any letter case, does not. Any difference counts, so an
                   // installed build newer than the store text shows it too.
                   updateDialog.show();
                }
            }
        }
    }
}
