/*
 * Inflates activity_main with no parent and looks up its pack list once, so the activity can set
 * the root as its content and reach the list through a field.
 */
package com.example.samplestickerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.edensoftt.stickersamor.R;

/**
 * View binding of the activity_main layout.
 */
public final class ActivityMainBinding {
    private final View root;
    public final ListView packList;

    private ActivityMainBinding(View root) {
        this.root = root;
        // Null if the inflated layout has no view with this id.
        this.packList = root.findViewById(R.id.packList);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return root;
    }
}
