/*
 * Binds item_main_home_widget_poke, a ConstraintLayout root with a title text, a help image, a
 * touch area view, a RecyclerView and a MaterialButton. Instances come only from bind, which both
 * inflate overloads call after inflating the layout. bind looks up the five children one after
 * another and keeps the id of the current lookup in a local. When a lookup returns null, control
 * leaves the labeled block and that id becomes the resource name in the thrown
 * NullPointerException. The order of lookups therefore decides which view is reported when several
 * are missing.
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
 * View binding of item_main_home_widget_poke.xml.
 */
public final class ItemMainHomeWidgetPokeBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.ImageView pokeHelp;

    /**
     * Plain View type, so the lookup accepts any view with this id and callers can use only View
     * methods on it, such as listeners.
     */
    @NonNull
    public final android.view.View touchArea;

    /**
     * Stored as found; this class sets no adapter and no layout manager, so the code holding the
     * binding must supply both before the list can show items.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView pokeRecycler;

    @NonNull
    public final com.google.android.material.button.MaterialButton button;

    private ItemMainHomeWidgetPokeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.ImageView pokeHelp, @NonNull android.view.View touchArea, @NonNull androidx.recyclerview.widget.RecyclerView pokeRecycler, @NonNull com.google.android.material.button.MaterialButton button) {
        this.rootView = rootView;
        this.title = title;
        this.pokeHelp = pokeHelp;
        this.touchArea = touchArea;
        this.pokeRecycler = pokeRecycler;
        this.button = button;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetPokeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetPokeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_main_home_widget_poke, parent, false);
        // Adding after inflation lets the view join parent only on request; with attachToParent
        // true and a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetPokeBinding bind(@NonNull View rootView) {
        int id;
        // Five sequential lookups; if title and pokeHelp exist but touchArea does not, the method
        // throws naming touchArea and never searches for pokeRecycler or button.
        missingId: {
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.pokeHelp;
            android.widget.ImageView pokeHelp = ViewBindings.findChildViewById(rootView, id);
            if (pokeHelp == null) {
                break missingId;
            }

            id = R.id.touchArea;
            android.view.View touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            id = R.id.pokeRecycler;
            androidx.recyclerview.widget.RecyclerView pokeRecycler = ViewBindings.findChildViewById(rootView, id);
            if (pokeRecycler == null) {
                break missingId;
            }

            id = R.id.button;
            com.google.android.material.button.MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, and the root cast requires a
            // ConstraintLayout root.
            return new ItemMainHomeWidgetPokeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, title, pokeHelp, touchArea, pokeRecycler, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
