/*
 * Maps this module's layout resources to their data-binding classes. layoutIdMap turns a resource
 * id into a small local code. getDataBinder switches on that code and checks the root view's tag
 * before it constructs the binding. getLayoutId goes the other way, from tag to resource id,
 * through InnerLayoutIdLookup. collectDependencies returns the mappers of other modules, which
 * data binding consults for layouts not in these tables.
 */
package com.tortario.original;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.original.databinding.ActivityOriginalBinding;
import com.tortario.original.databinding.ActivityOriginalDetailBinding;
import com.tortario.original.databinding.ActivityOriginalPurchaseBinding;
import com.tortario.original.databinding.ItemOriginalContentBinding;
import com.tortario.original.databinding.ItemOriginalContentHeaderBinding;
import com.tortario.original.databinding.ItemSeriesBinding;

import com.tortario.original.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not
   * this module's layout".
   */
  private static final int LAYOUT_ACTIVITYORIGINAL = 1;

  private static final int LAYOUT_ACTIVITYORIGINALDETAIL = 2;

  private static final int LAYOUT_ACTIVITYORIGINALPURCHASE = 3;

  private static final int LAYOUT_ITEMORIGINALCONTENT = 4;

  private static final int LAYOUT_ITEMORIGINALCONTENTHEADER = 5;

  private static final int LAYOUT_ITEMSERIES = 6;

  public static final SparseIntArray layoutIdMap = new SparseIntArray(6);

  static {
    layoutIdMap.put(R.layout.activity_original, LAYOUT_ACTIVITYORIGINAL);
    layoutIdMap.put(R.layout.activity_original_detail, LAYOUT_ACTIVITYORIGINALDETAIL);
    layoutIdMap.put(R.layout.activity_original_purchase, LAYOUT_ACTIVITYORIGINALPURCHASE);
    layoutIdMap.put(R.layout.item_original_content, LAYOUT_ITEMORIGINALCONTENT);
    layoutIdMap.put(R.layout.item_original_content_header, LAYOUT_ITEMORIGINALCONTENTHEADER);
    layoutIdMap.put(R.layout.item_series, LAYOUT_ITEMSERIES);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Six mappers are added, matching the initial capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.data.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.design.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.design.fonts.DataBinderMapperImpl());
    result.add(new com.tortario.setting.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the map yields 0, so the method falls through to return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag is an error here, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYORIGINAL: {
          // The tag must equal this exact string; any other tag throws IllegalArgumentException
          // with the received value.
          if ("layout/activity_original_0".equals(tag)) {
            return new ActivityOriginalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_original is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORIGINALDETAIL: {
          if ("layout/activity_original_detail_0".equals(tag)) {
            return new ActivityOriginalDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_original_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORIGINALPURCHASE: {
          if ("layout/activity_original_purchase_0".equals(tag)) {
            return new ActivityOriginalPurchaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_original_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORIGINALCONTENT: {
          if ("layout/item_original_content_0".equals(tag)) {
            return new ItemOriginalContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_original_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORIGINALCONTENTHEADER: {
          if ("layout/item_original_content_header_0".equals(tag)) {
            return new ItemOriginalContentHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_original_content_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERIES: {
          if ("layout/item_series_0".equals(tag)) {
            return new ItemSeriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_series is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Handles multi-root layouts. A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a known, tagged layout ends in the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag map to 0.
    Integer layoutId = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The module's layouts bind no variable, so only BR._all (0) has a name.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Holder class whose table is filled by Java class initialization on first access, the first
   * time getLayoutId looks up a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_original_0", R.layout.activity_original);
      sKeys.put("layout/activity_original_detail_0", R.layout.activity_original_detail);
      sKeys.put("layout/activity_original_purchase_0", R.layout.activity_original_purchase);
      sKeys.put("layout/item_original_content_0", R.layout.item_original_content);
      sKeys.put("layout/item_original_content_header_0", R.layout.item_original_content_header);
      sKeys.put("layout/item_series_0", R.layout.item_series);
    }
  }
}
