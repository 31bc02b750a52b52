/*
 * Maps layout tags and binding ids to names for this module and lists three dependent mappers.
 * Both layout lookups are empty, so every layout query resolves to 0 and each getDataBinder
 * returns null; only convertBrIdToString yields values, from a fixed table of nine names.
 */
package com.tortario.crop;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int VIEWS = 0;

  /**
   * Sized 0 and never filled here, so get returns the default 0 for any layout id.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(VIEWS);

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(VIEWS);
  }

  public static class InnerBrLookup {
    /**
     * Keys 0 through 8 only; any other id gives null from SparseArray.get.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "date");
      sKeys.put(2, "errorInfo");
      sKeys.put(3, "history");
      sKeys.put(4, "isKorean");
      sKeys.put(5, "mediationKey");
      sKeys.put(6, "selectMonth");
      sKeys.put(7, "videoViewModel");
      sKeys.put(8, "viewModel");
    }
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Fixed order: the base adapters mapper, then the ads mapper, then the base app mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.ads.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive result would demand a tagged view; with the empty lookup this branch is skipped.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on an empty array keeps views[0] from being read out of bounds.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag becomes 0, for example getLayoutId(null) returns 0.
    Integer layoutId = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }
}
