/*
 * View binding for a header row that holds one TextView under a root of any View type. inflate
 * builds the view and calls bind, which requires title_text and otherwise throws with its resource
 * name.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;

/** View binding of item_scrap_contents_header: the scrapped list's count row. Written from ScrapContentsPagingAdapter. */
public final class ItemScrapContentsHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  private ItemScrapContentsHeaderBinding(@NonNull View rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScrapContentsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout parameters without attaching; the row joins the parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_scrap_contents_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScrapContentsHeaderBinding bind(@NonNull View rootView) {
    // The id is kept in a local so the same value serves both the lookup and the error message.
    int id = R.id.title_text;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is kept as a plain View, so no cast can fail at this point.
    return new ItemScrapContentsHeaderBinding(rootView, titleText);
  }
}
