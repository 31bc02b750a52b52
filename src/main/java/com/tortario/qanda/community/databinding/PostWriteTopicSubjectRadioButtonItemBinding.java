package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Holds no views; getRoot() always returns null.
 */
public final class PostWriteTopicSubjectRadioButtonItemBinding implements a_2 {

    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
