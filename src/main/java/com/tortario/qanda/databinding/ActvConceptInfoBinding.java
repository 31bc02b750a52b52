/*
 * Builds the concept screen's binding directly in the private constructor. That constructor looks
 * up the toolbar include and three groups of tab views, each a container, a label and an
 * underline, plus the fragment container. inflate is the only way to get one, and there is no bind
 * method or presence check, so each lookup result is stored as found.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;

/** View binding of actv_concept_info.xml: the concept screen's toolbar, its three tabs and their fragments' container. */
public final class ActvConceptInfoBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LayoutContentToolbarBinding toolbar;
    @NonNull public final View layoutAll;
    @NonNull public final View layoutVideo;
    @NonNull public final View layoutBook;
    @NonNull public final TextView tvAll;
    @NonNull public final TextView tvVideo;
    @NonNull public final TextView tvBook;
    @NonNull public final View vAllUnderline;
    @NonNull public final View vVideoUnderline;
    @NonNull public final View vBookUnderline;
    @NonNull public final FrameLayout container;

    private ActvConceptInfoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The toolbar include is wrapped at once in its own binding, built from the view found by
        // R.id.toolbar.
        toolbar = LayoutContentToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        // rootView.findViewById searches rootView itself as well as its descendants.
        layoutAll = rootView.findViewById(R.id.layout_all);
        layoutVideo = rootView.findViewById(R.id.layout_video);
        layoutBook = rootView.findViewById(R.id.layout_book);
        tvAll = rootView.findViewById(R.id.tv_all);
        tvVideo = rootView.findViewById(R.id.tv_video);
        tvBook = rootView.findViewById(R.id.tv_book);
        vAllUnderline = rootView.findViewById(R.id.v_all_underline);
        vVideoUnderline = rootView.findViewById(R.id.v_video_underline);
        vBookUnderline = rootView.findViewById(R.id.v_book_underline);
        container = rootView.findViewById(R.id.container);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActvConceptInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActvConceptInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for LayoutParams without attaching. addView runs only when
        // attachToParent is true, which needs a non-null parent, and the cast requires a
        // LinearLayout root.
        View root = inflater.inflate(R.layout.actv_concept_info, parent, false);
        if (attachToParent) parent.addView(root);
        return new ActvConceptInfoBinding((LinearLayout) root);
    }
}
