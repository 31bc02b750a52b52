/*
 * Maps this module's two layout resources to their generated binding classes and answers the
 * reverse lookups. A layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into
 * a local number, 1 or 2. The root view's tag string is then checked against the expected
 * "layout/..._0" form before the binding is built. InnerLayoutIdLookup maps the same tag strings
 * back to resource ids, and InnerBrLookup turns binding ids into variable names.
 * collectDependencies names the mappers of other modules.
 */
package com.tortario.school_exam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.school_exam.databinding.ActivitySchoolExamPdfDownloadBindingImpl;
import com.tortario.school_exam.databinding.ActivitySchoolExamWebviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import strings.Strings;

public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * mean only "not one of this module's layouts".
     */
    private static final int LAYOUT_ACTIVITYSCHOOLEXAMPDFDOWNLOAD = 1;
    
    private static final int LAYOUT_ACTIVITYSCHOOLEXAMWEBVIEW = 2;
    
    /**
     * Maps resource id to local number; capacity 2 fits the two entries the static block adds.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
    
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.school_exam.R.layout.activity_school_exam_pdf_download, LAYOUT_ACTIVITYSCHOOLEXAMPDFDOWNLOAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.school_exam.R.layout.activity_school_exam_webview, LAYOUT_ACTIVITYSCHOOLEXAMWEBVIEW);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout from another module this yields 0, and the method falls through to return
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view inflated for a known layout must carry its layout tag; without it no binding
            // can be chosen, so this throws instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYSCHOOLEXAMPDFDOWNLOAD: {
                    // Only the exact _0 tag is accepted. For example, a pdf-download layout whose
                    // root has any other tag gets an IllegalArgumentException that names the tag
                    // it received.
                    if ("layout/activity_school_exam_pdf_download_0".equals(tag)) {
                        return new ActivitySchoolExamPdfDownloadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_school_exam_pdf_download is invalid. Received: ", tag));
                }
                case  LAYOUT_ACTIVITYSCHOOLEXAMWEBVIEW: {
                    if ("layout/activity_school_exam_webview_0".equals(tag)) {
                        return new ActivitySchoolExamWebviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_school_exam_webview is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before any lookup, so views[0] below is never read out of
        // range.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only the first view's tag is checked. Even with a tag present, neither layout of this
        // module is built from several root views, so the method ends in null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 6 matches the six mappers added, in this fixed order.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.data.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.design.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.design.fonts.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.log.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids other than 0 and 1; for example, 1 gives
        // "errorInfo".
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the same value that means "no layout" elsewhere in
        // this class.
        if(tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerBrLookup {
        static SparseArray<String> sKeys;

        static {
            sKeys = new SparseArray<String>(2);
            sKeys.put(0, "_all");
            sKeys.put(1, "errorInfo");
        }
    }

    public static class InnerLayoutIdLookup {
        static HashMap<String, Integer> sKeys;

        static {
            // The keys are the same tag strings getDataBinder compares against, so a tag found
            // here passes that check for the matching layout.
            sKeys = new HashMap<String, Integer>(2);
            sKeys.put("layout/activity_school_exam_pdf_download_0", com.tortario.school_exam.R.layout.activity_school_exam_pdf_download);
            sKeys.put("layout/activity_school_exam_webview_0", com.tortario.school_exam.R.layout.activity_school_exam_webview);
        }
    }
    
}
