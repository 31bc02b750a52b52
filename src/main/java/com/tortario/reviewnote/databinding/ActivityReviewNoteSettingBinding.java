/*
 * Abstract binding for the settings screen holding two nested shimmer bindings and a toolbar. The
 * two nested bindings are marked Nullable because the subclass passes null when the included view
 * is absent, while the toolbar is required. All three are final and set once in the constructor.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ActivityReviewNoteSettingBinding extends ViewDataBinding {

    @androidx.annotation.Nullable
    public final com.tortario.reviewnote.databinding.ShimmerNoteListBinding shimmerNoteListBinding;
    @androidx.annotation.Nullable
    public final com.tortario.reviewnote.databinding.ShimmerReviewNoteAddBinding shimmerReviewNoteAdd;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    public ActivityReviewNoteSettingBinding(Object object, View view, com.tortario.reviewnote.databinding.ShimmerNoteListBinding shimmerNoteListBinding, com.tortario.reviewnote.databinding.ShimmerReviewNoteAddBinding shimmerReviewNoteAdd, androidx.appcompat.widget.Toolbar toolbar) {
        super(0, view, object);
        this.shimmerNoteListBinding = shimmerNoteListBinding;
        this.shimmerReviewNoteAdd = shimmerReviewNoteAdd;
        this.toolbar = toolbar;
    }
}
