package com.tortario.videoexplanation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import c5.e_2;
import c5.f_2;
import c5.j;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.tortario.videoexplanation.databinding.ActvVideoExplanationPlayerBindingImpl;
import com.tortario.videoexplanation.databinding.DialogVideoExplanationQuestionImageBindingImpl;
import com.tortario.videoexplanation.databinding.ViewVideoExplanationPlayerPaywallBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's three layouts to their binding classes, and checks the root view's tag before
 * constructing a binding.
 */
public class DataBinderMapperImpl extends e_2 {
  private static final int LAYOUT_ACTVVIDEOEXPLANATIONPLAYER = 1;

  private static final int LAYOUT_DIALOGVIDEOEXPLANATIONQUESTIONIMAGE = 2;

  private static final int LAYOUT_VIEWVIDEOEXPLANATIONPLAYERPAYWALL = 3;

  /**
   * Maps layout resource ids to local codes 1 to 3. SparseIntArray.get returns 0 for an unknown
   * id, so 0 must never be used as a code.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(com.tortario.videoexplanation.R.layout.actv_video_explanation_player, LAYOUT_ACTVVIDEOEXPLANATIONPLAYER);
    layoutIds.put(com.tortario.videoexplanation.R.layout.dialog_video_explanation_question_image, LAYOUT_DIALOGVIDEOEXPLANATIONQUESTIONIMAGE);
    layoutIds.put(com.tortario.videoexplanation.R.layout.view_video_explanation_player_paywall, LAYOUT_VIEWVIDEOEXPLANATIONPLAYERPAYWALL);
  }

  @Override
  public final List<e_2> a() {
    // Adds the binder mappers of the base adapters, premium and baseapp modules. The capacity of 3
    // matches the number of entries.
    ArrayList<e_2> result = new ArrayList<e_2>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.premium.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final j b(f_2 component, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Layouts not in layoutIds skip every check and return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout this module owns, a root without a tag is an error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTVVIDEOEXPLANATIONPLAYER: {
          // The tag must be "layout/" plus the layout name plus "_0". Any other tag throws instead
          // of falling through to null.
          if ("layout/actv_video_explanation_player_0".equals(tag)) {
            return new ActvVideoExplanationPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for actv_video_explanation_player is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGVIDEOEXPLANATIONQUESTIONIMAGE: {
          if ("layout/dialog_video_explanation_question_image_0".equals(tag)) {
            return new DialogVideoExplanationQuestionImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for dialog_video_explanation_question_image is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWVIDEOEXPLANATIONPLAYERPAYWALL: {
          if ("layout/view_video_explanation_player_paywall_0".equals(tag)) {
            return new ViewVideoExplanationPlayerPaywallBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for view_video_explanation_player_paywall is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final j c(f_2 component, View[] views,
      int layoutId) {
    // Empty input returns null before any lookup. Otherwise only views[0] is checked, and a
    // missing tag throws.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Binding variable ids mapped to names, where id 0 is the catch-all "_all".
   */
  public static class InnerBrLookup {
    static {
      SparseArray<String> sKeys = new SparseArray<String>(3);
      sKeys.put(0, "_all");
      sKeys.put(1, "errorInfo");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Maps a root tag string to its layout resource. The keys are the same tags that b() accepts.
   */
  public static class InnerLayoutIdLookup {
    static {
      HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);
      sKeys.put("layout/actv_video_explanation_player_0", com.tortario.videoexplanation.R.layout.actv_video_explanation_player);
      sKeys.put("layout/dialog_video_explanation_question_image_0", com.tortario.videoexplanation.R.layout.dialog_video_explanation_question_image);
      sKeys.put("layout/view_video_explanation_player_paywall_0", com.tortario.videoexplanation.R.layout.view_video_explanation_player_paywall);
    }
  }
}
