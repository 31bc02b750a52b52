/*
 * Abstract binding for the memo-writing screen holding a title edit text, the parent LinearLayout
 * and a toolbar, each set once in the constructor.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ActivityReviewNoteWriteMemoBinding extends ViewDataBinding {

    /**
     * Blank final constant; Java requires the static block below to assign it exactly once, and it
     * is set to 0.
     */
    public static final int NONE;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatEditText title;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout parent;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    static {
        NONE = 0;
    }

    public ActivityReviewNoteWriteMemoBinding(Object _bindingComponent, View _root
        , androidx.appcompat.widget.AppCompatEditText title, android.widget.LinearLayout parent, androidx.appcompat.widget.Toolbar toolbar) {
        super(0, _root, _bindingComponent);
        this.title = title;
        this.parent = parent;
        this.toolbar = toolbar;
    }
}
