/*
 * Builds a typed view holder for a layout whose root is a ConstraintLayout holding an ImageView, a
 * TextView and a Button. Both inflate overloads create the view tree and pass it to bind. bind
 * looks up the three children in a fixed order and builds the binding only when all of them exist.
 * Otherwise it throws, naming the first id it could not find. The binding holds final references
 * to those views and keeps no other state.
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
 * View binding of item_main_home_widget_school_exam_user_paper.xml.
 */
public final class ItemMainHomeWidgetSchoolExamUserPaperBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.Button button;

    private ItemMainHomeWidgetSchoolExamUserPaperBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView title, @NonNull android.widget.Button button) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.button = button;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamUserPaperBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to create layout params for the root,
        // so the root's layout attributes from the XML are not kept until some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamUserPaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets fitting layout params. Attaching is left to
        // the addView below, so inflate returns the layout root itself, which is what bind needs.
        // If attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_main_home_widget_school_exam_user_paper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamUserPaperBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break out of this block it still holds the id
        // that came back null. For example, if icon is found but title is not, the error names
        // title.
        missingId: {
            id = R.id.icon;
            android.widget.ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.button;
            android.widget.Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new ItemMainHomeWidgetSchoolExamUserPaperBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, icon, title, button);
        }
        // This is reached only when a lookup above returned null. getResourceName turns the int id
        // into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
