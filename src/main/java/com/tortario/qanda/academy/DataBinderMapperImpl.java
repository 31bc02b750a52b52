/*
 * Answers data-binding requests for the academy package. collectDependencies hands back six
 * further mappers. Both getDataBinder overloads only check for a view tag and then return null.
 * InnerBrLookup maps binding ids to property names. InnerLayoutIdLookup maps tags to layout ids,
 * but its map starts empty.
 */
package com.tortario.qanda.academy;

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
   * Starts empty, and SparseIntArray.get yields 0 for an absent key, which the getDataBinder
   * overloads treat as an unregistered layout.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below, and the list keeps them in insertion
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.problemsolving.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.qnote.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.reviewnote.DataBinderMapperImpl());
    result.add(new com.tortario.scanner.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive mapped id requires the view to carry a tag; with the default 0, control
    // skips the check and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Guards the views[0] access below, so an empty array yields null instead of an index
    // exception.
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
  public String convertBrIdToString(int localId) {
    // Ids 0 to 8 map to the names below; any other id makes SparseArray.get return null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing avoids a NullPointerException for tags absent from the map
    // and returns 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    static SparseArray<String> sKeys;

    static {
      sKeys = new SparseArray<String>(9);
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

  public static class InnerLayoutIdLookup {
    static HashMap<String, Integer> sKeys;

    static {
      sKeys = new HashMap<String, Integer>(0);
    }
  }
}
