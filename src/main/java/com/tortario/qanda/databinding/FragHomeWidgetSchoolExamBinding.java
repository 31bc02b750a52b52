/*
 * Binds the school-exam home widget layout: a LinearLayout root with content, title, container and
 * information views plus two more text views. Both inflate overloads inflate the tree unattached
 * and pass it to bind, which looks up each required view in a fixed order and stops at the first
 * one it cannot find. A complete set goes to the private constructor; otherwise bind throws with
 * the name of the missing id.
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
 * View binding of frag_home_widget_school_exam.xml.
 */
public final class FragHomeWidgetSchoolExamBinding implements ViewBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout content;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.LinearLayout container;

    @NonNull
    public final android.widget.LinearLayout information;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvInformation;

    private FragHomeWidgetSchoolExamBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout content, @NonNull android.widget.TextView title, @NonNull android.widget.LinearLayout container, @NonNull android.widget.LinearLayout information, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvInformation) {
        this.rootView = rootView;
        this.content = content;
        this.title = title;
        this.container = container;
        this.information = information;
        this.tvTitle = tvTitle;
        this.tvInformation = tvInformation;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragHomeWidgetSchoolExamBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes produce no LayoutParams until some
        // container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragHomeWidgetSchoolExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build LayoutParams for the
        // root from that parent while still returning the layout's own root for bind.
        View root = inflater.inflate(R.layout.frag_home_widget_school_exam, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragHomeWidgetSchoolExamBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the first
        // view that was not found.
        int id;
        // Each failed lookup jumps straight out of this labelled block to the error path below, so
        // the six checks need no nesting.
        missingId: {
            id = R.id.content;
            android.widget.LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.container;
            android.widget.LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.information;
            android.widget.LinearLayout information = ViewBindings.findChildViewById(rootView, id);
            if (information == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvInformation;
            android.widget.TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
            if (tvInformation == null) {
                break missingId;
            }

            return new FragHomeWidgetSchoolExamBinding((android.widget.LinearLayout) rootView, content, title, container, information, tvTitle, tvInformation);
        }
        // getResourceName returns the full package:type/entry form; if title were the missing
        // view, the message would end in :id/title, preceded by the resource package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
