/*
 * Hosts the main screen: a ViewPager of pages tied to a TabLayout, a banner ad, and a tab listener
 * that opens a separate activity for tabs 1, 2 and 3. The chosen position goes into the static
 * selectedTab, and onResume uses it to move the selection back to tab 0 after returning. On the
 * first start, a flag in the "intro" preferences is written and, on newer devices, an intro screen
 * is launched.
 */
package com.example.samplestickerapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.edensoftt.stickersamor.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends  AppCompatActivity {

    private AdView adView;
    TabLayout tabLayout;
    ViewPager viewPager;

    public static String stickerState = "NO";
    public static String downloadState = "NO";
    public static int selectedTab;
    public static String currentMenu = "menu";
    public static StickerPack currentPack;
    SharedPreferences.Editor prefsEditor;
    static StickerManager stickersFragment ;
    private final String logTag = MainActivity.class.getSimpleName();

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MenuFragment2(), "STICKERS");
        adapter.addFragment(new MenuFragment2(), "DESCARGABLES");
        adapter.addFragment(new MenuFragment2(), "COMUNIDAD");

        // The fourth page is added only above JELLY_BEAN_MR1, so older devices get three tabs and
        // position 3 never occurs there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            adapter.addFragment(new MenuFragment(), "MIS STICKERS");
    }

        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        AudienceNetworkAds.initialize(this);
        tabLayout.setTabTextColors(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The static stickersFragment is configured here, but this class never shows it.
        stickersFragment = new StickerManager();
        stickersFragment.setBackgroundColor(Color.parseColor("#d21034"));
        stickersFragment.setCanceledOnTouchOutside(false);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 stays inside this activity; positions 1 to 3 each start their own
                // activity, while the pager still moves to that page.
                selectedTab = tab.getPosition();
                if (selectedTab == 2) {
                    Intent i = new Intent(getBaseContext(), MainActivity_internet.class);
                    startActivity(i);
                }
            else if (selectedTab == 3) {
                    Intent i = new Intent(getBaseContext(), StickerPackListActivityManual.class);
                    startActivity(i);
                }

                else if (selectedTab == 1) {
                    Intent i = new Intent(getBaseContext(), MainActivity_internet_descargables.class);
                    startActivity(i);
                }
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Mode 0 is MODE_PRIVATE, and a missing key reads as null, which TextUtils.isEmpty treats
        // as a first run. The flag is committed before the API check, so on API 21 and older the
        // intro is skipped now and never shown later.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("intro", 0);
        prefsEditor = sharedPref.edit();

        String restoredText = sharedPref.getString("intro", null);
        if (TextUtils.isEmpty(restoredText)) {
            prefsEditor.putString("intro", "true");
            prefsEditor.commit();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Intent i = new Intent(getBaseContext(), NuevasFunciones.class);
                startActivity(i);
            }

        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        Log.e(logTag, "Se llama OnResume");
            // Selecting tab 0 fires onTabSelected, which sets selectedTab back to 0. Tapping the
            // same tab again later then fires onTabSelected rather than the empty onTabReselected.
            if (selectedTab == 1) {
                tabLayout.getTabAt(0).select();
            }
            if (selectedTab == 2) {
                tabLayout.getTabAt(0).select();
            }
            if (selectedTab == 3) {
                tabLayout.getTabAt(0).select();
            }

    }

}
