/*
 * Maps this module's eight data-binding layouts to their binding classes for the androidx data
 * binding runtime. A layout resource id is first turned into a local index from 1 to 8 through
 * sparseIdToLayoutId. The root view's tag, which must read "layout/<name>_0", then selects the
 * concrete binding. getLayoutId runs the reverse path, from tag to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns variable ids into names through
 * InnerBrLookup. Static initializers fill every table, and after that the tables are only read.
 */
package com.tortario.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.login.databinding.ActivityAccountChoiceBindingImpl;
import com.tortario.login.databinding.ActivityTermsBindingImpl;
import com.tortario.login.databinding.FragmentEmailLoginBindingImpl;
import com.tortario.login.databinding.FragmentEmailPasswordChangeBindingImpl;
import com.tortario.login.databinding.FragmentEmailSignUpCheckBindingImpl;
import com.tortario.login.databinding.FragmentEmailSignUpPasswordSettingBindingImpl;
import com.tortario.login.databinding.FragmentEmailVerificationBindingImpl;
import com.tortario.login.databinding.ItemAccountSchoolBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the local indices 1 to 8 that getDataBinder switches on.
   * Index 0 is left unused because SparseIntArray.get returns 0 for a missing key, so a zero
   * result means the layout is not one of this module's.
   */
  public static final SparseIntArray sparseIdToLayoutId;

  static {
    sparseIdToLayoutId = new SparseIntArray(8);
    sparseIdToLayoutId.put(R.layout.activity_account_choice, 1);
    sparseIdToLayoutId.put(R.layout.activity_terms, 2);
    sparseIdToLayoutId.put(R.layout.fragment_email_login, 3);
    sparseIdToLayoutId.put(R.layout.fragment_email_password_change, 4);
    sparseIdToLayoutId.put(R.layout.fragment_email_sign_up_check, 5);
    sparseIdToLayoutId.put(R.layout.fragment_email_sign_up_password_setting, 6);
    sparseIdToLayoutId.put(R.layout.fragment_email_verification, 7);
    sparseIdToLayoutId.put(R.layout.item_account_school, 8);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Only the library's base mapper: the module mappers this one named (LINE SDK, baseapp) are
    // registered by name in the app's androidx.databinding mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.activity_terms yields 2. A layout id from another module yields 0, skips
    // the whole block and ends in the null return, leaving it to another mapper.
    int localizedLayoutId = sparseIdToLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout here is matched by its root tag, so a root without one is a hard error rather
      // than a null return.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // In each case the tag must equal the exact string for that layout. Any other value, such as
      // a tag from a different layout, is rejected with IllegalArgumentException.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_account_choice_0".equals(tag)) {
            return new ActivityAccountChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_choice is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_terms_0".equals(tag)) {
            return new ActivityTermsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_email_login_0".equals(tag)) {
            return new FragmentEmailLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_login is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_email_password_change_0".equals(tag)) {
            return new FragmentEmailPasswordChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_password_change is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_email_sign_up_check_0".equals(tag)) {
            return new FragmentEmailSignUpCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_sign_up_check is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_email_sign_up_password_setting_0".equals(tag)) {
            return new FragmentEmailSignUpPasswordSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_sign_up_password_setting is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_email_verification_0".equals(tag)) {
            return new FragmentEmailVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_verification is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_account_school_0".equals(tag)) {
            return new ItemAccountSchoolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_account_school is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from sparseIdToLayoutId, since each case in the switch
    // either returns or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array has no root whose tag could be checked, so null is returned at once.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = sparseIdToLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For every layout in this mapper the method still
      // ends in null, so only the single-view overload builds bindings.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup from tag to layout: "layout/fragment_email_login_0" gives
    // R.layout.fragment_email_login, and a null or unknown tag gives 0.
    Integer layoutId = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id outside 0 to 5, since SparseArray.get yields null for a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    /**
     * Names for variable ids 0 to 5, read only by convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "code");
      sKeys.put(2, "email");
      sKeys.put(3, "errorInfo");
      sKeys.put(4, "isJapan");
      sKeys.put(5, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Holds the same eight layouts as sparseIdToLayoutId, keyed by the root tag strings that
     * getDataBinder compares against. All three places must stay in step when a layout is added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_account_choice_0", R.layout.activity_account_choice);
      sKeys.put("layout/activity_terms_0", R.layout.activity_terms);
      sKeys.put("layout/fragment_email_login_0", R.layout.fragment_email_login);
      sKeys.put("layout/fragment_email_password_change_0", R.layout.fragment_email_password_change);
      sKeys.put("layout/fragment_email_sign_up_check_0", R.layout.fragment_email_sign_up_check);
      sKeys.put("layout/fragment_email_sign_up_password_setting_0", R.layout.fragment_email_sign_up_password_setting);
      sKeys.put("layout/fragment_email_verification_0", R.layout.fragment_email_verification);
      sKeys.put("layout/item_account_school_0", R.layout.item_account_school);
    }
  }
}
