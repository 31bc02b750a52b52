package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Declares no view fields and keeps no state of its own.
 */
public final class DialogCoinBasicBinding implements a_2 {

    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }

}
