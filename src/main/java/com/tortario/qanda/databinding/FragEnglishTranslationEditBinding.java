/*
 * Holds the LinearLayout root of the frag_english_translation_edit layout together with its
 * toolbar and its editable text field, so a fragment reaches them through fields instead of
 * repeated lookups. inflate builds the view tree and hands it to bind, which finds both children
 * by id and wraps them with the root.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;

/**
 * View binding of frag_english_translation_edit.xml: editing the recognised original text
 * (EnglishTranslateEditFragment), written from the views the fragment uses.
 */
public final class FragEnglishTranslationEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final EditText originalTextEdit;

    private FragEnglishTranslationEditBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull EditText originalTextEdit) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.originalTextEdit = originalTextEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragEnglishTranslationEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is the layout's own root, which
        // bind casts to LinearLayout; attaching happens on the next line, by hand, and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.frag_english_translation_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragEnglishTranslationEditBinding bind(@NonNull View rootView) {
        // Both children are looked up by id below the root, and the root itself must be a
        // LinearLayout or the cast throws ClassCastException.
        return new FragEnglishTranslationEditBinding((LinearLayout) rootView,
            ViewBindings.findChildViewById(rootView, R.id.toolbar),
            ViewBindings.findChildViewById(rootView, R.id.original_text_edit));
    }
}
