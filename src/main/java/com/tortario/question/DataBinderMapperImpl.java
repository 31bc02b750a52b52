/*
 * Data binding mapper for this module, which owns no layouts of its own. collectDependencies names
 * five other mapper modules for data binding to consult, while both getDataBinder overloads look
 * the layout id up in an empty table and return null. The tag check only runs for ids the table
 * maps above zero.
 */
package com.tortario.question;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized zero and filled nowhere here, so get returns its default 0 for every layout id while it
   * stays empty.
   */
  public static final SparseIntArray EMPTY_ARRAY = new SparseIntArray(0);

  public DataBinderMapperImpl() {
    super();
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.data.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.design.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.design.fonts.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, so an id with no entry falls through to the
    // final return null.
    if (EMPTY_ARRAY.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns before views[0] is read, so a null or empty array cannot throw.
    if(views == null || views.length == 0) {
        return null;
    }
    if (EMPTY_ARRAY.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }

  // The real base class asks for these two; this module has no layout and no variable of its own.
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 is the data binding catch-all variable id, so only it gets a name.
    return localId == 0 ? "_all" : null;
  }
}
