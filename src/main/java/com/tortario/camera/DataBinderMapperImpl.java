/*
 * Supplies data binding lookups for this package while binding no layouts itself: both
 * getDataBinder overloads end in null, and getLayoutId falls back to 0. collectDependencies
 * returns four other mappers. convertBrIdToString reads variable names from the fixed table in
 * InnerBrLookup.
 */
package com.tortario.camera;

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
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added; each call builds a fresh list and new
    // mapper objects.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.ads.DataBinderMapperImpl());
    result.add(new com.tortario.crop.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an absent key, so the tag check runs only for a layout id
    // stored with a positive value. The method returns null either way.
    if(tagRequiredIds.get(layoutId) > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Returning here, before view[0] is read, keeps an empty array from throwing
    // ArrayIndexOutOfBoundsException.
    if(view.length == 0) {
        return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Maps variable index to name, from 0 ("_all") to 8.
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
    // No layout names are registered.
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag skips the map lookup, and both a null tag and an unknown tag end up as 0.
    Integer layoutId = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 8 gives null.
    return InnerBrLookup.sKeys.get(localId);
  }
}
