/*
 * Checks layout tags and reports library dependencies for data binding. collectDependencies
 * returns a one-element list holding the base-adapters mapper. Both b and c reject an untagged
 * view when tagRequirements marks its layout id, and otherwise return null.
 */
package com.tortario.qanda.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import w2.DataBinderMapper;
import w2.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Layout ids whose root views must carry a tag.
    public static final SparseIntArray tagRequirements = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        ArrayList list = new ArrayList<>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final ViewDataBinding b(int layoutId, View view) {
        // SparseIntArray.get returns 0 for an id that was never put, so only ids stored with a
        // positive value require a tag.
        if (tagRequirements.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(int layoutId, View[] views) {
        // The length test runs first, so an empty array never reaches views[0]; for a non-empty
        // array only the first view's tag is checked.
        if (views.length != 0 && tagRequirements.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public static class InnerBrLookup {
        static {
            new SparseArray<>(1).put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        static {
            new HashMap<>(0);
        }
    }
}
