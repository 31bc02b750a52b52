/*
 * Binds the btnConcept field of a ConceptAdapter.ConceptViewHolder to its Button by id and clears
 * it on unbind, which throws IllegalStateException if repeated.
 */
package com.tortario.qanda.presenetation.qandaSearch.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class ConceptAdapter$ConceptViewHolder_ViewBinding implements Unbinder {
    private ConceptAdapter.ConceptViewHolder target;

    @UiThread
    public ConceptAdapter$ConceptViewHolder_ViewBinding(ConceptAdapter.ConceptViewHolder target, View source) {
        this.target = target;

        // Fails at construction if the id is missing from the item view or the view is not a
        // Button.
        target.btnConcept = Utils.findRequiredViewAsType(source, R.id.btn_concept, "field 'btnConcept'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConceptAdapter.ConceptViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnConcept = null;
    }
}
