/*
 * Gives typed access to a LinearLayout root and five children: three TextViews, a RecyclerView and
 * a MaterialButton. inflate builds the tree from the layout and hands it to bind. bind finds each
 * child by id in declaration order and builds the binding only when all five exist. If any one is
 * absent, bind throws a NullPointerException naming that id, so a caller never receives a partly
 * filled binding. The RecyclerView is exposed as found; this class sets no adapter or layout
 * manager on it.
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
 * View binding of item_main_home_widget_survey.xml.
 */
public final class ItemMainHomeWidgetSurveyBinding implements ViewBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvStatement;

    @NonNull
    public final android.widget.TextView tvStatementDescription;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnSubmit;

    private ItemMainHomeWidgetSurveyBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvStatement, @NonNull android.widget.TextView tvStatementDescription, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull com.google.android.material.button.MaterialButton btnSubmit) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvStatement = tvStatement;
        this.tvStatementDescription = tvStatementDescription;
        this.recyclerView = recyclerView;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for the three-argument inflate with no parent and no attaching; the caller adds
        // getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is forwarded here because attaching, when asked for, happens on the next lines.
        // With true the inflater would return the parent instead of the layout root, and bind
        // would search the wrong tree.
        View root = inflater.inflate(R.layout.item_main_home_widget_survey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetSurveyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvTitle;
            // findChildViewById searches the views under rootView, not rootView itself, and
            // returns null when nothing matches. Its generic result is cast to the declared type,
            // so a view of another class under this id throws ClassCastException.
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvStatement;
            android.widget.TextView tvStatement = ViewBindings.findChildViewById(rootView, id);
            if (tvStatement == null) {
                break missingId;
            }

            id = R.id.tvStatementDescription;
            android.widget.TextView tvStatementDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvStatementDescription == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            com.google.android.material.button.MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the root must be a LinearLayout for the
            // cast to pass.
            return new ItemMainHomeWidgetSurveyBinding((android.widget.LinearLayout) rootView, tvTitle, tvStatement, tvStatementDescription, recyclerView, btnSubmit);
        }
        // For example, if tvTitle and tvStatement are found but tvStatementDescription is not, id
        // still equals R.id.tvStatementDescription here, and the message ends with that entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
