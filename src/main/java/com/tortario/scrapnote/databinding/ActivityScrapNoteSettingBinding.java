/*
 * Abstract data binding base for the scrap note setting layout. It holds two nested shimmer
 * bindings and the toolbar as final fields. Static inflate and bind go through ViewDataBinding
 * with the default component. ActivityScrapNoteSettingBindingImpl builds the nested bindings from
 * the views it finds during mapping.
 */
package com.tortario.scrapnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.tortario.scrapnote.R;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityScrapNoteSettingBinding extends ViewDataBinding {

  /**
   * Nested binding created by the Impl's bindShimmerNoteList from mapping slot 1.
   */
  @NonNull
  public final ShimmerNoteListBinding noteListBinding;

  /**
   * Nested binding created by the Impl's bindShimmerScrapNoteAdd from mapping slot 2.
   */
  @NonNull
  public final ShimmerScrapNoteAddBinding scrapNoteAddBinding;

  @NonNull
  public final Toolbar toolbar;

  public ActivityScrapNoteSettingBinding(Object _bindingComponent, View _root,
      ShimmerNoteListBinding noteListBinding, ShimmerScrapNoteAddBinding scrapNoteAddBinding,
      Toolbar toolbar) {
    // No observable local fields, so no listeners are attached.
    super(_bindingComponent, _root, 0);
    this.noteListBinding = noteListBinding;
    this.scrapNoteAddBinding = scrapNoteAddBinding;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityScrapNoteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrapNoteSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_scrap_note_setting, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScrapNoteSettingBinding bind(@NonNull View view) {
    // The cast holds only when the view's tag matches this layout. For a tag of another listed
    // layout, the mapper throws instead.
    return (ActivityScrapNoteSettingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_scrap_note_setting);
  }
}
