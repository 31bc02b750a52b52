/*
 * Finds the data binding for an inflated layout in this module and lists the mappers of six other
 * modules through a(). b() turns the framework layout id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and builds the PDF download binding only
 * when the tag matches exactly. c() takes several root views, checks the tag on the first one, and
 * returns null in every case. The two inner lookups fill local maps in their static initializers.
 */
package com.tortario.qanda.schoolexam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import c5.e_2;
import c5.f_2;
import c5.j;

import com.tortario.qanda.schoolexam.databinding.ActivitySchoolExamPdfDownloadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends e_2 {
  @Override
  public final List<e_2> a() {
    // The capacity of 6 matches the six mappers added below.
    ArrayList<e_2> result = new ArrayList<e_2>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.premium.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.problemsolving.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.qnote.DataBinderMapperImpl());
    result.add(new com.tortario.scanner.DataBinderMapperImpl());
    return result;
  }

  /**
   * Starts at 1 because a missing key in a SparseIntArray reads as 0.
   */
  private static final int LAYOUT_ACTIVITYSCHOOLEXAMPDFDOWNLOAD = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558485, LAYOUT_ACTIVITYSCHOOLEXAMPDFDOWNLOAD);
  }

  @Override
  public final j b(f_2 component, View view, int layoutId) {
    // For a layout id with no entry, get returns 0, so the test below skips unknown layouts and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here, before the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSCHOOLEXAMPDFDOWNLOAD: {
          // The tag must equal this string exactly; any other non-null tag throws below.
          if ("layout/activity_school_exam_pdf_download_0".equals(tag)) {
            return new ActivitySchoolExamPdfDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_school_exam_pdf_download is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final j c(f_2 component, View[] views, int layoutId) {
    // Returning early on an empty array keeps views[0] from throwing.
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
    // Even a known layout with a tagged first view ends here with null.
    return null;
  }

  /** Names of the binding variables by their ids. */
  public static class InnerBrLookup {
    static {
      SparseArray<String> keys = new SparseArray<String>(9);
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

  /** Layout ids by their layout tags. */
  public static class InnerLayoutIdLookup {
    static {
      HashMap<String, Integer> keys = new HashMap<String, Integer>(1);
      keys.put("layout/activity_school_exam_pdf_download_0", 2131558485);
    }
  }
}
