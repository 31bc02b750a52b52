package com.tortario.premium;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import bindingruntime.DataBinderMapper;
import bindingruntime.DataBindingComponent;
import bindingruntime.DataBindingUtils;

import com.appsflyer.internal.f_2;
import com.google.android.gms.internal.mlkit_common.a_2;
import com.tortario.premium.databinding.ActivityQandaParentPaymentBindingImpl;
import com.tortario.premium.databinding.ActvPremiumContentPlayerBindingImpl;
import com.tortario.premium.databinding.ActvPremiumContentWebviewBindingImpl;
import com.tortario.premium.databinding.ActvPremiumPaywallBindingImpl;
import com.tortario.premium.databinding.ActvPremiumPromotionBindingImpl;
import com.tortario.premium.databinding.ActvPremiumPurchaseCompletedBindingImpl;
import com.tortario.premium.databinding.ActvPremiumWebBindingImpl;
import com.tortario.premium.databinding.DialogPremiumAdBindingImpl;
import com.tortario.premium.databinding.DialogPremiumPurchasePlanBindingImpl;
import com.tortario.premium.databinding.ViewBtnQandaPremiumPlansBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each of the ten premium layout ids to its binding class, checking the root tag first.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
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
   * Codes 1 to 10 are used, because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as unknown.
   */
  public static final SparseIntArray layoutCodeValuesHolder0 = new SparseIntArray(10);

  static {
    // Each key here must be the same number used for the matching tag in InnerLayoutIdLookup.
    layoutCodeValuesHolder0.put(2131558478, LAYOUT_ACTIVITYQANDAPARENTPAYMENT);
    layoutCodeValuesHolder0.put(2131558531, LAYOUT_ACTVPREMIUMCONTENTPLAYER);
    layoutCodeValuesHolder0.put(2131558532, LAYOUT_ACTVPREMIUMCONTENTWEBVIEW);
    layoutCodeValuesHolder0.put(2131558533, LAYOUT_ACTVPREMIUMPAYWALL);
    layoutCodeValuesHolder0.put(2131558534, LAYOUT_ACTVPREMIUMPROMOTION);
    layoutCodeValuesHolder0.put(2131558535, LAYOUT_ACTVPREMIUMPURCHASECOMPLETED);
    layoutCodeValuesHolder0.put(2131558536, LAYOUT_ACTVPREMIUMWEB);
    layoutCodeValuesHolder0.put(2131558647, LAYOUT_DIALOGPREMIUMAD);
    layoutCodeValuesHolder0.put(2131558649, LAYOUT_DIALOGPREMIUMPURCHASEPLAN);
    layoutCodeValuesHolder0.put(2131559303, LAYOUT_VIEWBTNQANDAPREMIUMPLANS);
  }

  public static class InnerLayoutIdLookup {
    static {
      // The lookup table is built but not kept.
      HashMap sKeys = new HashMap(10);
      f_2.i(2131558478, sKeys, "layout/activity_qanda_parent_payment_0", 2131558531,
          "layout/actv_premium_content_player_0", 2131558532, "layout/actv_premium_content_webview_0",
          2131558533, "layout/actv_premium_paywall_0");
      f_2.i(2131558534, sKeys, "layout/actv_premium_promotion_0", 2131558535,
          "layout/actv_premium_purchase_completed_0", 2131558536, "layout/actv_premium_web_0", 2131558647,
          "layout/dialog_premium_ad_0");
      // 2131558649 is the key that layoutCodeValuesHolder0 maps to
      // LAYOUT_DIALOGPREMIUMPURCHASEPLAN and that the purchase plan dialog fragment passes to its
      // superclass.
      sKeys.put("layout/dialog_premium_purchase_plan_0", 2131558649);
      sKeys.put("layout/view_btn_qanda_premium_plans_0", 2131559303);
    }
  }

  public static class InnerBrLookup {
    static {
      // The lookup table is built but not kept.
      SparseArray<String> sKeys = new SparseArray(2);
      sKeys.put(0, "_all");
      sKeys.put(1, "errorInfo");
    }
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Both mappers from dependent modules are returned so their layouts resolve through this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final DataBindingUtils getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids not in the table skip the tag check and return null.
    int localizedLayoutId = layoutCodeValuesHolder0.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Every mapped layout needs a tag, so a root without one fails here before any case is
        // tried.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYQANDAPARENTPAYMENT: {
          // The tag names a layout and its first variant, so a tag from any other layout falls
          // through to the exception.
          if ("layout/activity_qanda_parent_payment_0".equals(tag)) {
            return new ActivityQandaParentPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for activity_qanda_parent_payment is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTVPREMIUMCONTENTPLAYER: {
          if ("layout/actv_premium_content_player_0".equals(tag)) {
            return new ActvPremiumContentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for actv_premium_content_player is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTVPREMIUMCONTENTWEBVIEW: {
          if ("layout/actv_premium_content_webview_0".equals(tag)) {
            return new ActvPremiumContentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for actv_premium_content_webview is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTVPREMIUMPAYWALL: {
          if ("layout/actv_premium_paywall_0".equals(tag)) {
            return new ActvPremiumPaywallBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for actv_premium_paywall is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTVPREMIUMPROMOTION: {
          if ("layout/actv_premium_promotion_0".equals(tag)) {
            return new ActvPremiumPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for actv_premium_promotion is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTVPREMIUMPURCHASECOMPLETED: {
          if ("layout/actv_premium_purchase_completed_0".equals(tag)) {
            return new ActvPremiumPurchaseCompletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for actv_premium_purchase_completed is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTVPREMIUMWEB: {
          if ("layout/actv_premium_web_0".equals(tag)) {
            return new ActvPremiumWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for actv_premium_web is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGPREMIUMAD: {
          if ("layout/dialog_premium_ad_0".equals(tag)) {
            return new DialogPremiumAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for dialog_premium_ad is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGPREMIUMPURCHASEPLAN: {
          if ("layout/dialog_premium_purchase_plan_0".equals(tag)) {
            return new DialogPremiumPurchasePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for dialog_premium_purchase_plan is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWBTNQANDAPREMIUMPLANS: {
          if ("layout/view_btn_qanda_premium_plans_0".equals(tag)) {
            return new ViewBtnQandaPremiumPlansBindingImpl(component, view);
          }
          throw new IllegalArgumentException(a_2.f("The tag for view_btn_qanda_premium_plans is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final DataBindingUtils getDataBinderForViews(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array returns null before views[0] is read.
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
    // After the tag check, every layout id ends here with null.
    return null;
  }

}
