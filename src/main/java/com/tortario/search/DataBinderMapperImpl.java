package com.tortario.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import c5.e_2;
import c5.f_2;
import c5.j;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.tortario.search.databinding.ActvQalculatorSolutionBindingImpl;
import com.tortario.search.databinding.ActvSearchBindingImpl;
import com.tortario.search.databinding.AdsPlaceHolderDialogFragmentBindingImpl;
import com.tortario.search.databinding.LayoutQandaEditorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes and lists the mappers of the
 * modules this one depends on.
 */
public class DataBinderMapperImpl extends e_2 {
  private static final int LAYOUT_ACTVQALCULATORSOLUTION = 1;

  private static final int LAYOUT_ACTVSEARCH = 2;

  private static final int LAYOUT_ADSPLACEHOLDERDIALOGFRAGMENT = 3;

  private static final int LAYOUT_LAYOUTQANDAEDITOR = 4;

  /**
   * Maps a layout resource id to a local constant from 1 to 4. SparseIntArray.get returns 0 for an
   * unknown id, which the > 0 checks read as a layout from another module.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558538, LAYOUT_ACTVQALCULATORSOLUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558542, LAYOUT_ACTVSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558565, LAYOUT_ADSPLACEHOLDERDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558994, LAYOUT_LAYOUTQANDAEDITOR);
  }

  @Override
  public final j b(f_2 component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 skips the switch and returns null, so the caller can try another mapper.
    if(localizedLayoutId > 0) {
      // The root view's tag must equal the exact tag string for its layout. A null tag or any
      // other string throws instead of building a binding for the wrong view tree.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTVQALCULATORSOLUTION: {
          if ("layout/actv_qalculator_solution_0".equals(tag)) {
            return new ActvQalculatorSolutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for actv_qalculator_solution is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTVSEARCH: {
          if ("layout/actv_search_0".equals(tag)) {
            return new ActvSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for actv_search is invalid. Received: ", tag));
        }
        case  LAYOUT_ADSPLACEHOLDERDIALOGFRAGMENT: {
          if ("layout/ads_place_holder_dialog_fragment_0".equals(tag)) {
            return new AdsPlaceHolderDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for ads_place_holder_dialog_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTQANDAEDITOR: {
          if ("layout/layout_qanda_editor_0".equals(tag)) {
            return new LayoutQandaEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for layout_qanda_editor is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final j c(f_2 component, View[] views, int layoutId) {
    // An empty array returns null before any lookup or tag check.
    if(views.length == 0) {
      return null;
    }
    // Uses the same lookup as b, and also checks only the tag of the first view.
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
  public final List<e_2> a() {
    // The capacity of 5 matches the five dependency mappers added below.
    ArrayList<e_2> result = new ArrayList<e_2>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.ads.DataBinderMapperImpl());
    result.add(new com.tortario.premium.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    result.add(new com.tortario.scrapnote.DataBinderMapperImpl());
    return result;
  }
    public static class InnerBrLookup {
    static {
      // Variable names keyed 0 to 8: _all comes first at 0, and the rest follow in alphabetical
      // order.
      SparseArray<String> keys = new SparseArray<String>(9);
      keys.put(0, "_all");
      keys.put(1, "date");
      keys.put(2, "errorInfo");
      keys.put(3, "history");
      keys.put(4, "isKorean");
      keys.put(5, "mediationKey");
      keys.put(6, "selectMonth");
      keys.put(7, "videoViewModel");
      keys.put(8, "viewModel");
    }
  }

    public static class InnerLayoutIdLookup {
    static {
      // Pairs each layout resource id with its tag string. These are the same four layouts as
      // INTERNAL_LAYOUT_ID_LOOKUP and the tags checked in b.
      com.appsflyer.internal.f_2.i(2131558538, new HashMap<>(4), "layout/actv_qalculator_solution_0", 2131558542,
          "layout/actv_search_0", 2131558565, "layout/ads_place_holder_dialog_fragment_0", 2131558994,
          "layout/layout_qanda_editor_0");
    }
  }
}
