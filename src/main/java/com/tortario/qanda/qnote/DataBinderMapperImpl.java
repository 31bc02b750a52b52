/*
 * Data-binding mapper for the qnote package. collectDependencies returns the library base-adapters
 * mapper and the baseapp mapper. Both getDataBinder overloads check a per-layout tag requirement
 * and then return null. getLayoutId maps a tag to a layout id and convertBrIdToString maps a
 * binding id to its name, each through one of the two nested static tables.
 */
package com.tortario.qanda.qnote;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final  android.util.SparseIntArray tagRequiredIds;
  static  {
    tagRequiredIds = new android.util.SparseIntArray(0);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // tagRequiredIds is empty, so get returns 0 for any layoutId and no tag is demanded.
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // The array form checks only the first view, and only when the array is non-empty.
    if(view.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 without consulting the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag also yields 0; with the empty map, every tag does.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for unknown ids: 0 gives "_all", 1 gives "errorInfo", 2 gives
    // null.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);

    static  {
      sKeys.put(0, "_all");
      sKeys.put(1, "errorInfo");
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
