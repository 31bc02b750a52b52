package com.tortario.camera;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import c5.e_2;
import c5.f_2;
import c5.j;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends e_2 {
  /**
   * This array is empty, so get returns 0 for every layout and the tag checks below never throw.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public final List<e_2> a() {
    // Capacity 4 matches the four dependency mappers added below.
    ArrayList<e_2> result = new ArrayList<e_2>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.ads.DataBinderMapperImpl());
    result.add(new com.tortario.crop.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final j b(f_2 component, View view, int layoutId) {
    // This mapper owns no layouts. After the tag check it always returns null.
    if(tagRequiredIds.get(layoutId) > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final j c(f_2 component, View[] view, int layoutId) {
    // An empty array returns null before view[0] is read.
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
    static {
      // Maps variable index to name, from 0 ("_all") to 8. The array is local to this block and is
      // dropped once it runs.
      SparseArray<String> sKeys = new SparseArray<String>(9);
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
    static {
      // The map is built and immediately discarded, so no layout names are registered.
      new HashMap<String, Integer>(0);
    }
  }
}
