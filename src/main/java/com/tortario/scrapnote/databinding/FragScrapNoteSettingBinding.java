/*
 * Holds the root ConstraintLayout of frag_scrap_note_setting and its one RecyclerView. Both
 * inflate overloads inflate without attaching, add the result to the parent when asked, and then
 * pass it to bind. bind casts the root and looks up the recycler by R.id.recycler.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.tortario.scrapnote.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FragScrapNoteSettingBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recycler;

    public FragScrapNoteSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.recycler = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragScrapNoteSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragScrapNoteSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so bind always receives the layout root itself rather than the
        // parent.
        View root = inflater.inflate(R.layout.frag_scrap_note_setting, parent, false);
        if (attachToParent) {
            // Attaching is done by hand here, so attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragScrapNoteSettingBinding bind(@NonNull View rootView) {
        // A root that is not a ConstraintLayout throws ClassCastException.
        return new FragScrapNoteSettingBinding((ConstraintLayout) rootView,
                (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler));
    }
}
