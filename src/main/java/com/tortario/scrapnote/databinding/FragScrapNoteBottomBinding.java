/*
 * Holds the six views of frag_scrap_note_bottom as public final fields and offers static factories
 * for them. The two inflate overloads build through ViewDataBinding.inflateInternal with the
 * default component. bind wraps a view that is already inflated. A concrete subclass supplies the
 * views by position through the constructor.
 */
package com.tortario.scrapnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.tortario.scrapnote.R;

import androidx.databinding.ViewDataBinding;

public abstract class FragScrapNoteBottomBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnCreate;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView noteRecycler;
    @NonNull
    public final android.view.View viewDot;
    @NonNull
    public final com.google.android.material.chip.ChipGroup chipGroup;
    @NonNull
    public final com.google.android.material.chip.ChipGroup rvWrongTagSub;
    /**
     * Parameter order differs from field order: viewDot comes last here. Subclasses pass views by
     * position, and the two chip groups share a type, so swapping them still compiles.
     */
    public FragScrapNoteBottomBinding(Object _bindingComponent, View _root
        , com.google.android.material.button.MaterialButton btnCreate, android.widget.ImageView imageView, androidx.recyclerview.widget.RecyclerView noteRecycler,com.google.android.material.chip.ChipGroup chipGroup, com.google.android.material.chip.ChipGroup rvWrongTagSub, android.view.View viewDot
    ) {
        // The third argument is the count of observable local fields. It is zero here, which
        // matches the subclass, whose onFieldChange always returns false.
        super(_bindingComponent, _root, 0);
        this.btnCreate = btnCreate;
        this.imageView = imageView;
        this.noteRecycler = noteRecycler;
        this.chipGroup = chipGroup;
        this.rvWrongTagSub = rvWrongTagSub;
        this.viewDot = viewDot;
    }

  @NonNull
  public static FragScrapNoteBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragScrapNoteBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_scrap_note_bottom, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragScrapNoteBottomBinding bind(@NonNull View view) {
    // The cast holds only when the view's layout resolves to this binding type.
    return (FragScrapNoteBottomBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.frag_scrap_note_bottom);
  }
}
