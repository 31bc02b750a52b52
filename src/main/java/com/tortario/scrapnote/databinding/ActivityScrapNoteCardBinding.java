/*
 * Abstract data binding base for the scrap note card layout, exposing its toolbar as a final
 * field. The static inflate and bind helpers go through ViewDataBinding with the default binding
 * component. The layout id they pass is what DataBinderMapperImpl uses to pick
 * ActivityScrapNoteCardBindingImpl.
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

public abstract class ActivityScrapNoteCardBinding extends ViewDataBinding {

  /**
   * Filled by the Impl from mapping slot 1.
   */
  @NonNull
  public final Toolbar toolbar;

  public ActivityScrapNoteCardBinding(Object _bindingComponent, View _root, Toolbar toolbar) {
    // The third argument 0 declares no observable local fields, so no listeners are registered on
    // bound data.
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityScrapNoteCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrapNoteCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_scrap_note_card, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScrapNoteCardBinding bind(@NonNull View view) {
    // The cast holds only when the view's tag matches this layout. For a tag of another listed
    // layout, the mapper throws instead.
    return (ActivityScrapNoteCardBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_scrap_note_card);
  }
}
