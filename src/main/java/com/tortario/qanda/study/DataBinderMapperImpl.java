/*
 * Maps data-binding layout ids and binding-variable ids for this module, and lists the mappers of
 * four other modules as its dependencies. Its own layout tables are empty, so both getDataBinder
 * overloads return null and getLayoutId returns 0 for every tag. Only the binding-variable lookup
 * has entries, ids 0 and 1.
 */
package com.tortario.qanda.study;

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
   * Maps a layout id to a localized id for layouts whose root view must carry a tag; it is empty
   * here, so every lookup gets SparseIntArray's default of 0.
   */
  public static final SparseIntArray tagRequiredLayouts;

  static {
    tagRequiredLayouts = new SparseIntArray(0);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.schoolexam.DataBinderMapperImpl());
    result.add(new com.tortario.scanner.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Because the table is empty this is always 0, so the tag check is skipped and null is
    // returned.
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // An empty array has no root view to inspect, so this returns before view[0] is read.
    if(view.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id with no entry, for example 2.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing tag gives a null Integer, which is mapped to 0 because unboxing null would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    static SparseArray<String> sKeys;

    static {
      sKeys = new SparseArray<String>(2);
      sKeys.put(0, "_all");
      sKeys.put(1, "errorInfo");
    }
  }

  public static class InnerLayoutIdLookup {
    static HashMap<String, Integer> sKeys;

    static {
      sKeys = new HashMap<String, Integer>(0);
    }
  }
}
