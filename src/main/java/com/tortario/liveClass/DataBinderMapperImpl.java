package com.tortario.liveClass;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import core.app.liveclass.databinding.LiveClassFeedbackDialogBinding;
import core.app.liveclass.databinding.LiveClassLectureInfoDialogBinding;
import core.app.liveclass.databinding.LiveClassFragmentBinding;
import core.app.liveclass.databinding.LiveClassSubjectFragmentBinding;
import core.app.liveclass.databinding.LiveClassContentItemBinding;
import core.app.liveclass.databinding.LiveClassTitleItemBinding;
import core.app.liveclass.databinding.LiveClassLectureTeacherBinding;
import core.app.liveclass.databinding.LiveClassNotificationBinding;

import com.tortario.qanda.R;

import j1.n.e;
import j1.n.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds bindings only for the eight layouts in layoutIds; any other layout id gives null. a
 * returns five further mappers separately.
 */
public class DataBinderMapperImpl extends e {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key. A constant of 0
   * could not be told apart from an unknown layout and would fall through to null.
   */
  private static final int LAYOUT_DIALOGLIVECLASSFEEDBACK = 1;

  private static final int LAYOUT_DIALOGLIVECLASSLECTUREINFO = 2;

  private static final int LAYOUT_FRAGMENTLIVECLASS = 3;

  private static final int LAYOUT_FRAGMENTLIVECLASSSUBJECT = 4;

  private static final int LAYOUT_ITEMLIVECLASSCONTENT = 5;

  private static final int LAYOUT_ITEMLIVECLASSTITLE = 6;

  private static final int LAYOUT_LIVECLASSLECTURETEACHER = 7;

  private static final int LAYOUT_LIVECLASSNOTIFICATION = 8;

  /**
   * Keys are R.layout ids and values are the constants above; the capacity 8 matches the eight
   * puts. A new layout needs a constant, a put here and a case in b.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.dialog_live_class_feedback, LAYOUT_DIALOGLIVECLASSFEEDBACK);
    layoutIds.put(R.layout.dialog_live_class_lecture_info, LAYOUT_DIALOGLIVECLASSLECTUREINFO);
    layoutIds.put(R.layout.fragment_live_class, LAYOUT_FRAGMENTLIVECLASS);
    layoutIds.put(R.layout.fragment_live_class_subject, LAYOUT_FRAGMENTLIVECLASSSUBJECT);
    layoutIds.put(R.layout.item_live_class_content, LAYOUT_ITEMLIVECLASSCONTENT);
    layoutIds.put(R.layout.item_live_class_title, LAYOUT_ITEMLIVECLASSTITLE);
    layoutIds.put(R.layout.live_class_lecture_teacher, LAYOUT_LIVECLASSLECTURETEACHER);
    layoutIds.put(R.layout.live_class_notification, LAYOUT_LIVECLASSNOTIFICATION);
  }

  @Override
  public List<e> a() {
    // Capacity 5 matches the five mappers added, and the list keeps them in the order they are
    // added.
    ArrayList<e> result = new ArrayList<e>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.baseapp.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.data.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.design.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.design.fonts.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding b(f component, View view, int layoutId) {
    // A 0 here means the id is not one of these layouts, so the method returns null instead of
    // throwing.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGLIVECLASSFEEDBACK: {
          // The tag must equal this exact string, and every case below follows the same rule. Any
          // other tag throws, so renaming a layout means updating both its string and its message.
          if ("layout/dialog_live_class_feedback_0".equals(tag)) {
            return new LiveClassFeedbackDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_live_class_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLIVECLASSLECTUREINFO: {
          if ("layout/dialog_live_class_lecture_info_0".equals(tag)) {
            return new LiveClassLectureInfoDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_live_class_lecture_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVECLASS: {
          if ("layout/fragment_live_class_0".equals(tag)) {
            return new LiveClassFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_class is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVECLASSSUBJECT: {
          if ("layout/fragment_live_class_subject_0".equals(tag)) {
            return new LiveClassSubjectFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_class_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECLASSCONTENT: {
          if ("layout/item_live_class_content_0".equals(tag)) {
            return new LiveClassContentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_class_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECLASSTITLE: {
          if ("layout/item_live_class_title_0".equals(tag)) {
            return new LiveClassTitleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_class_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVECLASSLECTURETEACHER: {
          if ("layout/live_class_lecture_teacher_0".equals(tag)) {
            return new LiveClassLectureTeacherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_class_lecture_teacher is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVECLASSNOTIFICATION: {
          if ("layout/live_class_notification_0".equals(tag)) {
            return new LiveClassNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_class_notification is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding c(f component, View[] views, int layoutId) {
    // A null or empty array returns before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout an untagged first view still throws. A tagged one reaches null, because
    // none of the eight layouts has a case in this method.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
