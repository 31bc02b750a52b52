/*
 * Maps data-binding layouts and binding variable ids for this module, and lists three other
 * mappers through collectDependencies. As built, both layout tables are empty. For that reason
 * getLayoutId answers 0 for every tag, and both getDataBinder overloads return null without
 * reading a view tag. Only convertBrIdToString has data: it turns ids 0 to 18 into variable names
 * through InnerBrLookup.
 */
package com.tortario.schoollife;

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
  /**
   * Public and mutable, but holds no entries as built. get therefore returns its default 0 for any
   * id, and the tag check in getDataBinder is skipped.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = 
      new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 3 fits the three dependency mappers added below, and the list keeps them in this
    // order.
    ArrayList<DataBinderMapper> listToAttach = new ArrayList<DataBinderMapper>(3);
    {
      listToAttach.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
    {
      listToAttach.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    }
    {
      listToAttach.add(new com.tortario.setting.DataBinderMapperImpl());
    }
    return listToAttach;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A positive value would mark a layout handled here and require the view to carry a tag. With
    // an empty table the lookup gives 0, and the method goes straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array has no first view to read a tag from, so it returns null before doing any
    // lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes a hit or falls back to 0. With the empty map, a tag such as "layout/main_0" also
    // resolves to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 18 give null, because SparseArray.get returns null for a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    /**
     * Capacity 19 matches keys 0 through 18 put below, each mapping one id to one binding variable
     * name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "code");
      sKeys.put(2, "date");
      sKeys.put(3, "email");
      sKeys.put(4, "entity");
      sKeys.put(5, "errorInfo");
      sKeys.put(6, "history");
      sKeys.put(7, "isJapan");
      sKeys.put(8, "isKorean");
      sKeys.put(9, "mediationKey");
      sKeys.put(10, "ranking");
      sKeys.put(11, "selectMonth");
      sKeys.put(12, "state");
      sKeys.put(13, "studyGroupRankingEntity");
      sKeys.put(14, "studyRecord");
      sKeys.put(15, "studyRoomViewModel");
      sKeys.put(16, "timerViewModel");
      sKeys.put(17, "videoViewModel");
      sKeys.put(18, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Empty with capacity 0, so every getLayoutId call misses here and returns 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
