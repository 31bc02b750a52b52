/*
 * Binds the views of the AI tutor bots home widget layout. The inflate overloads inflate that
 * layout and hand its root to bind. bind looks up the title container, title, chevron and bot list
 * by id and wraps them, with the LinearLayout root, in one immutable holder. A layout that lacks
 * any of the four ids makes bind throw rather than return a binding with null fields.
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
 * View binding of item_main_home_widget_ai_tutor_bots.xml.
 */
public final class ItemMainHomeWidgetAiTutorBotsBinding implements ViewBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout titleContainer;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.ImageView ivChevron;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView aiTutorBotsRecyclerView;

    private ItemMainHomeWidgetAiTutorBotsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout titleContainer, @NonNull android.widget.TextView title, @NonNull android.widget.ImageView ivChevron, @NonNull androidx.recyclerview.widget.RecyclerView aiTutorBotsRecyclerView) {
        this.rootView = rootView;
        this.titleContainer = titleContainer;
        this.title = title;
        this.ivChevron = ivChevron;
        this.aiTutorBotsRecyclerView = aiTutorBotsRecyclerView;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetAiTutorBotsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes are not turned into LayoutParams, and
        // the caller must add the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetAiTutorBotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent with attach false so the parent still supplies LayoutParams for
        // the root. The root is then added by hand only when asked, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_main_home_widget_ai_tutor_bots, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetAiTutorBotsBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so a failed lookup that breaks out of the block
        // leaves the missing view's id for the message; a layout missing only ivChevron ends with
        // id set to R.id.ivChevron.
        int id;
        missingId: {
            id = R.id.titleContainer;
            android.widget.LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.ivChevron;
            android.widget.ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
            if (ivChevron == null) {
                break missingId;
            }

            id = R.id.aiTutorBotsRecyclerView;
            androidx.recyclerview.widget.RecyclerView aiTutorBotsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (aiTutorBotsRecyclerView == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a LinearLayout; any other root type
            // fails here with a ClassCastException.
            return new ItemMainHomeWidgetAiTutorBotsBinding((android.widget.LinearLayout) rootView, titleContainer, title, ivChevron, aiTutorBotsRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
