package com.teldabex.cn.android.model;

import android.net.Uri;

/**
 * A gallery image in the image picker: its file uri, its orientation in degrees and whether it is
 * selected.
 */
public class SelectorImage extends BaseModel {
    private Uri uri;
    private int degree;
    private boolean selected;

    public SelectorImage(Uri uri, int degree, boolean selected) {
        this.uri = uri;
        this.degree = degree;
        this.selected = selected;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
