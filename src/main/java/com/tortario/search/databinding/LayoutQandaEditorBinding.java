package com.tortario.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import c5.j;

import com.tortario.qalculator.editor.QalculatorEditorView;

/**
 * Base binding for layout_qanda_editor. It holds the editor and toolbar, and the 0 passed up means
 * no observed fields.
 */
public abstract class LayoutQandaEditorBinding extends j {

    @NonNull
    public final QalculatorEditorView editorView;

    @NonNull
    public final Toolbar toolbar;

    public LayoutQandaEditorBinding(Object _bindingComponent, View _root, QalculatorEditorView editorView, Toolbar toolbar) {
        super(0, _root, _bindingComponent);
        this.editorView = editorView;
        this.toolbar = toolbar;
    }

}
