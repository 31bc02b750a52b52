/*
 * Resolves layouts to data binding objects in two steps. getLayoutId turns a view tag such as
 * "layout/fragment_report_0" into an R layout id through InnerLayoutIdLookup. getDataBinder then
 * maps that R id to a local number through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view
 * carries the matching tag and constructs that layout's binding. The multi-view getDataBinder only
 * checks the first view's tag and returns null. collectDependencies adds the library's base
 * adapters mapper, and convertBrIdToString maps the two BR ids to their names.
 */
package com.tortario.qanda.baseapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.databinding.DialogWithSingleCtaButtonBindingImpl;
import com.tortario.qanda.baseapp.databinding.FragmentReportBindingImpl;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBindingImpl;
import com.tortario.qanda.baseapp.databinding.ToolbarBasicBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes. Any id it does not know yields
 * null. Only the layouts whose bindings are in the build are listed; the others (teacher profile
 * dialog, player drawer, speed sheet and controller) read as unknown here until their bindings come
 * in.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must
   * mean "not ours". Each number must stay unique and have a matching switch case below (gaps
   * where a layout is not listed).
   */
  private static final int LAYOUT_DIALOGWITHSINGLECTABUTTON = 2;

  private static final int LAYOUT_FRAGMENTREPORT = 3;

  private static final int LAYOUT_LAYOUTERROR = 4;

  private static final int LAYOUT_TOOLBARBASIC = 7;

  private static final int LAYOUT_PLAYERINFODRAWERITEM = 8;

  /**
   * Sized for the module's eight layouts; it only sets the starting size.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  // Maps the layouts' R ids to the local layout numbers above.
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.baseapp.R.layout.dialog_with_single_cta_button, LAYOUT_DIALOGWITHSINGLECTABUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.baseapp.R.layout.fragment_report, LAYOUT_FRAGMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.baseapp.R.layout.layout_error, LAYOUT_LAYOUTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.baseapp.R.layout.toolbar_basic, LAYOUT_TOOLBARBASIC);
    // These five R ids must match the values in InnerLayoutIdLookup. An id that getLayoutId
    // returns from there but that is missing here makes getDataBinder return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.baseapp.R.layout.player_info_drawer_item, LAYOUT_PLAYERINFODRAWERITEM);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An R id from outside this table reads as 0, fails the check below, and falls through to
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, an untagged view throws rather than returning null as an unknown id
      // does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag. For example, toolbar_basic maps to 7, and the view's
      // tag must equal "layout/toolbar_basic_0" or the IllegalArgumentException reports the tag
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGWITHSINGLECTABUTTON: {
          if ("layout/dialog_with_single_cta_button_0".equals(tag)) {
            return new DialogWithSingleCtaButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_with_single_cta_button is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORT: {
          if ("layout/fragment_report_0".equals(tag)) {
            return new FragmentReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTERROR: {
          if ("layout/layout_error_0".equals(tag)) {
            return new LayoutErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_error is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARBASIC: {
          if ("layout/toolbar_basic_0".equals(tag)) {
            return new ToolbarBasicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_basic is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERINFODRAWERITEM: {
          if ("layout/player_info_drawer_item_0".equals(tag)) {
            return new com.tortario.qanda.baseapp.databinding.PlayerInfoDrawerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_info_drawer_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown ids, and for a local number without a case, which cannot happen while
    // every number put in the table has one.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on an empty array keeps views[0] below from going out of bounds.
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
    // A known id with a tagged first view still builds nothing here, so every path either throws
    // or returns null.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Mapping a missing entry to 0 avoids unboxing null, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids not stored. For example, 1 gives "errorInfo" and 2 gives
    // null.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "errorInfo");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the exact view tag strings checked in getDataBinder, and values are R layout ids,
     * the reverse of that check's direction.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/dialog_with_single_cta_button_0", com.tortario.qanda.baseapp.R.layout.dialog_with_single_cta_button);
      sKeys.put("layout/fragment_report_0", com.tortario.qanda.baseapp.R.layout.fragment_report);
      sKeys.put("layout/layout_error_0", com.tortario.qanda.baseapp.R.layout.layout_error);
      sKeys.put("layout/toolbar_basic_0", com.tortario.qanda.baseapp.R.layout.toolbar_basic);
      sKeys.put("layout/player_info_drawer_item_0", com.tortario.qanda.baseapp.R.layout.player_info_drawer_item);
    }
  }
}
