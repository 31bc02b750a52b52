/*
 * Implements ViewBinding with no fields and a getRoot that returns null.
 */
package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ScrapNoteSmallChipBinding implements ViewBinding {

    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }

}
