/*
 * Resolves an inflated layout to its generated binding class. getDataBinder looks the layout id up
 * in layoutIds to get a case number from 1 to 9, then checks that the root view's tag names the
 * same layout before it constructs the matching Impl. getLayoutId works the other way, from a tag
 * string back to a layout id through InnerLayoutIdLookup, whose values are the same nine keys as
 * layoutIds. convertBrIdToString turns a local variable id into its name through InnerBrLookup,
 * and collectDependencies returns two more mappers, from the base adapters library and the baseapp
 * package, so layouts declared there can be resolved too.
 */
package com.tortario.reviewnote;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.reviewnote.databinding.ActivityReviewNoteCardBindingImpl;
import com.tortario.reviewnote.databinding.ActivityReviewNoteCreateCardBindingImpl;
import com.tortario.reviewnote.databinding.ActivityReviewNoteSectionBindingImpl;
import com.tortario.reviewnote.databinding.ActivityReviewNoteSettingBindingImpl;
import com.tortario.reviewnote.databinding.ActivityReviewNoteWriteMemoBindingImpl;
import com.tortario.reviewnote.databinding.FragReviewNoteBottomBindingImpl;
import com.tortario.reviewnote.databinding.ItemIndexBindingImpl;
import com.tortario.reviewnote.databinding.ItemSolutionChatStudentBindingImpl;
import com.tortario.reviewnote.databinding.ItemSolutionChatTeacherBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the cases handled in getDataBinder
  public static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    // Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder treats 0 as an unknown layout.
    layoutIds.put(2131558478, 1);
    layoutIds.put(2131558479, 2);
    layoutIds.put(2131558481, 3);
    layoutIds.put(2131558482, 4);
    layoutIds.put(2131558484, 5);
    layoutIds.put(2131558713, 6);
    layoutIds.put(2131558856, 7);
    layoutIds.put(2131558916, 8);
    layoutIds.put(2131558917, 9);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // A new list is built on every call; the capacity of 2 matches the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id absent from layoutIds yields 0, which skips everything below and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared with equals, so it must be exactly the string for this layout, for
      // example "layout/item_index_0" for case 7; any other tag throws IllegalArgumentException,
      // even the tag of another known layout.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error instead of giving null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_review_note_card_0".equals(tag)) {
            return new ActivityReviewNoteCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_note_card is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_review_note_create_card_0".equals(tag)) {
            return new ActivityReviewNoteCreateCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_note_create_card is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_review_note_section_0".equals(tag)) {
            return new ActivityReviewNoteSectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_note_section is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_review_note_setting_0".equals(tag)) {
            return new ActivityReviewNoteSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_note_setting is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_review_note_write_memo_0".equals(tag)) {
            return new ActivityReviewNoteWriteMemoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_note_write_memo is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/frag_review_note_bottom_0".equals(tag)) {
            return new FragReviewNoteBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_review_note_bottom is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_index_0".equals(tag)) {
            return new ItemIndexBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_index is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_solution_chat_student_0".equals(tag)) {
            return new ItemSolutionChatStudentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_solution_chat_student is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_solution_chat_teacher_0".equals(tag)) {
            return new ItemSolutionChatTeacherBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_solution_chat_teacher is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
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

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in InnerBrLookup, so only 0 and 1 map to names.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value layoutIds uses for no entry.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the names returned by convertBrIdToString; it is filled once when the class is first
   * used and the shown code never changes it afterwards.
   */
  public static class InnerBrLookup {
    static SparseArray<String> sKeys;

    static {
      SparseArray<String> array = new SparseArray<>(2);
      array.put(0, "_all");
      array.put(1, "errorInfo");
      sKeys = array;
    }
  }

  /**
   * Each key is a tag string of the form layout/<name>_0, the same strings getDataBinder compares
   * against, and each value is a key of layoutIds, so
   * getLayoutId("layout/frag_review_note_bottom_0") returns the id that getDataBinder maps to case
   * 6.
   */
  public static class InnerLayoutIdLookup {
    static HashMap<String, Integer> sKeys;

    static {
      HashMap<String, Integer> map = new HashMap<>(9);
      map.put("layout/activity_review_note_card_0", 2131558478);
      map.put("layout/activity_review_note_create_card_0", 2131558479);
      map.put("layout/activity_review_note_section_0", 2131558481);
      map.put("layout/activity_review_note_setting_0", 2131558482);
      map.put("layout/activity_review_note_write_memo_0", 2131558484);
      map.put("layout/frag_review_note_bottom_0", 2131558713);
      map.put("layout/item_index_0", 2131558856);
      map.put("layout/item_solution_chat_student_0", 2131558916);
      map.put("layout/item_solution_chat_teacher_0", 2131558917);
      sKeys = map;
    }
  }
}
