/*
 * Shows the first-run slides on top of IntroSlidesActivity. A permission slide is added only when
 * the media-images permission (Android 13 and later) or the write-storage permission (earlier) is
 * missing, and a closing slide is always added. setNavigationState swaps the swipe policy as pages
 * change, and a permission grant or a battery-optimisation exemption moves forward through
 * nextSlide. Back presses are ignored, so the user leaves only through the slides.
 */
package com.example.samplestickerapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.edensoftt.stickersamor.R;

import intro.IntroSlidesActivity;
import intro.NavigationPolicy;
import slide.Slide;

/**
 * Initial configuration activity presented to new user
 */
public class NewUserIntroActivity extends IntroSlidesActivity {

    /**
     * The exemption query exists only from Android 6 (API 23), so older versions report true and
     * never block progress.
     */
    private boolean isIgnoringBatteryOptimizations2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            return pm.isIgnoringBatteryOptimizations(packageName);
        } else {
            return true;
        }
    }

    /**
     * Each call installs a new policy: a swipe to the right goes back, a swipe to the left goes
     * forward, and the page position is ignored.
     */
    private void setNavigationState(final boolean isBackAllowed, final boolean isNextAllowed) {
        setNavigationPolicy(new NavigationPolicy() {
            @Override
            public boolean canSwipeRight(int position) {
                return isBackAllowed;
            }

            @Override
            public boolean canSwipeLeft(int position) {
                return isNextAllowed;
            }
        });
    }
    /**
     * Checks the same permission as onCreate and requests only when it is missing, always with
     * request code 1, which onRequestPermissionsResult handles.
     */
    public static void requestStoragePermissions(Activity activity) {
        int permissionStatus;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
        }else {
            permissionStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        // Android 13 and later ask for media images together with the legacy storage permissions
        // and INTERNET; earlier versions ask for the storage permissions and INTERNET.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity
                    , new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}
                    , 1);
        }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity
                    , new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}
                    , 1);
        }
    }
        else if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity
                    , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}
                    , 1);
    }
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request 4113 the slides advance only once the battery exemption is really granted,
        // leaving only backward swipes allowed.
        if (requestCode == 4113 ) {
            if (isIgnoringBatteryOptimizations2()) {
                setNavigationState(true, false);
                nextSlide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackButtonVisible(false);
        int permissionCheck;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
        }else {
            permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        // With the permission already granted, this slide is skipped and the closing slide is the
        // only one.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            addSlide(new Slide.Builder()
                    .title("¡Son necesarios los permisos!")
                    .description("\nPara que la aplicación funcione correctamente, permita los permisos de escritura y lectura.\n presione el botón DAR PERMISOS en la parte inferior.")
                    .background(R.color.darkRed)
                    .scrollable(false)
                    .buttonLabel("CLICK DAR PERMISOS")
                    .buttonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestStoragePermissions(NewUserIntroActivity.this);
                        }
                    })
                    .build()
            );
        }

        // Missing permission allows forward swipes only. Otherwise the "isAlreadyShown" preference
        // is written false when it is false or absent, so an absent key becomes an explicit false
        // while a stored true is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            setNavigationState(false, true);
        } else {
            //Checking for first time launch
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            boolean isFirstTime = sp.getBoolean("isAlreadyShown", false);
            if (!isFirstTime) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isAlreadyShown", false);
                editor.commit();
            }
        }
        }
        else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            setNavigationState(false, true);

        } else {
            //Checking for first time launch
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            boolean isFirstTime = sp.getBoolean("isAlreadyShown", false);
            if (!isFirstTime) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isAlreadyShown", false);
                editor.commit();
            }
        }



        addSlide(new Slide.Builder()
                .title("¡Todo está configurado!")
                .description("Ya puedes crear tus stickers packs!\n\n¡Nota Importante! Los stickers packs creados o cargados con la aplicación requieren que la aplicación se mantenga instalada en el dispositivo.\n\nLa desinstalación de la aplicación causará la eliminación de los stickers packs de su App de WhatsApp y se perderán.")
                .background(R.color.darkRed)
                .scrollable(false)
                .build());

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // The first and last pages allow only backward swipes and middle pages only
                // forward ones; with two slides both positions match, so forward movement comes
                // only from nextSlide.
                if (position <= 0 || position == getSlides().size() - 1) {
                    setNavigationState(true, false);
                } else {
                    setNavigationState(false, true);
                }
            }
        });
    }

    /**
     * Left empty so the back key cannot skip the required slides.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked: media images on Android 13 and later, read-storage
        // before. A denial or an interrupted request shows a dialog whose only button requests
        // again, and a grant locks forward swipes and advances.
        if (requestCode == 1) {
            // An interrupted request delivers empty results; treat it as denied
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setPositiveButton("¡Vamos!", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                requestStoragePermissions(NewUserIntroActivity.this);
                            }
                        })
                        .create();

                dialog.setTitle("¡Importante!");
                dialog.setMessage("\nDar los permisos de almacenamiento es crucial para que la aplicación funcione. Por favor conceda los permisos.");
                dialog.show();
            } else {
                setNavigationState(true, false);
                nextSlide();
            }
        }
    }

}
