/*
 * Turns inflated layout roots into their data binding classes for nine layouts. getDataBinder maps
 * an incoming layout id through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 9. It then
 * checks the root view's tag against the expected "layout/<name>_0" string before it constructs
 * the matching Impl. getLayoutId goes the other way, from tag to layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString names variable ids through InnerBrLookup.
 * collectDependencies returns two further mapper instances alongside this one.
 */
package com.tortario.scrapnote;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.scrapnote.databinding.ActivityScrapNoteCardBindingImpl;
import com.tortario.scrapnote.databinding.ActivityScrapNoteCreateCardBindingImpl;
import com.tortario.scrapnote.databinding.ActivityScrapNoteSectionBindingImpl;
import com.tortario.scrapnote.databinding.ActivityScrapNoteSettingBindingImpl;
import com.tortario.scrapnote.databinding.ActivityScrapNoteWriteMemoBindingImpl;
import com.tortario.scrapnote.databinding.FragScrapNoteBottomBindingImpl;
import com.tortario.scrapnote.databinding.ItemIndexBindingImpl;
import com.tortario.scrapnote.databinding.ItemSolutionChatStudentBindingImpl;
import com.tortario.scrapnote.databinding.ItemSolutionChatTeacherBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYSCRAPNOTECARD = 1;

  private static final int LAYOUT_ACTIVITYSCRAPNOTECREATECARD = 2;

  private static final int LAYOUT_ACTIVITYSCRAPNOTESECTION = 3;

  private static final int LAYOUT_ACTIVITYSCRAPNOTESETTING = 4;

  private static final int LAYOUT_ACTIVITYSCRAPNOTEWRITEMEMO = 5;

  private static final int LAYOUT_FRAGSCRAPNOTEBOTTOM = 6;

  private static final int LAYOUT_ITEMINDEX = 7;

  private static final int LAYOUT_ITEMSOLUTIONCHATSTUDENT = 8;

  private static final int LAYOUT_ITEMSOLUTIONCHATTEACHER = 9;

  /**
   * Maps each layout id to its local number. It is sized for the nine entries filled below and
   * read by both getDataBinder overloads.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558489, LAYOUT_ACTIVITYSCRAPNOTECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558490, LAYOUT_ACTIVITYSCRAPNOTECREATECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558492, LAYOUT_ACTIVITYSCRAPNOTESECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558493, LAYOUT_ACTIVITYSCRAPNOTESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558495, LAYOUT_ACTIVITYSCRAPNOTEWRITEMEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558722, LAYOUT_FRAGSCRAPNOTEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558869, LAYOUT_ITEMINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558932, LAYOUT_ITEMSOLUTIONCHATSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558933, LAYOUT_ITEMSOLUTIONCHATTEACHER);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: layoutId 2131558869 yields 7 (LAYOUT_ITEMINDEX). An id not in the table yields 0,
    // which skips the whole block, so the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a root without a tag fails loudly rather than
      // falling through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSCRAPNOTECARD: {
          // With the constant on the left, equals works for a tag of any type; any other tag value
          // reaches the throw below.
          if ("layout/activity_scrap_note_card_0".equals(tag)) {
            return new ActivityScrapNoteCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scrap_note_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRAPNOTECREATECARD: {
          if ("layout/activity_scrap_note_create_card_0".equals(tag)) {
            return new ActivityScrapNoteCreateCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scrap_note_create_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRAPNOTESECTION: {
          if ("layout/activity_scrap_note_section_0".equals(tag)) {
            return new ActivityScrapNoteSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scrap_note_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRAPNOTESETTING: {
          if ("layout/activity_scrap_note_setting_0".equals(tag)) {
            return new ActivityScrapNoteSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scrap_note_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRAPNOTEWRITEMEMO: {
          if ("layout/activity_scrap_note_write_memo_0".equals(tag)) {
            return new ActivityScrapNoteWriteMemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scrap_note_write_memo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSCRAPNOTEBOTTOM: {
          if ("layout/frag_scrap_note_bottom_0".equals(tag)) {
            return new FragScrapNoteBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_scrap_note_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINDEX: {
          if ("layout/item_index_0".equals(tag)) {
            return new ItemIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSOLUTIONCHATSTUDENT: {
          if ("layout/item_solution_chat_student_0".equals(tag)) {
            return new ItemSolutionChatStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_solution_chat_student is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSOLUTIONCHATTEACHER: {
          if ("layout/item_solution_chat_teacher_0".equals(tag)) {
            return new ItemSolutionChatTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_solution_chat_teacher is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array returns null before views[0] is read, which would otherwise throw an index
    // error.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the tag is checked. No case builds a binding from several root
    // views, so every path that does not throw ends in null.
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
    // Capacity 2 matches the two mappers added below, and they appear in the returned list in the
    // order they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag short-circuits to null instead of querying the map, and an unknown tag also gives
    // null; both become 0. Example: "layout/item_index_0" gives 2131558869.
    Integer layoutId = tag == null ? null : InnerLayoutIdLookup.keys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside the table, so only 0 and 1 produce names.
    return InnerBrLookup.keys.get(localId);
  }

  /**
   * Nested holder whose static block fills keys when keys is first accessed; only
   * convertBrIdToString reads it here.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> keys = new SparseArray<String>(2);

    static {
      // Id-to-name table where 0 is "_all" and 1 is "errorInfo".
      keys.put(0, "_all");
      keys.put(1, "errorInfo");
    }
  }

  /**
   * Capacity 9 matches the nine entries. Each key is the same string that the matching switch case
   * in getDataBinder compares against.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> keys = new HashMap<String, Integer>(9);

    static {
      // Tag-to-layout-id table mirroring INTERNAL_LAYOUT_ID_LOOKUP and the switch cases. All three
      // must change together.
      keys.put("layout/activity_scrap_note_card_0", 2131558489);
      keys.put("layout/activity_scrap_note_create_card_0", 2131558490);
      keys.put("layout/activity_scrap_note_section_0", 2131558492);
      keys.put("layout/activity_scrap_note_setting_0", 2131558493);
      keys.put("layout/activity_scrap_note_write_memo_0", 2131558495);
      keys.put("layout/frag_scrap_note_bottom_0", 2131558722);
      keys.put("layout/item_index_0", 2131558869);
      keys.put("layout/item_solution_chat_student_0", 2131558932);
      keys.put("layout/item_solution_chat_teacher_0", 2131558933);
    }
  }
}
