/*
 * Abstract data binding for the qanda editor layout that exposes its QalculatorEditorView and its
 * toolbar; it passes 0 to ViewDataBinding as the count of observed fields, and a subclass supplies
 * the views.
 */
package com.tortario.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

import com.tortario.qalculator.editor.QalculatorEditorView;

public abstract class LayoutQandaEditorBinding extends ViewDataBinding {

    @NonNull
    public final QalculatorEditorView qalculatorEditorView;

    @NonNull
    public final Toolbar qandaEditorToolbar;

    public LayoutQandaEditorBinding(Object _bindingComponent, View _root, QalculatorEditorView qalculatorEditorView, Toolbar qandaEditorToolbar) {
        super(_bindingComponent, _root, 0);
        this.qalculatorEditorView = qalculatorEditorView;
        this.qandaEditorToolbar = qandaEditorToolbar;
    }

}
