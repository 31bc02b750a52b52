/*
 * Implements ViewBinding with no view fields and no bind method, and its getRoot() returns null.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class PostWriteTopicSubjectRadioButtonItemBinding implements ViewBinding {

    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
