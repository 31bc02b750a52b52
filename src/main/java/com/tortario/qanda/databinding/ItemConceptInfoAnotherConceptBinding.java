/*
 * Keeps the title and curriculum text views of one related-concept row, found once when the row is
 * inflated. Its only factory is the three-argument inflate, which looks both views up directly on
 * the new root and returns them together with it.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/** View binding of item_concept_info_another_concept.xml: a related concept's name and curriculum. */
public final class ItemConceptInfoAnotherConceptBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCurriculum;

  private ItemConceptInfoAnotherConceptBinding(@NonNull View rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvCurriculum) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvCurriculum = tvCurriculum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConceptInfoAnotherConceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach false gives the root the parent's layout params
    // without adding it. The view is added below only when asked, so a null parent works only with
    // attachToParent false.
    View root = inflater.inflate(R.layout.item_concept_info_another_concept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemConceptInfoAnotherConceptBinding(root, root.findViewById(R.id.tv_title),
        root.findViewById(R.id.tv_curriculum));
  }
}
