/*
 * Binds a card with a LinearLayout root holding an inner content container, a RecyclerView, a
 * FixedSizeGridLayout and two text views. Both inflate overloads funnel into bind, which fills
 * every field from findViewById without a null check. The constructor is public, so a caller may
 * also assemble a binding from views it already holds.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.academy.ui.FixedSizeGridLayout;

/**
 * Binding of widget_academy_content_clinic (the home's circuit-training card: its rounds as a grid of numbers, the chosen round's title and homework list), written from AcademyHomeContentAdapter and HomeCircuitViewHolder.
 */
public final class WidgetAcademyContentClinicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final LinearLayout content;

  public final RecyclerView homeworkList;

  public final FixedSizeGridLayout itemGrid;

  public final TextView titleText;

  public final TextView labelText;

  public WidgetAcademyContentClinicBinding(@NonNull LinearLayout rootView, LinearLayout content, RecyclerView homeworkList, FixedSizeGridLayout itemGrid, TextView titleText, TextView labelText) {
    this.rootView = rootView;
    this.content = content;
    this.homeworkList = homeworkList;
    this.itemGrid = itemGrid;
    this.titleText = titleText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAcademyContentClinicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAcademyContentClinicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; attachToParent adds the root afterwards and then requires a non-null
    // parent.
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.widget_academy_content_clinic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAcademyContentClinicBinding bind(@NonNull View rootView) {
    // The ids do not mirror the field names: homeworkList comes from academyHomeworkList and
    // itemGrid from academyItemGrid. titleText comes from academyWidgetLabel, and labelText comes
    // from title. Fields are filled by constructor position, so moving an argument rebinds a field
    // to a different view.
    return new WidgetAcademyContentClinicBinding((LinearLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.content),
        rootView.findViewById(com.tortario.qanda.academy.R.id.academyHomeworkList),
        rootView.findViewById(com.tortario.qanda.academy.R.id.academyItemGrid),
        rootView.findViewById(com.tortario.qanda.academy.R.id.academyWidgetLabel),
        rootView.findViewById(com.tortario.qanda.academy.R.id.title));
  }
}
