/*
 * Turns a premium-module layout id and an inflated root view into the matching binding, and maps
 * tags and variable ids to layout ids and names. Each layout has a local code from 1 to 10.
 * getDataBinder finds that code in layoutCodeValuesHolder0 and requires the root to carry exactly
 * the tag InnerLayoutIdLookup stores for the layout; only then does it construct the binding.
 * getLayoutId reads the same tag table in the opposite direction, and convertBrIdToString reads
 * the two-entry variable table. Each of the ten registered layouts has its own case in the switch.
 */
package com.tortario.premium;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.premium.databinding.ActivityQandaParentPaymentBindingImpl;
import com.tortario.premium.databinding.ActvPremiumContentPlayerBindingImpl;
import com.tortario.premium.databinding.ActvPremiumContentWebviewBindingImpl;
import com.tortario.premium.databinding.ActvPremiumPromotionBindingImpl;
import com.tortario.premium.databinding.ActvPremiumPaywallBindingImpl;
import com.tortario.premium.databinding.ActvPremiumPurchaseCompletedBindingImpl;
import com.tortario.premium.databinding.ActvPremiumWebBindingImpl;
import com.tortario.premium.databinding.DialogPremiumAdBindingImpl;
import com.tortario.premium.databinding.DialogPremiumPurchasePlanBindingImpl;
import com.tortario.premium.databinding.ViewBtnQandaPremiumPlansBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each premium layout id to its binding class, checking the root tag first. The layouts of
 * the premium content player and web view, the promotion and the premium ad dialog have no
 * binding in the build yet, so their ids read as unknown here. The content player, content page and promotion
 * layouts are mapped.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes 1 to 10 serve only as switch labels; their values are not tied to the order of the case
   * blocks below.
   */
  private static final int LAYOUT_ACTIVITYQANDAPARENTPAYMENT = 1;

  private static final int LAYOUT_ACTVPREMIUMCONTENTPLAYER = 2;

  private static final int LAYOUT_ACTVPREMIUMCONTENTWEBVIEW = 3;

  private static final int LAYOUT_ACTVPREMIUMPAYWALL = 4;

  private static final int LAYOUT_ACTVPREMIUMPROMOTION = 5;

  private static final int LAYOUT_ACTVPREMIUMPURCHASECOMPLETED = 6;

  private static final int LAYOUT_ACTVPREMIUMWEB = 7;

  private static final int LAYOUT_DIALOGPREMIUMAD = 8;

  private static final int LAYOUT_DIALOGPREMIUMPURCHASEPLAN = 9;

  private static final int LAYOUT_VIEWBTNQANDAPREMIUMPLANS = 10;

  /**
   * SparseIntArray.get returns 0 for a missing key, which getDataBinder reads as unknown.
   */
  public static final SparseIntArray layoutCodeValuesHolder0 = new SparseIntArray(10);

  static {
    // Each of the ten layout resources maps to one local code. Because put replaces an existing
    // key, a layout registered twice would keep only its last code.
    layoutCodeValuesHolder0.put(R.layout.activity_qanda_parent_payment, LAYOUT_ACTIVITYQANDAPARENTPAYMENT);
    layoutCodeValuesHolder0.put(R.layout.actv_premium_content_player, LAYOUT_ACTVPREMIUMCONTENTPLAYER);
    layoutCodeValuesHolder0.put(R.layout.actv_premium_content_webview, LAYOUT_ACTVPREMIUMCONTENTWEBVIEW);
    layoutCodeValuesHolder0.put(R.layout.actv_premium_paywall, LAYOUT_ACTVPREMIUMPAYWALL);
    layoutCodeValuesHolder0.put(R.layout.actv_premium_promotion, LAYOUT_ACTVPREMIUMPROMOTION);
    layoutCodeValuesHolder0.put(R.layout.actv_premium_purchase_completed, LAYOUT_ACTVPREMIUMPURCHASECOMPLETED);
    layoutCodeValuesHolder0.put(R.layout.actv_premium_web, LAYOUT_ACTVPREMIUMWEB);
    layoutCodeValuesHolder0.put(R.layout.dialog_premium_ad, LAYOUT_DIALOGPREMIUMAD);
    layoutCodeValuesHolder0.put(R.layout.dialog_premium_purchase_plan, LAYOUT_DIALOGPREMIUMPURCHASEPLAN);
    layoutCodeValuesHolder0.put(R.layout.view_btn_qanda_premium_plans, LAYOUT_VIEWBTNQANDAPREMIUMPLANS);
  }

  /**
   * Keeping the table in a nested class means it is built on the first getLayoutId call, not when
   * the mapper class loads.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // Each key is the layout name written as layout/<name>_0, the same string getDataBinder
      // demands as the root tag.
      sKeys.put("layout/activity_qanda_parent_payment_0", R.layout.activity_qanda_parent_payment);
      sKeys.put("layout/actv_premium_content_player_0", R.layout.actv_premium_content_player);
      sKeys.put("layout/actv_premium_content_webview_0", R.layout.actv_premium_content_webview);
      sKeys.put("layout/actv_premium_paywall_0", R.layout.actv_premium_paywall);
      sKeys.put("layout/actv_premium_promotion_0", R.layout.actv_premium_promotion);
      sKeys.put("layout/actv_premium_purchase_completed_0", R.layout.actv_premium_purchase_completed);
      sKeys.put("layout/actv_premium_web_0", R.layout.actv_premium_web);
      sKeys.put("layout/dialog_premium_ad_0", R.layout.dialog_premium_ad);
      sKeys.put("layout/dialog_premium_purchase_plan_0", R.layout.dialog_premium_purchase_plan);
      sKeys.put("layout/view_btn_qanda_premium_plans_0", R.layout.view_btn_qanda_premium_plans);
    }
  }

  public static class InnerBrLookup {
    /**
     * Only ids 0 and 1 have names; for any other id convertBrIdToString gives null, since
     * SparseArray.get returns null for a missing key.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "errorInfo");
    }
  }

  /**
   * Only the library's base mapper. The baseapp mapper this one relied on (layout_error) is
   * registered by name in the app's androidx.databinding mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.actv_premium_web gives code 7, so a root tagged layout/actv_premium_web_0
    // yields an ActvPremiumWebBindingImpl, while any other tag throws.
    int localizedLayoutId = layoutCodeValuesHolder0.get(layoutId);
    // For an id not in the table the view is never touched, and the result is null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag at all fails here with a RuntimeException, before the
      // switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYQANDAPARENTPAYMENT: {
          // equals is called on the literal, so a tag of a type other than String simply fails the
          // match and falls through to the throw.
          if ("layout/activity_qanda_parent_payment_0".equals(tag)) {
            return new ActivityQandaParentPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qanda_parent_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVPREMIUMCONTENTPLAYER: {
          if ("layout/actv_premium_content_player_0".equals(tag)) {
            return new ActvPremiumContentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_premium_content_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVPREMIUMCONTENTWEBVIEW: {
          if ("layout/actv_premium_content_webview_0".equals(tag)) {
            return new ActvPremiumContentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_premium_content_webview is invalid. Received: " + tag);
        }
        // Promotion is checked before paywall, but each case either returns or throws, so the
        // order changes nothing.
        case  LAYOUT_ACTVPREMIUMPROMOTION: {
          if ("layout/actv_premium_promotion_0".equals(tag)) {
            return new ActvPremiumPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_premium_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVPREMIUMPAYWALL: {
          if ("layout/actv_premium_paywall_0".equals(tag)) {
            return new ActvPremiumPaywallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_premium_paywall is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVPREMIUMPURCHASECOMPLETED: {
          if ("layout/actv_premium_purchase_completed_0".equals(tag)) {
            return new ActvPremiumPurchaseCompletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_premium_purchase_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVPREMIUMWEB: {
          if ("layout/actv_premium_web_0".equals(tag)) {
            return new ActvPremiumWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_premium_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPREMIUMAD: {
          if ("layout/dialog_premium_ad_0".equals(tag)) {
            return new DialogPremiumAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_premium_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPREMIUMPURCHASEPLAN: {
          if ("layout/dialog_premium_purchase_plan_0".equals(tag)) {
            return new DialogPremiumPurchasePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_premium_purchase_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBTNQANDAPREMIUMPLANS: {
          if ("layout/view_btn_qanda_premium_plans_0".equals(tag)) {
            return new ViewBtnQandaPremiumPlansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_btn_qanda_premium_plans is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown ids, because every code from 1 to 10 has a case block that returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check comes first, so views[0] is never read from an empty array.
    if(views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutCodeValuesHolder0.get(layoutId);
    // Only the first view's tag is checked, and a known layout still yields null; this mapper
    // builds no binding from several root views.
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
    // A null tag returns 0 at once, without a map lookup.
    if (tag == null) {
      return 0;
    }
    // Example: layout/dialog_premium_ad_0 gives R.layout.dialog_premium_ad.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unregistered tag, such as one ending in _1, also gives 0 rather than null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Example: 1 gives errorInfo, 0 gives _all, and 2 gives null.
    return InnerBrLookup.sKeys.get(localId);
  }
}
