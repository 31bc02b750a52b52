/*
 * Routes data-binding requests for this module's one bound layout, actv_badge, to
 * ActvBadgeBindingImpl. A resource layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP
 * to a local constant, and the view's tag must then equal "layout/actv_badge_0". getLayoutId maps
 * that same tag back to the resource id. Layout ids missing from the table give null, and
 * convertBrIdToString names variable ids 0 to 2.
 */
package com.tortario.badge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.badge.databinding.ActvBadgeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Must stay above 0, because SparseIntArray.get returns 0 for absent keys and the getDataBinder
   * checks treat 0 as unmapped.
   */
  private static final int LAYOUT_ACTVBADGE = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.badge.R.layout.actv_badge, LAYOUT_ACTVBADGE);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag throws RuntimeException; a tag other than the expected one throws
      // IllegalArgumentException below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTVBADGE: {
          // Only this exact tag is accepted; for example, a view tagged "layout/actv_badge_1" is
          // rejected with IllegalArgumentException.
          if ("layout/actv_badge_0".equals(tag)) {
            return new ActvBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_badge is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload only checks the first view's tag and returns null even for actv_badge; it
    // builds no binding.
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
  public final int getLayoutId(String tag) {
    // A null tag or an unknown tag yields 0; "layout/actv_badge_0" yields the actv_badge resource
    // id.
    Integer layoutId = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "errorInfo");
      sKeys.put(2, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // The inverse of INTERNAL_LAYOUT_ID_LOOKUP's key: the tag string maps back to the resource
      // layout id.
      sKeys.put("layout/actv_badge_0", com.tortario.badge.R.layout.actv_badge);
    }
  }
}
