/*
 * Binds item_main_home_widget_quiz, a FrameLayout root holding nine required children: five text
 * views, a chevron image, a RecyclerView, a MaterialButton and a LottieAnimationView. The inflate
 * overloads inflate this layout and pass the root to bind, the only method that creates instances.
 * bind checks each child in field order and leaves at the first miss with a NullPointerException
 * naming that id. With nine views in a row, that order sets which single view is reported when a
 * layout variant lacks several. getRoot returns the FrameLayout type, so callers get the root
 * without a cast.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of item_main_home_widget_quiz.xml.
 */
public final class ItemMainHomeWidgetQuizBinding implements ViewBinding {

    /**
     * The root is a FrameLayout, and bind casts to that type, so a root of any other type fails
     * with ClassCastException.
     */
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final android.widget.TextView widgetName;

    /**
     * The text views are held as plain TextView fields; this class sets no text on any of them.
     */
    @NonNull
    public final android.widget.TextView tvStatusMessage;

    @NonNull
    public final android.widget.TextView statement;

    @NonNull
    public final android.widget.TextView ctaTxt;

    @NonNull
    public final android.widget.ImageView ivChevron;

    /**
     * Held as found, with no adapter or layout manager set by this class.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView tvAnswerCount;

    /**
     * Declared as MaterialButton, so the view with this id must be that class or a subclass, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton btnCta;

    /**
     * Type from the Lottie library; this class sets no animation and does not play one.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottie;

    private ItemMainHomeWidgetQuizBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView widgetName, @NonNull android.widget.TextView tvStatusMessage, @NonNull android.widget.TextView statement, @NonNull android.widget.TextView ctaTxt, @NonNull android.widget.ImageView ivChevron, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView tvAnswerCount, @NonNull com.google.android.material.button.MaterialButton btnCta, @NonNull com.airbnb.lottie.LottieAnimationView lottie) {
        this.rootView = rootView;
        this.widgetName = widgetName;
        this.tvStatusMessage = tvStatusMessage;
        this.statement = statement;
        this.ctaTxt = ctaTxt;
        this.ivChevron = ivChevron;
        this.recyclerView = recyclerView;
        this.tvAnswerCount = tvAnswerCount;
        this.btnCta = btnCta;
        this.lottie = lottie;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetQuizBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null, so the root is detached and its layout_ attributes are not applied
        // until the caller adds it to a parent with its own params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_main_home_widget_quiz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetQuizBinding bind(@NonNull View rootView) {
        int id;
        // Nine lookups in order; if widgetName through ctaTxt are present and ivChevron is
        // missing, the break happens with id set to the ivChevron id, and recyclerView and the
        // views after it are never searched.
        missingId: {
            id = R.id.widgetName;
            android.widget.TextView widgetName = ViewBindings.findChildViewById(rootView, id);
            if (widgetName == null) {
                break missingId;
            }

            id = R.id.tvStatusMessage;
            android.widget.TextView tvStatusMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusMessage == null) {
                break missingId;
            }

            id = R.id.statement;
            android.widget.TextView statement = ViewBindings.findChildViewById(rootView, id);
            if (statement == null) {
                break missingId;
            }

            id = R.id.ctaTxt;
            android.widget.TextView ctaTxt = ViewBindings.findChildViewById(rootView, id);
            if (ctaTxt == null) {
                break missingId;
            }

            id = R.id.ivChevron;
            android.widget.ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
            if (ivChevron == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvAnswerCount;
            android.widget.TextView tvAnswerCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswerCount == null) {
                break missingId;
            }

            id = R.id.btnCta;
            com.google.android.material.button.MaterialButton btnCta = ViewBindings.findChildViewById(rootView, id);
            if (btnCta == null) {
                break missingId;
            }

            id = R.id.lottie;
            com.airbnb.lottie.LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            // All nine children have been found at this point, and the FrameLayout cast of the
            // root is the last check that can still fail.
            return new ItemMainHomeWidgetQuizBinding((android.widget.FrameLayout) rootView, widgetName, tvStatusMessage, statement, ctaTxt, ivChevron, recyclerView, tvAnswerCount, btnCta, lottie);
        }
        // The resource name comes from the root's Resources, so the message names the id as the
        // app defines it, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
