/*
 * Binds a tab layout with a ConstraintLayout root holding an ImageView, a TextView and a
 * LinearLayout. inflate builds the tree and passes it to bind. bind looks for icon, then title,
 * then text1Layout, and either builds the binding with all three or throws a NullPointerException
 * naming the first missing id. The binding stores only these references, so it reflects whatever
 * state the views themselves hold.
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
 * View binding of item_view_home_widget_school_exam_tab.xml.
 */
public final class ItemViewHomeWidgetSchoolExamTabBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.LinearLayout text1Layout;

    private ItemViewHomeWidgetSchoolExamTabBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView title, @NonNull android.widget.LinearLayout text1Layout) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.text1Layout = text1Layout;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewHomeWidgetSchoolExamTabBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout params from the XML are not kept; the container
        // that later adds it supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewHomeWidgetSchoolExamTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; attaching, if requested, is
        // done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_view_home_widget_school_exam_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewHomeWidgetSchoolExamTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is assigned before each search, so after a break it names the failing child; if
            // icon is found but title is not, the message ends with title.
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

            id = R.id.text1Layout;
            // findChildViewById only searches below rootView and returns null on no match; the
            // result must be a LinearLayout or the assignment's cast fails.
            android.widget.LinearLayout text1Layout = ViewBindings.findChildViewById(rootView, id);
            if (text1Layout == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException.
            return new ItemViewHomeWidgetSchoolExamTabBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, icon, title, text1Layout);
        }
        // getResourceName converts the failing int id into the readable name used in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
