package com.example.samplestickerapp;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Initialises Fresco, which the packs' SimpleDraweeView previews need.
 */
public class StickerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in Application.onCreate so Fresco is ready before any SimpleDraweeView is inflated.
        Fresco.initialize(this);
    }
}
