/*
 * Builds an intro slide pager. It always shows four slides about publishing, browsing, downloading
 * and adding sticker packs. A fifth slide asks for storage access, and it is added only when that
 * permission is missing. Swiping is governed by one navigation policy that setSwipeLocks replaces
 * wholesale, so the flags in force are whatever the latest call set, not a per-slide setting.
 * Every permission request uses request code 1 and comes back through onRequestPermissionsResult,
 * which either asks again through a dialog or unlocks swiping and moves to the next slide. A page
 * listener locks both swipe directions on the permission slide until the user acts.
 */
package com.example.samplestickerapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import intro.IntroSlidesActivity;
import intro.NavigationPolicy;
import slide.Slide;

/**
 * Extends the intro library's slide activity, so addSlide, nextSlide, setNavigationPolicy and
 * setBackButtonVisible are inherited from that base class.
 */
public class NuevasFunciones extends IntroSlidesActivity {
    /**
     * Before API 23 there is no battery optimization exemption to query, so the method reports
     * true and callers treat the device as already exempt. From API 23 it asks PowerManager about
     * this package.
     */
    private boolean isBatteryOptimizationIgnored() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            return pm.isIgnoringBatteryOptimizations(packageName);
        } else {
            return true;
        }
    }

    /**
     * Each call installs a new policy whose answers ignore currentPage, so the two flags apply to
     * every page until the next call. In onCreate the calls made before each addSlide therefore
     * overwrite one another, and the last one, (true, true), is what holds when the pager first
     * appears.
     */
    private void setSwipeLocks(final boolean swipeLeft, final boolean swipeRight) {
        setNavigationPolicy(new NavigationPolicy() {
            @Override
            public boolean canSwipeRight(int currentPage) {
                return swipeRight;
            }

            @Override
            public boolean canSwipeLeft(int currentPage) {
                return swipeLeft;
            }
        });
    }

    /**
     * The permission that decides whether to ask is READ_MEDIA_IMAGES on API 33 and up and
     * WRITE_EXTERNAL_STORAGE below. The whole set is requested only when that one is not granted,
     * with request code 1 so the answer reaches case 1 of onRequestPermissionsResult.
     */
    public static void requestStoragePermissions(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // READ_MEDIA_IMAGES is first in this array, so it is the result
                // onRequestPermissionsResult tests through grantResults[0].
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
            }
        } else {
            int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Here grantResults[0] will be READ_EXTERNAL_STORAGE, not the WRITE permission
                // checked just above.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 4113 are handled. The slide advances only when the battery
        // check now passes; otherwise the user stays put and the swipe policy is unchanged.
        if (requestCode == 4113) {
            if (isBatteryOptimizationIgnored()) {
                setSwipeLocks(true, false);
                nextSlide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int permiso;
        super.onCreate(savedInstanceState);
        // permiso is captured once, before any slide is added, and it alone decides whether the
        // permission slide exists.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permiso = ContextCompat.checkSelfPermission(NuevasFunciones.this, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permiso = ContextCompat.checkSelfPermission(NuevasFunciones.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        setBackButtonVisible(false);

        setSwipeLocks(true, false);
        addSlide(new Slide.Builder()
                .title("¡Comparte tus Stickers!")
                .description("Ahora podrás compartir tus stickers packs\ndesde la pestaña MIS STICKERS.\n" +
                        "Utiliza el botón PUBLICAR STICKER\n PACK para compartir tus stickers con\n otros usuarios que utilizan la App.\n\n")
                .background(com.edensoftt.stickersamor.R.color.colorAccent)
                .image(com.edensoftt.stickersamor.R.drawable.nuevasfunciones33)
                .scrollable(false)
                .build());

        setBackButtonVisible(false);
        setSwipeLocks(true, false);
        //Las imagenes iran en el siguiente orden
        addSlide(new Slide.Builder()
                .title("¡COMUNIDAD!")
                .description("Los stickers packs publicados se mostrarán en la pestaña COMUNIDAD\n")
                .image(com.edensoftt.stickersamor.R.drawable.nuevasfunciones11)
                .background(com.edensoftt.stickersamor.R.color.colorAccent)
                .scrollable(false)
                .build());

        setSwipeLocks(true, false);
        addSlide(new Slide.Builder()
                .title("¡DESCARGA!")
                .description("En la pestaña COMUNIDAD, Descarga los stickers packs de otros usuarios.\n" +
                        "Presiona el botón DESCARGAR desde la lista o ingresando al detalle del sticker pack.\n")
                .background(com.edensoftt.stickersamor.R.color.colorAccent)
                .image(com.edensoftt.stickersamor.R.drawable.nuevasfunciones22)
                .scrollable(false)
                .build());

        setSwipeLocks(true, true);
        addSlide(new Slide.Builder()
                .title("¡AGREGA A WHATSAPP!")
                .description("Ingresa al sticker pack descargado y\nPresiona el botón AGREGAR A WHATSAPP")
                .background(com.edensoftt.stickersamor.R.color.colorAccent)
                .image(com.edensoftt.stickersamor.R.drawable.nuevasfunciones44)
                .scrollable(false)
                .build());

        // With the permission already granted, the pager has four slides at positions 0 to 3.
        // Otherwise this fifth slide sits at position 4, the index the page listener below
        // watches.
        if (permiso != PackageManager.PERMISSION_GRANTED) {
            addSlide(new Slide.Builder()
                    .title("¡Son necesarios los permisos!")
                    .description("\nPara que la aplicación funcione correctamente, permita los permisos de escritura y lectura." +
                            "\n presione el botón DAR PERMISOS en la parte inferior.")
                    .background(com.edensoftt.stickersamor.R.color.colorAccent)
                    .scrollable(false)
                    .buttonLabel("DAR PERMISOS")
                    .buttonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is sent and both directions open at once, even before
                            // the user answers the system dialog.
                            NuevasFunciones.requestStoragePermissions(NuevasFunciones.this);
                            setSwipeLocks(true, true);
                        }
                    })
                    .build());
        }

        // This second check is separate from permiso and fires the system request at startup. A
        // user without access therefore sees the prompt over the first slide before reaching the
        // permission slide.
        int permissionCheck;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
            }
        } else {
            permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
            }
        }

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            boolean isAlreadyShown = sharedPreferences.getBoolean("isAlreadyShown", false);
            if (!isAlreadyShown) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isAlreadyShown", false);
                editor.commit();
            }
        }


        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("onPageSelected:", "pagina " + state);

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected:", "pagina " + position);
                // Position 4 is the permission slide, which exists only when permiso was not
                // granted. Arriving there locks both directions, so leaving it requires either the
                // button, which opens both, or a granted request result, which calls nextSlide.
                if (position == 4) {
                    setSwipeLocks(false, false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handle request codes
        switch (requestCode) {
            // Both the startup request and the DAR PERMISOS button use code 1. Only
            // grantResults[0] is inspected, and an empty array, which the platform returns when
            // the request is interrupted, counts as a denial.
            case 1: {
                // Check if request is granted or not
                if (grantResults.length == 0 || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {
                    // The dialog's single button runs requestStoragePermissions again, so a denial
                    // loops back to the system prompt each time the user presses it. That method
                    // asks only while its checked permission is still not granted.
                    AlertDialog dialog = new AlertDialog.Builder(this).setPositiveButton("Let's Go", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            requestStoragePermissions(NuevasFunciones.this);
                        }
                    }).create();
                    dialog.setTitle("¡Importante!");
                    String message = "\nDar los permisos de almacenamiento es crucial para que la aplicación funcione. Por favor conceda los permisos.";
                    dialog.setMessage(message);
                    dialog.show();
                } else {
                    // On a grant the policy becomes (true, false) and the pager moves one slide
                    // forward from wherever it currently is.
                    setSwipeLocks(true, false);
                    nextSlide();
                }

            }
        }
    }
}
