/*
 * Abstract data binding base for the write memo layout. It exposes an AppCompatEditText, a
 * LinearLayout and a Toolbar as final fields, plus a public int DEFAULT_VALUE of 0. Inflate and
 * bind go through ViewDataBinding with the default component. The mapper's switch builds
 * ActivityScrapNoteWriteMemoBindingImpl for this layout's tag.
 */
package com.tortario.scrapnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.tortario.scrapnote.R;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityScrapNoteWriteMemoBinding extends ViewDataBinding {

  /**
   * Assigned in the static initializer rather than at its declaration, so it is not a compile-time
   * constant and is read at runtime.
   */
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Toolbar toolbar;

  public ActivityScrapNoteWriteMemoBinding(Object _bindingComponent, View _root,
      AppCompatEditText editText, LinearLayout layout, Toolbar toolbar) {
    // 0 observable local fields, so nothing is watched for changes.
    super(_bindingComponent, _root, 0);
    this.editText = editText;
    this.layout = layout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityScrapNoteWriteMemoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrapNoteWriteMemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_scrap_note_write_memo, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScrapNoteWriteMemoBinding bind(@NonNull View view) {
    // The cast holds only when the view's tag matches this layout. For a tag of another listed
    // layout, the mapper throws instead.
    return (ActivityScrapNoteWriteMemoBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_scrap_note_write_memo);
  }
}
