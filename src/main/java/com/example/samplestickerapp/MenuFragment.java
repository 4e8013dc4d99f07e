/*
 * Builds a menu screen that shows a progress view, prepares an update dialog, and loads two
 * full-screen interstitial ads: one from Google Mobile Ads and one from Audience Network.
 * onCreateView inflates the layout and wires the dialog buttons. It starts both ad loads. Each
 * ad's dismissal callback requests a fresh ad and then starts EntryActivity with the
 * packIdentifier field under the extra "identificador". The Google ad is kept in interstitialAd
 * only while one is loaded and not yet dismissed or failed.
 */
package com.example.samplestickerapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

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


public class MenuFragment extends Fragment {
    /**
     * Built in onCreateView. Taps outside it do not close it, but the accept button dismisses it
     * and the update button opens the store listing.
     */
    Dialog updateDialog = null;
    private String logTag = "frag_menu";

    /**
     * Created and given its listener in onCreateView, then loaded again after each dismissal so a
     * new ad is pending.
     */
    private InterstitialAd facebookInterstitial;
    View rootView;
    /**
     * Holds a loaded Google ad. It is set in onAdLoaded and reset to null on load failure,
     * dismissal or failure to show, so null means no ad is ready.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Records the Audience Network ad most recently dismissed.
     */
    private Ad lastAd;
    private String appPackage;


    /**
     * Loading is asynchronous and the outcome arrives only through the callbacks below. The
     * fragment must be attached, because getActivity and getResources are called here and again
     * from the dismissal callback.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getActivity(),
                getResources().getString(R.string.PortadaAdmobPantallaCompleta),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadError) {
                        Log.i(logTag, loadError.getMessage());
                        // Clears any earlier ad so a stale one is not kept after a failed reload.
                        interstitialAd = null;
                        // For example, domain X, code 3 and message Y give "domain: X, code: 3,
                        // message: Y".
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadError.getDomain(), loadError.getCode(), loadError.getMessage());
                        Log.d(logTag, error);

                    }


                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        Log.i(logTag, "onAdLoaded");
                        ad.setFullScreenContentCallback( new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared first, then loadAd starts a new request, so the next
                                // display has a fresh ad instead of the one already used.
                                interstitialAd = null;
                                Log.d(logTag, "The ad was dismissed.");
                                loadAd();

                                // The dismissal is what moves the user on: EntryActivity opens
                                // only after the ad closes, and it receives packIdentifier.
                                Intent intent = new Intent(getActivity(), EntryActivity.class);
                                intent.putExtra("identificador", packIdentifier);
                                startActivity(intent);
                                Log.d(logTag, "INDICE-LOAD-ADS"+InternetPackAdapter.selectedPosition);
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                interstitialAd = null;
                                Log.d(logTag, "The ad failed to show.");
                            }


                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(logTag, "The ad was shown.");
                            }
                        });
                        // Stored only after the full-screen callback is attached, so any ad read
                        // from the field already reports dismissal and failures.
                        MenuFragment.this.interstitialAd = ad;
                    }
                });
    }

    /**
     * Shows and hides the progress view used while loading.
     */
    private void setProgressVisible(final boolean show) {
        // Any exception is logged and swallowed, for example if progressView has not been found
        // yet. The caller is never interrupted.
        try {
            // On HONEYCOMB_MR2 and later, alpha is animated over the system short animation time.
            // Older versions only switch visibility.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
                int visibility = show ? View.VISIBLE : View.GONE;

                // Visibility is set before the animation, so a fade-in is visible from the start.
                // On hide, the view becomes GONE at once and the alpha still runs to 0, ready for
                // the next fade-in.
                progressView
                        .setVisibility(visibility);
                progressView
                        .animate()
                        .setDuration(shortAnimTime)
                        .alpha(show ? 1 : 0)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Applies the final visibility from the show value captured by
                                // this call once the alpha animation ends.
                                progressView.setVisibility(show ? View.VISIBLE : View.GONE);


                            }
                        });
            } else {
                progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }

        } catch (Exception e) {
            Log.e("Error", "Error: " + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Sent as the "identificador" extra to EntryActivity when either interstitial is dismissed.
     */
    private String packIdentifier;
    /**
     * Found in onCreateView under login_progress. It must be set before setProgressVisible is
     * called.
     */
    private View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_menu_editor_stickers, container, false);
        Intent intent = getActivity().getIntent(); // obtener el Intent que lanzó esta actividad



//Mañoso para mostrar el loading mientras carga el el ads.
        progressView = rootView.findViewById(R.id.login_progress);
        // The progress view is looked up just above, so the animation has a view to act on.
        setProgressVisible(true);
        updateDialog = new Dialog(getContext());
        updateDialog.setContentView(R.layout.pop_up_actualizacion);
        updateDialog.setTitle("Actualización");
        updateDialog.setCanceledOnTouchOutside(false);
        Button btnaceptar = updateDialog.findViewById(R.id.btnaceptar);
        Button btnactualizar = updateDialog.findViewById(R.id.btnactualizar);
        btnaceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
        btnactualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store links below are built from this hard-coded package id.
                appPackage = "com.example.stickersamor";
        
                try {
                    // Abrir Google Play Store y buscar la página de la aplicación
                    Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
                    // Limits the intent to the Play Store app. If that app is missing,
                    // startActivity throws ActivityNotFoundException and the catch opens the web
                    // listing instead.
                    intentPlayStore.setPackage("com.android.vending");
                    startActivity(intentPlayStore);
                } catch (ActivityNotFoundException anfe) {
                    // Si Google Play Store no está instalado en el dispositivo, abrir la página web de la aplicación en Google Play Store
                    Intent intentGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                    // The web URL can be handled by any installed browser.
                    startActivity(intentGooglePlay);
                }
            }
        });
        // The Google request and the Audience Network setup run side by side. Neither waits for
        // the other.
        loadAd();
        // The Audience Network SDK is initialized before its interstitial is created and loaded.
        AudienceNetworkAds.initialize(getActivity());

        facebookInterstitial = new InterstitialAd(getActivity(), getString(R.string.facebook_pantalla_stickerAmor));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) { Log.e(logTag, "Interstitial ad displayed."); }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(logTag, "Interstitial ad dismissed.");
                // Keeps the dismissed ad, then starts loading the next one so it is pending for
                // the following display.
                lastAd = ad;
                facebookInterstitial.loadAd();

                Intent intent = new Intent(getActivity(), EntryActivity.class);
                intent.putExtra("identificador", packIdentifier);
                startActivity(intent);
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(logTag, "--ADMOB-- Interstitial ad failed to load: " + adError.getErrorMessage());
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
            }
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Interstitial ad clicked!");
            }
            @Override
            public void onLoggingImpression(Ad ad) { Log.d(logTag, "Interstitial ad impression logged!");  }
        };
        // The listener is attached before loadAd, so the first load's callbacks reach it.
        facebookInterstitial.setAdListener(interstitialAdListener);
        //This will load the first ad of the session
        facebookInterstitial.loadAd();

        // The returned view contains the progress view and is inflated without attaching to
        // container.
        return rootView;
    }
}
