/*
 * Resolves the one layout this module binds to its binding class, and maps tags and variable ids
 * to layout ids and names. getDataBinder looks the layout id up in layoutCodeValuesHolder0 and
 * checks the root view's tag before it builds an ActvNotificationBindingImpl. getLayoutId does the
 * reverse lookup, from tag to id. The two nested holder classes are each filled the first time
 * their table is used.
 */
package com.tortario.notification;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.notification.databinding.ActvNotificationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because a key missing from layoutCodeValuesHolder0 reads as 0, which
   * getDataBinder treats as unknown.
   */
  private static final int LAYOUT_ACTVNOTIFICATION = 1;

  public static final SparseIntArray layoutCodeValuesHolder0 = new SparseIntArray(1);

  static {
    layoutCodeValuesHolder0.put(2131558530, LAYOUT_ACTVNOTIFICATION);
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/actv_notification_0", 2131558530);
    }
  }

  public static class InnerBrLookup {
    /**
     * Ids 0 to 9 map to variable names, and convertBrIdToString gives null for any other id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "ViewModel");
      sKeys.put(2, "date");
      sKeys.put(3, "errorInfo");
      sKeys.put(4, "history");
      sKeys.put(5, "isKorean");
      sKeys.put(6, "mediationKey");
      sKeys.put(7, "selectMonth");
      sKeys.put(8, "videoViewModel");
      sKeys.put(9, "viewModel");
    }
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Only the library's base mapper: the module mappers this one named (ads, baseapp) are registered by
    // name in the app's androidx.databinding mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not registered yields 0, so the method returns null without reading the view's
    // tag.
    int localizedLayoutId = layoutCodeValuesHolder0.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTVNOTIFICATION: {
          // A matching layout id with any other tag value throws IllegalArgumentException, and the
          // message quotes the received tag.
          if ("layout/actv_notification_0".equals(tag)) {
            return new ActvNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_notification is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup. For a known layout the first view must carry
    // a tag, and even then the result is null.
    if(views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutCodeValuesHolder0.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer layoutId = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }
}
