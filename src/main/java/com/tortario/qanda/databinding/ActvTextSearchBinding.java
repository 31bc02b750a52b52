/*
 * Binds the text search layout, whose root is a FrameLayout, to typed fields: a toolbar, a search
 * field with a clear icon, a result container, a grade setting panel, an error view and a progress
 * bar. Inflation goes through bind, which finds each child by id and wraps the three included
 * layouts (toolbar_search, layout_setting_grade and error) in their own binding classes, so
 * callers use those nested bindings for the inner views. The first id not found aborts with a
 * NullPointerException naming it.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

/** View binding of actv_text_search.xml, the text search screen. */
public final class ActvTextSearchBinding implements ViewBinding {
    /**
     * The root is exposed here as the public rootLayout as well as through getRoot; both refer to
     * the same FrameLayout.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final LayoutContentToolbarBinding toolbarSearch;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final FrameLayout textSearchResultContainer;

    @NonNull
    public final LayoutSettingGradeBinding layoutSettingGrade;

    @NonNull
    public final LayoutNetworkErrorBinding error;

    @NonNull
    public final ProgressBar progress;

    private ActvTextSearchBinding(@NonNull FrameLayout rootLayout, @NonNull LayoutContentToolbarBinding toolbarSearch,
            @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull FrameLayout textSearchResultContainer,
            @NonNull LayoutSettingGradeBinding layoutSettingGrade, @NonNull LayoutNetworkErrorBinding error,
            @NonNull ProgressBar progress) {
        this.rootLayout = rootLayout;
        this.toolbarSearch = toolbarSearch;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.textSearchResultContainer = textSearchResultContainer;
        this.layoutSettingGrade = layoutSettingGrade;
        this.error = error;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActvTextSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActvTextSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the FrameLayout root itself is returned and can be cast in bind; a
        // true attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.actv_text_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActvTextSearchBinding bind(@NonNull View rootView) {
        // The id of each lookup is stored before it runs, so a break leaves the missing child's id
        // for the message; a layout without iv_clear, for example, reports iv_clear, and the later
        // children are not looked up.
        int id;
        missingId: {
            id = R.id.toolbar_search;
            View toolbarSearch = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSearch == null) break missingId;
            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) break missingId;
            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) break missingId;
            // This id is camelCase, unlike the others here, so the layout must declare it under
            // exactly this name for the R field to exist.
            id = R.id.textSearchResultContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.layout_setting_grade;
            View layoutSettingGrade = ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingGrade == null) break missingId;
            id = R.id.error;
            View error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) break missingId;
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missingId;
            // The nested bind calls run only after all seven children were found; the included
            // roots are handed to their binding classes as plain Views.
            return new ActvTextSearchBinding((FrameLayout) rootView, LayoutContentToolbarBinding.bind(toolbarSearch),
                    etSearch, ivClear, container, LayoutSettingGradeBinding.bind(layoutSettingGrade),
                    LayoutNetworkErrorBinding.bind(error), progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
