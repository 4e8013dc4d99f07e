/*
 * Shows a splash layout and, after two seconds on a timer, opens MainActivity and finishes.
 * Alongside this it fetches Firebase Remote Config and, once the fetch completes, copies integer
 * ad flags from it into public static fields. Those fields keep their defaults until that copy
 * runs. The fetch callback and the timer are started together in onCreate but do not wait for each
 * other.
 */
package com.example.samplestickerapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class Portada extends AppCompatActivity {
    Timer timer;
    private View splashView;
    Handler handler = new Handler();
    Runnable delayedHide = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            //Mostrando el Splash Screen View
            splashView.setVisibility(View.VISIBLE);
        }
    };

    FirebaseRemoteConfig remoteConfig = null;
    /**
     * These defaults apply until loadAdConfig assigns them. Being static, they persist for the
     * whole process, so a later failed parse leaves earlier values in place.
     */
    public static int admobDetailAds=1;
    public static int facebookDetailAds=1;
    public static int facebookMenuAds=0;
    public static int admobMenuAds=0;
    public static int mopupMenuAds=0;
    public static int unityMenuAds=0;
    public static int mopupDetailAds=0;
    public static int unityDetailAds=0;
    public static int addPackAds=0;
    /** The ad network the screens use: 0 AdMob, 1 Audience Network. */
    public static int adNetwork=0;
    /**
     * Every key is parsed inside one try, so a value that is not an integer stops the method at
     * that key. Fields assigned before it take the new values and the rest keep what they had. For
     * example, a bad ADS_FACEBOOK_MENU leaves admobDetailAds and facebookDetailAds updated, but
     * the menu, unity and pack flags and the override below unchanged.
     */
    private void loadAdConfig() {

        try {
            admobDetailAds = Integer.parseInt(remoteConfig.getString("ADS_ADMOB_DETALLE"));
            facebookDetailAds = Integer.parseInt(remoteConfig.getString("ADS_FACEBOOK_DETALLE"));
            facebookMenuAds = Integer.parseInt(remoteConfig.getString("ADS_FACEBOOK_MENU"));
            admobMenuAds = Integer.parseInt(remoteConfig.getString("ADS_ADMOB_MENU"));
            mopupMenuAds = Integer.parseInt(remoteConfig.getString("ADS_MOPUP_MENU"));
            mopupDetailAds = Integer.parseInt(remoteConfig.getString("ADS_MOPUP_DETALLE"));
            int admobDetailImgAds = Integer.parseInt(remoteConfig.getString("ADS_ADMOB_IMAGENES"));
            int facebookDetailImgAds = Integer.parseInt(remoteConfig.getString("ADS_FACEBOOK_IMAGENES"));
            unityMenuAds = Integer.parseInt(remoteConfig.getString("ADS_UNITY_MENU"));
            unityDetailAds = Integer.parseInt(remoteConfig.getString("ADS_UNITY_DETALLE_NEW"));
            addPackAds = Integer.parseInt(remoteConfig.getString("ADS_AGREGAR_PACK_DESCARGADO"));
            // A unity detail flag of 1 forces the mopup, admob and facebook detail flags to 0,
            // whatever the config said.
            if(unityDetailAds == 1){
                mopupDetailAds = 0;
                admobDetailAds = 0;
                facebookDetailAds = 0;
            }
            // The two values are joined with no separator, so menu 1 and detail 0 log as 10.
            Log.d("ADS-LOAD MOPUP", mopupMenuAds + "" + mopupDetailAds);
            Log.d("ADS-LOAD UNITY", unityMenuAds + "" + unityDetailAds);
            Log.d("ADS-LOAD FACEBOOK", facebookMenuAds + "" + facebookDetailAds);
            Log.d("ADS-LOAD GOOGLE", admobMenuAds + "" + admobDetailAds);
        }catch (Exception exception){
            Log.d("YUPI",exception.getMessage().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.edensoftt.stickersamor.R.layout.activity_portada);
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Fetches within 3600 seconds (one hour) of the last successful one are served from the
        // cache instead of the network.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // The listener is bound to this activity, and Tasks removes activity-scoped listeners when
        // the activity stops. If the timer has already moved to MainActivity, loadAdConfig is not
        // run from here.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                }
                // Runs after failed fetches too, reading whatever values are currently active.
                loadAdConfig();
            }
        });

        // Navigation runs on a timer after two seconds no matter whether the remote config load
        // has finished, so MainActivity can start with the default ad flags. onDestroy cancels it.
        timer = new Timer();
        TimerTask tareaprogramada = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread, not the main
                // thread.
                Intent i = new Intent(Portada.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        };
        timer.schedule(tareaprogramada, 2000);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the two seconds pass cancels the move to MainActivity.
        timer.cancel();
    }
}
