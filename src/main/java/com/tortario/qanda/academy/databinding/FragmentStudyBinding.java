/*
 * Gives typed access to a FrameLayout-rooted layout with an error-page binding, a tab group frame,
 * a tab strip, a toolbar and a ViewPager2. Both inflate overloads end in bind. bind runs five
 * nested checks and returns a binding only when every id is found. Any failure drops to a single
 * throw that names the id that failed.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tortario.qanda.academy.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

/**
 * View binding of fragment_study.xml, the layout of the main screen's study tab (StudyFragment):
 * the toolbar holding the tab strip, the tabs' pager and the included error page. Written from its
 * caller.
 */
public final class FragmentStudyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LayoutNetworkErrorBinding error;

    @NonNull
    public final FrameLayout tabGroup;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentStudyBinding(@NonNull FrameLayout rootView,
            @NonNull LayoutNetworkErrorBinding error, @NonNull FrameLayout tabGroup,
            @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.error = error;
        this.tabGroup = tabGroup;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and attached through addView only on request;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_study, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStudyBinding bind(@NonNull View rootView) {
        // id follows each lookup, so the exception after the nested checks reports the view that
        // stopped the descent.
        int id = R.id.error;
        View error = ViewBindings.findChildViewById(rootView, id);
        if (error != null) {
            // The error include is wrapped before the other four ids are checked, in the same
            // order as the constructor's parameters.
            LayoutNetworkErrorBinding binding_error = LayoutNetworkErrorBinding.bind(error);
            id = R.id.tab_group;
            // findChildViewById searches all of the root's descendants, so nesting depth does not
            // matter, but an id placed on the root itself is not matched.
            FrameLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabGroup != null) {
                id = R.id.tabs;
                TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
                if (tabs != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = R.id.view_pager;
                        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                        if (viewPager != null) {
                            // Runs only after all five lookups returned non-null views. The root
                            // must be a FrameLayout for the cast.
                            return new FragmentStudyBinding((FrameLayout) rootView, binding_error,
                                    tabGroup, tabs, toolbar, viewPager);
                        }
                    }
                }
            }
        }
        // For example, if toolbar is missing, tabs was already found, id holds R.id.toolbar, and
        // view_pager is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
