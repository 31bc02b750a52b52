/*
 * A ViewBinding declaring no fields, inflate or bind methods; getRoot is its only member.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ViewQandaShortcutNotificationBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
