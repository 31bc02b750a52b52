package com.tortario.qanda.baseapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import databinding.DataBinderMapper;
import databinding.DataBindingComponent;
import databinding.ViewDataBinding;

import com.appsflyer.internal.f_2;
import com.google.android.gms.internal.mlkit_common.a_2;
import com.tortario.qanda.baseapp.databinding.DialogVideoExplanationTeacherProfileBindingImpl;
import com.tortario.qanda.baseapp.databinding.DialogWithSingleCtaButtonBindingImpl;
import com.tortario.qanda.baseapp.databinding.FragmentReportBindingImpl;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBindingImpl;
import com.tortario.qanda.baseapp.databinding.PlayerInfoDrawerItemBindingImpl;
import com.tortario.qanda.baseapp.databinding.PlayerSpeedBottomSheetBindingImpl;
import com.tortario.qanda.baseapp.databinding.ToolbarBasicBindingImpl;
import com.tortario.qanda.baseapp.databinding.ViewPlayerControllerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes. Any id it does not know yields
 * null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must
   * mean "not ours". Each number must stay unique and have a matching switch case below.
   */
  private static final int LAYOUT_DIALOGVIDEOEXPLANATIONTEACHERPROFILE = 1;

  private static final int LAYOUT_DIALOGWITHSINGLECTABUTTON = 2;

  private static final int LAYOUT_FRAGMENTREPORT = 3;

  private static final int LAYOUT_LAYOUTERROR = 4;

  private static final int LAYOUT_PLAYERINFODRAWERITEM = 5;

  private static final int LAYOUT_PLAYERSPEEDBOTTOMSHEET = 6;

  private static final int LAYOUT_TOOLBARBASIC = 7;

  private static final int LAYOUT_VIEWPLAYERCONTROLLER = 8;

  /**
   * Sized for the eight layouts registered below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  // Maps layout resource ids to the local layout numbers above.
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558664, LAYOUT_DIALOGVIDEOEXPLANATIONTEACHERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558665, LAYOUT_DIALOGWITHSINGLECTABUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558765, LAYOUT_FRAGMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558969, LAYOUT_LAYOUTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131559123, LAYOUT_PLAYERINFODRAWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131559127, LAYOUT_PLAYERSPEEDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131559198, LAYOUT_TOOLBARBASIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131559328, LAYOUT_VIEWPLAYERCONTROLLER);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // This resolves to 0 for any layout id not registered here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag, e.g. "layout/fragment_report_0", names the layout the view was inflated from.
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a binding, so this throws rather than returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGVIDEOEXPLANATIONTEACHERPROFILE: {
          // The literal is the receiver, so any Object tag can be compared without a cast.
          if ("layout/dialog_video_explanation_teacher_profile_0".equals(tag)) {
            return new DialogVideoExplanationTeacherProfileBindingImpl(component, view);
          }
          // A known layout with an unexpected tag throws instead of building a binding over the
          // wrong view structure.
          throw new IllegalArgumentException(a_2.f("The tag for dialog_video_explanation_teacher_profile is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGWITHSINGLECTABUTTON: {
          if ("layout/dialog_with_single_cta_button_0".equals(tag)) {
            return new DialogWithSingleCtaButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for dialog_with_single_cta_button is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTREPORT: {
          if ("layout/fragment_report_0".equals(tag)) {
            return new FragmentReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for fragment_report is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTERROR: {
          if ("layout/layout_error_0".equals(tag)) {
            return new LayoutErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for layout_error is invalid. Received: ", tag));
        }
        case  LAYOUT_PLAYERINFODRAWERITEM: {
          if ("layout/player_info_drawer_item_0".equals(tag)) {
            return new PlayerInfoDrawerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for player_info_drawer_item is invalid. Received: ", tag));
        }
        case  LAYOUT_PLAYERSPEEDBOTTOMSHEET: {
          if ("layout/player_speed_bottom_sheet_0".equals(tag)) {
            return new PlayerSpeedBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for player_speed_bottom_sheet is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBARBASIC: {
          if ("layout/toolbar_basic_0".equals(tag)) {
            return new ToolbarBasicBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for toolbar_basic is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWPLAYERCONTROLLER: {
          if ("layout/view_player_controller_0".equals(tag)) {
            return new ViewPlayerControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for view_player_controller is invalid. Received: ", tag));
        }
      }
    }
    // Unregistered layout ids fall through to null.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns before views[0] is read.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No case here builds a multi-view binding, so after the tag check this overload always
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the base adapters mapper as a dependency so its layouts are mapped as well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    static {
      SparseArray<String> sKeys = new SparseArray<String>(2);
      sKeys.put(0, "_all");
      sKeys.put(1, "errorInfo");
    }
  }

  /**
   * The id and tag pairs here must agree with INTERNAL_LAYOUT_ID_LOOKUP and with the tags checked
   * in getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    static {
      HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);
      f_2.i(2131558664, sKeys, "layout/dialog_video_explanation_teacher_profile_0",
          2131558665, "layout/dialog_with_single_cta_button_0", 2131558765, "layout/fragment_report_0",
          2131558969, "layout/layout_error_0");
      f_2.i(2131559123, sKeys, "layout/player_info_drawer_item_0", 2131559127,
          "layout/player_speed_bottom_sheet_0", 2131559198, "layout/toolbar_basic_0", 2131559328,
          "layout/view_player_controller_0");
    }
  }
}
