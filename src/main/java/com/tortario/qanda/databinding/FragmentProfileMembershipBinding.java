/*
 * Binds fragment_profile_membership, whose root is a LinearLayout, to three typed fields: the
 * LinearLayout under punda_layout, and RecyclerViews for recyclerview_membership and
 * recyclerview_workbook_membership. Both inflate overloads end in bind, which finds these three by
 * id in that order and throws a NullPointerException naming the first id it misses. Only after all
 * three are found does bind build the binding through the private constructor.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of fragment_profile_membership.xml: the user's memberships: the membership list, and the workbook memberships (not in the Korean locale).
 */
public final class FragmentProfileMembershipBinding implements ViewBinding {
    /**
     * The inflated layout's top view, taken from the argument to bind and cast to LinearLayout;
     * unlike the other fields it is not found by id.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout pundaLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerviewMembership;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerviewWorkbookMembership;

    private FragmentProfileMembershipBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout pundaLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerviewMembership, @NonNull androidx.recyclerview.widget.RecyclerView recyclerviewWorkbookMembership) {
        this.rootView = rootView;
        this.pundaLayout = pundaLayout;
        this.recyclerviewMembership = recyclerviewMembership;
        this.recyclerviewWorkbookMembership = recyclerviewWorkbookMembership;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params have nothing to be resolved against, and the
        // view is returned unattached.
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent: the view is added with parent.addView, which
     * throws a NullPointerException on null.
     */
    @NonNull
    public static FragmentProfileMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(com.tortario.qanda.R.layout.fragment_profile_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileMembershipBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it still holds the id that was not
        // found.
        int id;
        missingId: {
            id = com.tortario.qanda.R.id.punda_layout;
            android.widget.LinearLayout pundaLayout = ViewBindings.findChildViewById(rootView, id);
            if (pundaLayout == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.recyclerview_membership;
            androidx.recyclerview.widget.RecyclerView recyclerviewMembership = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewMembership == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.recyclerview_workbook_membership;
            androidx.recyclerview.widget.RecyclerView recyclerviewWorkbookMembership = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewWorkbookMembership == null) {
                break missingId;
            }
            return new FragmentProfileMembershipBinding((android.widget.LinearLayout) rootView, pundaLayout, recyclerviewMembership, recyclerviewWorkbookMembership);
        }
        // getResourceName turns the int id into its resource name, so the message shows, for
        // example, a name ending in id/punda_layout instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
