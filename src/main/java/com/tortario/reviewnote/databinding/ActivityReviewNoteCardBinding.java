/*
 * Abstract binding for the card screen that exposes its toolbar as a final field, set once by the
 * constructor from the view the subclass looks up.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ActivityReviewNoteCardBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    public ActivityReviewNoteCardBinding(Object object, View view, androidx.appcompat.widget.Toolbar toolbar) {
        super(0, view, object);
        this.toolbar = toolbar;
    }
}
