package com.tortario.setting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import c5.e_2;
import c5.f_2;
import c5.j;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.tortario.setting.databinding.ActivityDataLogBindingImpl;
import com.tortario.setting.databinding.ActivityGradeSettingBindingImpl;
import com.tortario.setting.databinding.ActivityRessonEconomizeBindingImpl;
import com.tortario.setting.databinding.ActivityServiceWebBindingImpl;
import com.tortario.setting.databinding.ActvUserWithdrawBindingImpl;
import com.tortario.setting.databinding.FragServiceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the six layouts of this package to their binding classes; any other layout id yields
 * null from the single-view lookup.
 */
public class DataBinderMapperImpl extends e_2 {
  // Maps layout resource ids to the local indexes switched on below.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    // Indexes 1 to 6 must match the case labels in b; an id absent here reads back as 0 from
    // SparseIntArray.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558445, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558454, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558481, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558498, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558552, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558733, 6);
  }

  /**
   * Returns one mapper from each of six other packages; the list capacity of 6 matches the entries
   * added.
   */
  @Override
  public final List<e_2> a() {
    ArrayList<e_2> result = new ArrayList<e_2>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    result.add(new com.tortario.ads.DataBinderMapperImpl());
    result.add(new com.tortario.login.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    result.add(new com.tortario.timer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Unknown layout ids return null. For a known id the view must carry a tag of exactly
   * "layout/<name>_0"; for example id 2131558454 maps to 2 and accepts only
   * "layout/activity_grade_setting_0".
   */
  @Override
  public final j b(f_2 component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get gives 0 for an id not in the lookup, so this skips every foreign layout.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag fails here with RuntimeException rather than reaching the
      // IllegalArgumentException below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_data_log_0".equals(tag)) {
            return new ActivityDataLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for activity_data_log is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/activity_grade_setting_0".equals(tag)) {
            return new ActivityGradeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for activity_grade_setting is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/activity_resson_economize_0".equals(tag)) {
            return new ActivityRessonEconomizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for activity_resson_economize is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/activity_service_web_0".equals(tag)) {
            return new ActivityServiceWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for activity_service_web is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/actv_user_withdraw_0".equals(tag)) {
            return new ActvUserWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for actv_user_withdraw is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/frag_service_0".equals(tag)) {
            return new FragServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for frag_service is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  /**
   * An empty array returns null before views[0] is read; every other path also returns null unless
   * a known layout's first view lacks a tag.
   */
  @Override
  public final j c(f_2 component, View[] views, int layoutId) {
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

  public static class InnerLayoutIdLookup {
    static {
      HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);
      com.appsflyer.internal.f_2.i(2131558445, sKeys, "layout/activity_data_log_0", 2131558454,
          "layout/activity_grade_setting_0", 2131558481, "layout/activity_resson_economize_0", 2131558498,
          "layout/activity_service_web_0");
      sKeys.put("layout/actv_user_withdraw_0", 2131558552);
      sKeys.put("layout/frag_service_0", 2131558733);
    }
  }

  public static class InnerBrLookup {
    static {
      // Keys 0 to 18 fill the capacity of 19 exactly.
      SparseArray<String> sKeys = new SparseArray<String>(19);
      sKeys.put(0, "_all");
      sKeys.put(1, "code");
      sKeys.put(2, "date");
      sKeys.put(3, "email");
      sKeys.put(4, "entity");
      sKeys.put(5, "errorInfo");
      sKeys.put(6, "history");
      sKeys.put(7, "isJapan");
      sKeys.put(8, "isKorean");
      sKeys.put(9, "mediationKey");
      sKeys.put(10, "ranking");
      sKeys.put(11, "selectMonth");
      sKeys.put(12, "state");
      sKeys.put(13, "studyGroupRankingEntity");
      sKeys.put(14, "studyRecord");
      sKeys.put(15, "studyRoomViewModel");
      sKeys.put(16, "timerViewModel");
      sKeys.put(17, "videoViewModel");
      sKeys.put(18, "viewModel");
    }
  }
}
