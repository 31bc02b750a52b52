/*
 * Hand-written view binding for the local store screen: a ConstraintLayout root and its
 * RecyclerView, both taken from one inflation in inflate and kept final.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;

public final class ActvLocalstoreBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView localStoreRecyclerView;

    public ActvLocalstoreBinding(
            @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView localStoreRecyclerView
    ) {
        this.rootLayout = rootLayout;
        this.localStoreRecyclerView = localStoreRecyclerView;
    }
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }

    /** Inflates actv_localstore.xml (the stored-preference screen: its list). */
    @NonNull
    public static ActvLocalstoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the root itself is returned and parent
        // only supplies layout params; attaching happens separately below.
        View root = inflater.inflate(R.layout.actv_localstore, parent, false);
        // A true flag with a null parent is ignored, which leaves the root detached.
        if (attachToParent && parent != null) parent.addView(root);
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new ActvLocalstoreBinding((ConstraintLayout) root, root.findViewById(R.id.local_store_recycler_view));
    }
}
