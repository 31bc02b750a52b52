package com.tortario.qanda.baseapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Declares no view fields; only getRoot is implemented.
 */
public final class ItemChatTemplateButtonBinding implements a_2 {
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
