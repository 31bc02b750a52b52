/*
 * Binds a layout whose root view is itself the RecyclerView, so there is nothing to look up by id.
 * inflate inflates fragment_scrap_content_series and passes the result to bind, which casts it and
 * stores that one instance as both rootView and recyclerView.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;

/** View binding of fragment_scrap_content_series: the scrapped series' grid. Written from ScrapContentsSeriesFragment. */
public final class FragmentScrapContentSeriesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentScrapContentSeriesBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScrapContentSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent throws at parent.addView, since attaching is done by
    // hand after inflating.
    View root = inflater.inflate(R.layout.fragment_scrap_content_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScrapContentSeriesBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new FragmentScrapContentSeriesBinding(recyclerView, recyclerView);
  }
}
