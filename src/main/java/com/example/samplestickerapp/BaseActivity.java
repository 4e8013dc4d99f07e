/*
 * Base activity that makes the toolbar's up arrow act like the back button and always reports the
 * navigation as handled.
 */
package com.example.samplestickerapp;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
