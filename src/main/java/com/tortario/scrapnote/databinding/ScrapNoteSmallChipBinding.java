package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Declares no fields and no constructor, so it holds no views.
 */
public final class ScrapNoteSmallChipBinding implements a_2 {

    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }

}
