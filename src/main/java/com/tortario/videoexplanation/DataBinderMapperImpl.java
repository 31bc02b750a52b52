/*
 * Routes data-binding requests for this module. A layout resource ID is mapped through layoutIds
 * to a local constant, the root view's tag is matched against the expected "layout/<name>_0"
 * string, and the matching BindingImpl is built. InnerLayoutIdLookup goes the other way, from tag
 * to resource ID, and InnerBrLookup turns binding variable IDs into names. Unknown inputs give
 * null or 0 instead of an exception.
 */
package com.tortario.videoexplanation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.videoexplanation.databinding.ActvVideoExplanationPlayerBindingImpl;
import com.tortario.videoexplanation.databinding.ViewVideoExplanationPlayerPaywallBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts to their binding classes, and checks the root view's tag
 * before constructing a binding. dialog_video_explanation_question_image has a view binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants must stay above 0, because layoutIds.get returns 0 for an unmapped layout and
   * getDataBinder reads that as a layout it does not handle.
   */
  private static final int LAYOUT_ACTVVIDEOEXPLANATIONPLAYER = 1;

  private static final int LAYOUT_VIEWVIDEOEXPLANATIONPLAYERPAYWALL = 3;

  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    // Keys are R.layout IDs and values are the local constants that getDataBinder switches on.
    layoutIds.put(com.tortario.videoexplanation.R.layout.actv_video_explanation_player, LAYOUT_ACTVVIDEOEXPLANATIONPLAYER);
    layoutIds.put(com.tortario.videoexplanation.R.layout.view_video_explanation_player_paywall, LAYOUT_VIEWVIDEOEXPLANATIONPLAYERPAYWALL);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Only the library's base mapper. The premium and baseapp mappers this one relied on are
    // registered by name in the app's androidx.databinding mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new list holding a new base mapper is built on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // For example, R.layout.actv_video_explanation_player maps to 1 and passes this check, while a
    // layout from another module maps to 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked before the switch, so a mapped layout whose root has no tag throws a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTVVIDEOEXPLANATIONPLAYER: {
          // Only the exact tag is accepted. For example, "layout/actv_video_explanation_player_0"
          // builds ActvVideoExplanationPlayerBindingImpl, and any other non-null tag throws
          // IllegalArgumentException with the tag in its message.
          if ("layout/actv_video_explanation_player_0".equals(tag)) {
            return new ActvVideoExplanationPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_video_explanation_player is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVIDEOEXPLANATIONPLAYERPAYWALL: {
          if ("layout/view_video_explanation_player_paywall_0".equals(tag)) {
            return new ViewVideoExplanationPlayerPaywallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_video_explanation_player_paywall is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for layoutId.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array returns before any lookup, so views[0] is never read out of range.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a mapped layout this checks only the first view's tag, and then returns null whether or
    // not the tag matches.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as a tag that is not in InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any ID other than 0, 1 and 2.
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/actv_video_explanation_player_0", com.tortario.videoexplanation.R.layout.actv_video_explanation_player);
      sKeys.put("layout/view_video_explanation_player_paywall_0", com.tortario.videoexplanation.R.layout.view_video_explanation_player_paywall);
    }
  }
}
