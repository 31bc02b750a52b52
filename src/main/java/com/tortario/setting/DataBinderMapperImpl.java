/*
 * Resolves this module's data-binding layouts in both directions. getDataBinder turns a layout
 * resource id into a local index through INTERNAL_LAYOUT_ID_LOOKUP, requires the root view's tag
 * to name the same layout, and constructs the matching binding implementation. getLayoutId goes
 * from such a tag back to the resource id through InnerLayoutIdLookup, and convertBrIdToString
 * names variable ids through InnerBrLookup. All three tables are static and filled once by static
 * initializers, so the six layouts must stay in step across the index table, the switch and the
 * tag map.
 */
package com.tortario.setting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.setting.databinding.ActivityDataLogBindingImpl;
import com.tortario.setting.databinding.ActivityGradeSettingBindingImpl;
import com.tortario.setting.databinding.ActivityRessonEconomizeBindingImpl;
import com.tortario.setting.databinding.ActivityServiceWebBindingImpl;
import com.tortario.setting.databinding.ActvUserWithdrawBindingImpl;
import com.tortario.setting.databinding.FragServiceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local indexes switched on below.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    // Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks
    // a layout this module does not know.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_data_log, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_grade_setting, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_resson_economize, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_web, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actv_user_withdraw, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_service, 6);
  }

  /**
   * Only the library's base mapper. The module mappers this one relied on (ads, login, baseapp,
   * timer, the LINE SDK's) are registered by name in the app's androidx.databinding mapper, which
   * passes over those not in the build.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Unknown layout ids return null. For a known id the view must carry a tag of exactly
   * "layout/<name>_0"; for example activity_grade_setting maps to 2 and accepts only
   * "layout/activity_grade_setting_0".
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module yields 0 here and falls through to the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a known layout with an untagged root throws
      // before its name is ever compared.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the literal keeps a non-String tag from throwing here; it simply
          // fails the match and reaches the IllegalArgumentException.
          if ("layout/activity_data_log_0".equals(tag)) {
            return new ActivityDataLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_data_log is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_grade_setting_0".equals(tag)) {
            return new ActivityGradeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_grade_setting is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_resson_economize_0".equals(tag)) {
            return new ActivityRessonEconomizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_resson_economize is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_service_web_0".equals(tag)) {
            return new ActivityServiceWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_service_web is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/actv_user_withdraw_0".equals(tag)) {
            return new ActvUserWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_user_withdraw is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/frag_service_0".equals(tag)) {
            return new FragServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_service is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is read, and an empty array has none to read, so null comes back
    // at once.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this overload only checks that the first view is tagged and throws if
    // not; whether or not the layout is known, it returns null when nothing is thrown.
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
    // Both a null tag and a tag absent from InnerLayoutIdLookup give 0; for example
    // "layout/frag_service_0" gives R.layout.frag_service, while "layout/frag_service_1" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps unboxing a missing entry from throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so 7 gives "isJapan" and 19 gives
    // null.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Keys are the exact root tags that getDataBinder accepts, so an entry changed here must also
   * change in the matching switch case.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_data_log_0", R.layout.activity_data_log);
      sKeys.put("layout/activity_grade_setting_0", R.layout.activity_grade_setting);
      sKeys.put("layout/activity_resson_economize_0", R.layout.activity_resson_economize);
      sKeys.put("layout/activity_service_web_0", R.layout.activity_service_web);
      sKeys.put("layout/actv_user_withdraw_0", R.layout.actv_user_withdraw);
      sKeys.put("layout/frag_service_0", R.layout.frag_service);
    }
  }

  /**
   * Ids run from 0 to 18 with no gaps, and the size hint of 19 matches that count.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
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
