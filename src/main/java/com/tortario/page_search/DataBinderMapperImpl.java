/*
 * Data binding mapper for the page-search module, turning a layout resource id and an inflated
 * view into the matching generated binding class. A static table maps the module's six layout ids
 * to the local numbers 1 to 6. getDataBinder looks the id up and checks the view's tag against the
 * expected layout tag before it constructs the binding. a lists the mappers of six other modules.
 */
package com.tortario.page_search;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import pagesearchbinding.ActvCameraV2BindingImpl;
import pagesearchbinding.ActvPageSearchBindingImpl;
import pagesearchbinding.ItemPageSearchBindingImpl;
import pagesearchbinding.ItemResultAnswerBindingImpl;
import pagesearchbinding.ItemResultHeaderBindingImpl;
import pagesearchbinding.ItemResultQuestionBindingImpl;

import pagesearchres.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so the numbering starts at 1 and a result of
     * 0 means the layout is not one of this module's.
     */
    public static final SparseIntArray layoutIdLookup = new SparseIntArray(6);

    static {
        SparseIntArray compLayoutIdLookup = layoutIdLookup;compLayoutIdLookup.put(LayoutIds.actv_camera_v2, 1);compLayoutIdLookup.put(LayoutIds.actv_page_search, 2);compLayoutIdLookup.put(LayoutIds.item_page_search, 3);compLayoutIdLookup.put(LayoutIds.item_result_answer, 4);compLayoutIdLookup.put(LayoutIds.item_result_header, 5);compLayoutIdLookup.put(LayoutIds.item_result_question, 6);
    }

    @Override
    public List<DataBinderMapper> a() {
        // The capacity of 6 matches the six mappers added below, in the order they appear.
        List<DataBinderMapper> result = new ArrayList<>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.data.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.design.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.design.fonts.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: for LayoutIds.item_result_question the lookup gives 6, so the tag must equal
        // "layout/item_result_question_0"; any other non-null tag throws an
        // IllegalArgumentException naming the layout, while an id absent from the table skips all
        // of this and returns null.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // For a known layout, an untagged view is treated as an error and not as a null
            // result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                switch(localizedLayoutId) {
                    case 1:
                        if ("layout/actv_camera_v2_0".equals(tag)) {
                            return new ActvCameraV2BindingImpl(bindingComponent, view);
                        }

                        throw new IllegalArgumentException("The tag for actv_camera_v2 is invalid. Received: " + tag);
                    case 2:
                        if ("layout/actv_page_search_0".equals(tag)) {
                            return new ActvPageSearchBindingImpl(bindingComponent, view);
                        }

                        throw new IllegalArgumentException("The tag for actv_page_search is invalid. Received: " + tag);
                    case 3:
                        if ("layout/item_page_search_0".equals(tag)) {
                            return new ItemPageSearchBindingImpl(bindingComponent, view);
                        }

                        throw new IllegalArgumentException("The tag for item_page_search is invalid. Received: " + tag);
                    case 4:
                        if ("layout/item_result_answer_0".equals(tag)) {
                            return new ItemResultAnswerBindingImpl(bindingComponent, view);
                        }

                        throw new IllegalArgumentException("The tag for item_result_answer is invalid. Received: " + tag);
                    case 5:
                        if ("layout/item_result_header_0".equals(tag)) {
                            return new ItemResultHeaderBindingImpl(bindingComponent, view);
                        }

                        throw new IllegalArgumentException("The tag for item_result_header is invalid. Received: " + tag);
                    case 6:
                        if ("layout/item_result_question_0".equals(tag)) {
                            return new ItemResultQuestionBindingImpl(bindingComponent, view);
                        }

                        throw new IllegalArgumentException("The tag for item_result_question is invalid. Received: " + tag);
                }
            }
        }

        // Reached only for ids absent from layoutIdLookup, because every known case either returns
        // a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only the first view's tag is checked; a missing tag on a known layout throws, and every
        // other path, including a null or empty array, returns null.
        if (views != null && views.length != 0) {
            int localizedLayoutId = layoutIdLookup.get(layoutId);
            if (localizedLayoutId > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        } else {
            return null;
        }
    }
}
