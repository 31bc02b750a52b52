package com.tortario.liveClass;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.core.liveclass.binding.LiveClassSubjectBinding;
import app.core.liveclass.databinding.ItemLiveClassContentBinding;
import app.core.liveclass.databinding.ItemLiveClassTitleBinding;
import app.modules.liveclass.databinding.ViewPagerBinding;
import core.app.liveclass.databinding.LiveClassFeedbackBinding;
import core.app.liveclass.databinding.LiveClassLectureInfoBinding;

import com.tortario.qanda.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.Collections;
import java.util.List;

/**
 * Builds bindings only for the six built layouts in layoutIds (the pager, the subject screen, its rows,
 * the lecture info dialog and the feedback sheet); any other layout id gives null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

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

  /**
   * Keys are R.layout ids and values are the constants above; the capacity 6 matches the six
   * puts. A new layout needs a constant, a put here and a case in getDataBinder.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.dialog_live_class_feedback, LAYOUT_DIALOGLIVECLASSFEEDBACK);
    layoutIds.put(R.layout.dialog_live_class_lecture_info, LAYOUT_DIALOGLIVECLASSLECTUREINFO);
    layoutIds.put(R.layout.fragment_live_class, LAYOUT_FRAGMENTLIVECLASS);
    layoutIds.put(R.layout.fragment_live_class_subject, LAYOUT_FRAGMENTLIVECLASSSUBJECT);
    layoutIds.put(R.layout.item_live_class_content, LAYOUT_ITEMLIVECLASSCONTENT);
    layoutIds.put(R.layout.item_live_class_title, LAYOUT_ITEMLIVECLASSTITLE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The app's merged mapper adds the other modules' mappers itself.
    return Collections.emptyList();
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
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
          if ("layout/dialog_live_class_feedback_0".equals(tag)) {
            return new LiveClassFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_live_class_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLIVECLASSLECTUREINFO: {
          if ("layout/dialog_live_class_lecture_info_0".equals(tag)) {
            return new LiveClassLectureInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_live_class_lecture_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVECLASS: {
          if ("layout/fragment_live_class_0".equals(tag)) {
            return new ViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_class is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVECLASSSUBJECT: {
          if ("layout/fragment_live_class_subject_0".equals(tag)) {
            return new LiveClassSubjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_class_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECLASSCONTENT: {
          if ("layout/item_live_class_content_0".equals(tag)) {
            return new ItemLiveClassContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_class_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECLASSTITLE: {
          if ("layout/item_live_class_title_0".equals(tag)) {
            return new ItemLiveClassTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_class_title is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout an untagged first view still throws. A tagged one reaches null, because
    // none of these layouts has a case in this method.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
