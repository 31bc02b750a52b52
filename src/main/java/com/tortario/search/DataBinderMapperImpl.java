/*
 * Turns an inflated view and its layout resource id into the matching generated binding.
 * getDataBinder first maps the resource id to a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the view's tag is exactly the "layout/<name>_0"
 * string for that layout before it builds the binding, and throws when the tag is null or
 * different. getLayoutId goes the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString maps variable ids to names through InnerBrLookup.
 * All three tables are static, filled once when their class loads, and only read afterwards.
 */
package com.tortario.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.search.databinding.ActivityStudentAnswerBindingImpl;
import com.tortario.search.databinding.ActvQalculatorSolutionBindingImpl;
import com.tortario.search.databinding.ActvMultiSearchBindingImpl;
import com.tortario.search.databinding.AdsPlaceHolderDialogFragmentBindingImpl;
import com.tortario.search.databinding.ContentVideoBindingImpl;
import com.tortario.search.databinding.LayoutQandaEditorBindingImpl;
import com.tortario.page_search.databinding.ActivityPageSearchBindingImpl;
import com.tortario.page_search.databinding.CameraActivityV2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes and lists the mappers of the
 * modules this one depends on. Only the layouts whose bindings are in the build are listed (the
 * search page's is not).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants: each is positive and distinct, and no layout is given 2, so a case
   * label only has to match the values put into INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_ACTVQALCULATORSOLUTION = 1;

  private static final int LAYOUT_ADSPLACEHOLDERDIALOGFRAGMENT = 3;

  private static final int LAYOUT_LAYOUTQANDAEDITOR = 4;

  private static final int LAYOUT_ACTIVITYSTUDENTANSWER = 5;

  private static final int LAYOUT_ACTVMULTISEARCH = 6;

  private static final int LAYOUT_ACTIVITYPAGESEARCH = 7;

  private static final int LAYOUT_ACTIVITYCAMERAV2 = 8;

  private static final int LAYOUT_FRAGDIALOGCONTENTVIDEO = 9;

  /**
   * Maps a layout resource id to a local constant (1, 3 and 4). SparseIntArray.get returns 0 for an
   * unknown id, which the > 0 checks read as a layout from another module.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    // Eight pairs are added, one per local constant. Example: R.layout.actv_multi_search maps to
    // 6, so getDataBinder takes the LAYOUT_ACTVMULTISEARCH case and, if the tag is
    // "layout/actv_multi_search_0", returns an ActvMultiSearchBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actv_qalculator_solution, LAYOUT_ACTVQALCULATORSOLUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ads_place_holder_dialog_fragment, LAYOUT_ADSPLACEHOLDERDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_qanda_editor, LAYOUT_LAYOUTQANDAEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_answer, LAYOUT_ACTIVITYSTUDENTANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actv_multi_search, LAYOUT_ACTVMULTISEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_page_search, LAYOUT_ACTIVITYPAGESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_v2, LAYOUT_ACTIVITYCAMERAV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_dialog_content_video, LAYOUT_FRAGDIALOGCONTENTVIDEO);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id not in the table nothing else is checked: the view's tag is never read and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so a tagless view with a foreign id does not
      // throw.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTVQALCULATORSOLUTION: {
          // Calling equals on the literal means a tag that is not a String, or is a String for
          // another layout, fails the match instead of throwing here; the throw below then reports
          // it.
          if ("layout/actv_qalculator_solution_0".equals(tag)) {
            return new ActvQalculatorSolutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_qalculator_solution is invalid. Received: " + tag);
        }
        case  LAYOUT_ADSPLACEHOLDERDIALOGFRAGMENT: {
          if ("layout/ads_place_holder_dialog_fragment_0".equals(tag)) {
            return new AdsPlaceHolderDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ads_place_holder_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQANDAEDITOR: {
          if ("layout/layout_qanda_editor_0".equals(tag)) {
            return new LayoutQandaEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_qanda_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTUDENTANSWER: {
          if ("layout/activity_student_answer_0".equals(tag)) {
            return new ActivityStudentAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_student_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVMULTISEARCH: {
          if ("layout/actv_multi_search_0".equals(tag)) {
            return new ActvMultiSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_multi_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAGESEARCH: {
          if ("layout/activity_page_search_0".equals(tag)) {
            return new ActivityPageSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_page_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERAV2: {
          if ("layout/activity_camera_v2_0".equals(tag)) {
            return new CameraActivityV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGDIALOGCONTENTVIDEO: {
          if ("layout/frag_dialog_content_video_0".equals(tag)) {
            return new ContentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_dialog_content_video is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every value it holds has
    // its own case that either returns or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning here keeps views[0] from being read on an empty array.
    if(views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view getDataBinder, and also checks only the tag of the first view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for known and
    // unknown ids alike; a known id only adds the non-null tag check on the first view.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Only the library's base mapper: the module mappers this one relied on (ads, premium, baseapp,
    // scrapnote) are registered by name in the app's androidx.databinding mapper, which passes over
    // those not in the build.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is built on each call; the list is sized for this single entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without a map lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.keys.get(tag);
    // The ternary returns 0 for an unknown tag and unboxes tmpVal only when it is non-null, so a
    // missing key never causes a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table, so any id other than 0 to 8 yields
    // null.
    return InnerBrLookup.keys.get(localId);
  }

    /**
     * Names of the binding variables by their ids 0 to 8; id 0 is "_all".
     */
    public static class InnerBrLookup {
    static final SparseArray<String> keys = new SparseArray<String>(9);

    static {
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
    // Pairs each tag string with its layout resource id. These are the same layouts as
    // INTERNAL_LAYOUT_ID_LOOKUP and the tags checked in getDataBinder.
    static final HashMap<String, Integer> keys = new HashMap<>(3);

    static {
      keys.put("layout/actv_qalculator_solution_0", R.layout.actv_qalculator_solution);
      keys.put("layout/ads_place_holder_dialog_fragment_0", R.layout.ads_place_holder_dialog_fragment);
      keys.put("layout/layout_qanda_editor_0", R.layout.layout_qanda_editor);
      keys.put("layout/activity_student_answer_0", R.layout.activity_student_answer);
      keys.put("layout/actv_multi_search_0", R.layout.actv_multi_search);
      keys.put("layout/activity_page_search_0", R.layout.activity_page_search);
      keys.put("layout/activity_camera_v2_0", R.layout.activity_camera_v2);
      keys.put("layout/frag_dialog_content_video_0", R.layout.frag_dialog_content_video);
    }
  }
}
