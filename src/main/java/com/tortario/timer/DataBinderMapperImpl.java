/*
 * Maps inflated layout views to their data-binding classes for fifteen layouts, and maps tags and
 * binding-variable ids both ways. A layout resource id is first turned into a local number from 1
 * to 15 through layoutIds. That number selects a switch case, which checks the root view's tag
 * against the expected "layout/<name>_0" string before building the matching BindingImpl.
 * getLayoutId goes the other way through InnerLayoutIdLookup, and convertBrIdToString turns a
 * numeric id into a variable name through InnerBrLookup. All three tables are filled in static
 * initializers and are only read by the methods here.
 */
package com.tortario.timer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.timer.databinding.ActvStudyRecordBindingImpl;
import com.tortario.timer.databinding.ActvStudyRecordPlaceholderBindingImpl;
import com.tortario.timer.databinding.ActvStudyRecordShareBindingImpl;
import com.tortario.timer.databinding.ActvTimerBindingImpl;
import com.tortario.timer.databinding.DialogPokeTutorialBindingImpl;
import com.tortario.timer.databinding.FragInviteGroupBindingImpl;
import com.tortario.timer.databinding.FragStudyGroupRankingBindingImpl;
import com.tortario.timer.databinding.FragStudyRecordBindingImpl;
import com.tortario.timer.databinding.FragStudyRoomBindingImpl;
import com.tortario.timer.databinding.ItemStudyGroupRankingBindingImpl;
import com.tortario.timer.databinding.ItemStudyGroupRankingFooterBindingImpl;
import com.tortario.timer.databinding.ItemStudyGroupRankingHeaderBindingImpl;
import com.tortario.timer.databinding.LayoutTimerNewFeatureInviteBottomsheetBindingImpl;
import com.tortario.timer.databinding.LayoutTimerPokeAnimationBindingImpl;
import com.tortario.timer.databinding.ViewStudyRecordShareImageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 so that 0, which SparseIntArray.get returns for a missing key, can
   * mean an unknown layout in getDataBinder.
   */
  private static final int LAYOUT_ACTVSTUDYRECORD = 1;

  private static final int LAYOUT_ACTVSTUDYRECORDPLACEHOLDER = 2;

  private static final int LAYOUT_ACTVSTUDYRECORDSHARE = 3;

  private static final int LAYOUT_ACTVTIMER = 4;

  private static final int LAYOUT_DIALOGPOKETUTORIAL = 5;

  private static final int LAYOUT_FRAGINVITEGROUP = 6;

  private static final int LAYOUT_FRAGSTUDYGROUPRANKING = 7;

  private static final int LAYOUT_FRAGSTUDYRECORD = 8;

  private static final int LAYOUT_FRAGSTUDYROOM = 9;

  private static final int LAYOUT_ITEMSTUDYGROUPRANKING = 10;

  private static final int LAYOUT_ITEMSTUDYGROUPRANKINGFOOTER = 11;

  private static final int LAYOUT_ITEMSTUDYGROUPRANKINGHEADER = 12;

  private static final int LAYOUT_LAYOUTTIMERNEWFEATUREINVITEBOTTOMSHEET = 13;

  private static final int LAYOUT_LAYOUTTIMERPOKEANIMATION = 14;

  private static final int LAYOUT_VIEWSTUDYRECORDSHAREIMAGE = 15;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; capacity 15 matches the
   * puts below. Adding a layout needs a new constant, a put here, a case in getDataBinder and a
   * tag entry in InnerLayoutIdLookup, or that layout falls through to a null result.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(15);

  static {
    layoutIds.put(R.layout.actv_study_record, LAYOUT_ACTVSTUDYRECORD);
    layoutIds.put(R.layout.actv_study_record_placeholder, LAYOUT_ACTVSTUDYRECORDPLACEHOLDER);
    layoutIds.put(R.layout.actv_study_record_share, LAYOUT_ACTVSTUDYRECORDSHARE);
    layoutIds.put(R.layout.actv_timer, LAYOUT_ACTVTIMER);
    layoutIds.put(R.layout.dialog_poke_tutorial, LAYOUT_DIALOGPOKETUTORIAL);
    layoutIds.put(R.layout.frag_invite_group, LAYOUT_FRAGINVITEGROUP);
    layoutIds.put(R.layout.frag_study_group_ranking, LAYOUT_FRAGSTUDYGROUPRANKING);
    layoutIds.put(R.layout.frag_study_record, LAYOUT_FRAGSTUDYRECORD);
    layoutIds.put(R.layout.frag_study_room, LAYOUT_FRAGSTUDYROOM);
    layoutIds.put(R.layout.item_study_group_ranking, LAYOUT_ITEMSTUDYGROUPRANKING);
    layoutIds.put(R.layout.item_study_group_ranking_footer, LAYOUT_ITEMSTUDYGROUPRANKINGFOOTER);
    layoutIds.put(R.layout.item_study_group_ranking_header, LAYOUT_ITEMSTUDYGROUPRANKINGHEADER);
    layoutIds.put(R.layout.layout_timer_new_feature_invite_bottomsheet, LAYOUT_LAYOUTTIMERNEWFEATUREINVITEBOTTOMSHEET);
    layoutIds.put(R.layout.layout_timer_poke_animation, LAYOUT_LAYOUTTIMERPOKEANIMATION);
    layoutIds.put(R.layout.view_study_record_share_image, LAYOUT_VIEWSTUDYRECORDSHAREIMAGE);
  }

  /**
   * Only the library's base mapper. The module mappers this one relied on (ads, baseapp) are
   * registered by name in the app's androidx.databinding mapper, which passes over those not in
   * the build.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // A new list is built on every call, sized for its one element.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null without reading the tag when layoutId is not one of the fifteen layouts. For a
   * known layout, the root view's tag must be exactly the expected string: a null tag throws
   * RuntimeException and any other value throws IllegalArgumentException naming the layout.
   * Example: R.layout.actv_timer maps to 4, and a view tagged "layout/actv_timer_0" yields an
   * ActvTimerBindingImpl.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from layoutIds comes back as 0, which fails the check below.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag is rejected before a case is chosen, so every known layout gets the same error
      // for it.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with its own layout name plus the suffix _0, so a view tagged
      // for a different layout throws instead of being bound with the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTVSTUDYRECORD: {
          // equals is called on the literal, so a non-String tag simply fails the comparison
          // instead of causing a ClassCastException.
          if ("layout/actv_study_record_0".equals(tag)) {
            return new ActvStudyRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_study_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVSTUDYRECORDPLACEHOLDER: {
          if ("layout/actv_study_record_placeholder_0".equals(tag)) {
            return new ActvStudyRecordPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_study_record_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVSTUDYRECORDSHARE: {
          if ("layout/actv_study_record_share_0".equals(tag)) {
            return new ActvStudyRecordShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_study_record_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVTIMER: {
          if ("layout/actv_timer_0".equals(tag)) {
            return new ActvTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_timer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOKETUTORIAL: {
          if ("layout/dialog_poke_tutorial_0".equals(tag)) {
            return new DialogPokeTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_poke_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGINVITEGROUP: {
          if ("layout/frag_invite_group_0".equals(tag)) {
            return new FragInviteGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_invite_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTUDYGROUPRANKING: {
          if ("layout/frag_study_group_ranking_0".equals(tag)) {
            return new FragStudyGroupRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_study_group_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTUDYRECORD: {
          if ("layout/frag_study_record_0".equals(tag)) {
            return new FragStudyRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_study_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTUDYROOM: {
          if ("layout/frag_study_room_0".equals(tag)) {
            return new FragStudyRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_study_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTUDYGROUPRANKING: {
          if ("layout/item_study_group_ranking_0".equals(tag)) {
            return new ItemStudyGroupRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_study_group_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTUDYGROUPRANKINGFOOTER: {
          if ("layout/item_study_group_ranking_footer_0".equals(tag)) {
            return new ItemStudyGroupRankingFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_study_group_ranking_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTUDYGROUPRANKINGHEADER: {
          if ("layout/item_study_group_ranking_header_0".equals(tag)) {
            return new ItemStudyGroupRankingHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_study_group_ranking_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIMERNEWFEATUREINVITEBOTTOMSHEET: {
          if ("layout/layout_timer_new_feature_invite_bottomsheet_0".equals(tag)) {
            return new LayoutTimerNewFeatureInviteBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_timer_new_feature_invite_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIMERPOKEANIMATION: {
          if ("layout/layout_timer_poke_animation_0".equals(tag)) {
            return new LayoutTimerPokeAnimationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_timer_poke_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTUDYRECORDSHAREIMAGE: {
          if ("layout/view_study_record_share_image_0".equals(tag)) {
            return new ViewStudyRecordShareImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_study_record_share_image is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layoutId, since every local number from 1 to 15 has a case that
    // returns or throws.
    return null;
  }

  /**
   * Array form: an empty array returns null at once, and for a known layout the first view must
   * carry a tag or RuntimeException is thrown. No layout gets a binding from this form, so every
   * other path also returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is read; views after index 0 are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: a null tag, or one not in InnerLayoutIdLookup, gives 0; otherwise
   * the layout resource id is returned, e.g. "layout/frag_study_room_0" gives
   * R.layout.frag_study_room.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes first because unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup; an id outside 0 to 15 returns null, as SparseArray.get does
   * for a missing key. Example: 13 gives "timerViewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Binding-variable names by id, sixteen entries at 0 to 15, with 0 holding "_all".
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "date");
      sKeys.put(2, "entity");
      sKeys.put(3, "errorInfo");
      sKeys.put(4, "history");
      sKeys.put(5, "isKorean");
      sKeys.put(6, "mediationKey");
      sKeys.put(7, "ranking");
      sKeys.put(8, "selectMonth");
      sKeys.put(9, "state");
      sKeys.put(10, "studyGroupRankingEntity");
      sKeys.put(11, "studyRecord");
      sKeys.put(12, "studyRoomViewModel");
      sKeys.put(13, "timerViewModel");
      sKeys.put(14, "videoViewModel");
      sKeys.put(15, "viewModel");
    }
  }

  /**
   * Tag string to layout id, used by getLayoutId; its keys are the same fifteen strings that
   * getDataBinder compares against, so the two must change together.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/actv_study_record_0", R.layout.actv_study_record);
      sKeys.put("layout/actv_study_record_placeholder_0", R.layout.actv_study_record_placeholder);
      sKeys.put("layout/actv_study_record_share_0", R.layout.actv_study_record_share);
      sKeys.put("layout/actv_timer_0", R.layout.actv_timer);
      sKeys.put("layout/dialog_poke_tutorial_0", R.layout.dialog_poke_tutorial);
      sKeys.put("layout/frag_invite_group_0", R.layout.frag_invite_group);
      sKeys.put("layout/frag_study_group_ranking_0", R.layout.frag_study_group_ranking);
      sKeys.put("layout/frag_study_record_0", R.layout.frag_study_record);
      sKeys.put("layout/frag_study_room_0", R.layout.frag_study_room);
      sKeys.put("layout/item_study_group_ranking_0", R.layout.item_study_group_ranking);
      sKeys.put("layout/item_study_group_ranking_footer_0", R.layout.item_study_group_ranking_footer);
      sKeys.put("layout/item_study_group_ranking_header_0", R.layout.item_study_group_ranking_header);
      sKeys.put("layout/layout_timer_new_feature_invite_bottomsheet_0", R.layout.layout_timer_new_feature_invite_bottomsheet);
      sKeys.put("layout/layout_timer_poke_animation_0", R.layout.layout_timer_poke_animation);
      sKeys.put("layout/view_study_record_share_image_0", R.layout.view_study_record_share_image);
    }
  }
}
