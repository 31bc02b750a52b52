package com.tortario.ads;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import c5.e_2;
import c5.f_2;
import c5.j;

import com.tortario.ads.databinding.ActivityRecentSearchBindingImpl;
import com.tortario.ads.databinding.BottomBarBindingImpl;
import com.tortario.ads.databinding.DialogDateSelectBindingImpl;
import com.tortario.ads.databinding.DialogDateSelectTabletBindingImpl;
import com.tortario.ads.databinding.DialogPremiumAdsBindingImpl;
import com.tortario.ads.databinding.ItemBannerAdmobBindingImpl;
import com.tortario.ads.databinding.ItemBannerInhouseBindingImpl;
import com.tortario.ads.databinding.ItemDateSelectBindingImpl;
import com.tortario.ads.databinding.ItemRecentSearchBindingImpl;
import com.tortario.ads.databinding.ItemRecentSearchDateBindingImpl;
import com.tortario.ads.databinding.ItemRecentSearchDividerBindingImpl;
import com.tortario.ads.databinding.LayoutBannerBindingImpl;
import com.tortario.ads.databinding.PlaceholderAdvertisementBindingImpl;
import com.tortario.ads.databinding.PlaceholderShimmerBindingImpl;
import com.tortario.ads.databinding.PlaceholderShimmerTabletBindingImpl;
import com.tortario.ads.databinding.SearchLoadingAdsDialogFragmentBindingImpl;
import com.tortario.ads.databinding.SearchLoadingPortraitVideoFragmentBindingImpl;
import com.tortario.ads.databinding.SearchLoadingVideoFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps a layout resource id to the generated binding for this package. The LAYOUT_ constants,
 * layoutIdMap, the switch in b() and InnerLayoutIdLookup must all list the same layouts, so adding
 * one means adding it in all four places.
 */
public class DataBinderMapperImpl extends e_2 {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for an unknown key. b() and c() treat
   * any value not above 0 as unmapped.
   */
  private static final int LAYOUT_ACTIVITYRECENTSEARCH = 1;

  private static final int LAYOUT_BOTTOMBAR = 2;

  private static final int LAYOUT_DIALOGDATESELECT = 3;

  private static final int LAYOUT_DIALOGDATESELECTTABLET = 4;

  private static final int LAYOUT_DIALOGPREMIUMADS = 5;

  private static final int LAYOUT_ITEMBANNERADMOB = 6;

  private static final int LAYOUT_ITEMBANNERINHOUSE = 7;

  private static final int LAYOUT_ITEMDATESELECT = 8;

  private static final int LAYOUT_ITEMRECENTSEARCH = 9;

  private static final int LAYOUT_ITEMRECENTSEARCHDATE = 10;

  private static final int LAYOUT_ITEMRECENTSEARCHDIVIDER = 11;

  private static final int LAYOUT_LAYOUTBANNER = 12;

  private static final int LAYOUT_PLACEHOLDERADVERTISEMENT = 13;

  private static final int LAYOUT_PLACEHOLDERSHIMMER = 14;

  private static final int LAYOUT_PLACEHOLDERSHIMMERTABLET = 15;

  private static final int LAYOUT_SEARCHLOADINGADSDIALOGFRAGMENT = 16;

  private static final int LAYOUT_SEARCHLOADINGPORTRAITVIDEOFRAGMENT = 17;

  private static final int LAYOUT_SEARCHLOADINGVIDEOFRAGMENT = 18;

  // layout resource id -> index of the binding to create
  public static final SparseIntArray layoutIdMap = new SparseIntArray(18);

  static {
    // Each resource id here pairs with the tag of the same layout in InnerLayoutIdLookup, e.g.
    // 2131558480 with "layout/activity_recent_search_0".
    layoutIdMap.put(2131558480, LAYOUT_ACTIVITYRECENTSEARCH);
    layoutIdMap.put(2131558577, LAYOUT_BOTTOMBAR);
    layoutIdMap.put(2131558632, LAYOUT_DIALOGDATESELECT);
    layoutIdMap.put(2131558633, LAYOUT_DIALOGDATESELECTTABLET);
    layoutIdMap.put(2131558648, LAYOUT_DIALOGPREMIUMADS);
    layoutIdMap.put(2131558820, LAYOUT_ITEMBANNERADMOB);
    layoutIdMap.put(2131558821, LAYOUT_ITEMBANNERINHOUSE);
    layoutIdMap.put(2131558856, LAYOUT_ITEMDATESELECT);
    layoutIdMap.put(2131558921, LAYOUT_ITEMRECENTSEARCH);
    layoutIdMap.put(2131558922, LAYOUT_ITEMRECENTSEARCHDATE);
    layoutIdMap.put(2131558923, LAYOUT_ITEMRECENTSEARCHDIVIDER);
    layoutIdMap.put(2131558958, LAYOUT_LAYOUTBANNER);
    layoutIdMap.put(2131559119, LAYOUT_PLACEHOLDERADVERTISEMENT);
    layoutIdMap.put(2131559120, LAYOUT_PLACEHOLDERSHIMMER);
    layoutIdMap.put(2131559121, LAYOUT_PLACEHOLDERSHIMMERTABLET);
    layoutIdMap.put(2131559165, LAYOUT_SEARCHLOADINGADSDIALOGFRAGMENT);
    layoutIdMap.put(2131559166, LAYOUT_SEARCHLOADINGPORTRAITVIDEOFRAGMENT);
    layoutIdMap.put(2131559167, LAYOUT_SEARCHLOADINGVIDEOFRAGMENT);
  }

  /**
   * Returns null for an id not in layoutIdMap. For a mapped id, the view's tag must equal
   * "layout/<name>_0". A null tag throws RuntimeException, and any other tag throws
   * IllegalArgumentException naming the expected layout.
   */
  @Override
  public final j b(f_2 component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag of its layout, so a view inflated from a different
      // layout is rejected instead of being bound to the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYRECENTSEARCH: {
          if ("layout/activity_recent_search_0".equals(tag)) {
            return new ActivityRecentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recent_search is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMBAR: {
          if ("layout/bottom_bar_0".equals(tag)) {
            return new BottomBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDATESELECT: {
          if ("layout/dialog_date_select_0".equals(tag)) {
            return new DialogDateSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_date_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDATESELECTTABLET: {
          if ("layout/dialog_date_select_tablet_0".equals(tag)) {
            return new DialogDateSelectTabletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_date_select_tablet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPREMIUMADS: {
          if ("layout/dialog_premium_ads_0".equals(tag)) {
            return new DialogPremiumAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_premium_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNERADMOB: {
          if ("layout/item_banner_admob_0".equals(tag)) {
            return new ItemBannerAdmobBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_admob is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNERINHOUSE: {
          if ("layout/item_banner_inhouse_0".equals(tag)) {
            return new ItemBannerInhouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_inhouse is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATESELECT: {
          if ("layout/item_date_select_0".equals(tag)) {
            return new ItemDateSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_date_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECENTSEARCH: {
          if ("layout/item_recent_search_0".equals(tag)) {
            return new ItemRecentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recent_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECENTSEARCHDATE: {
          if ("layout/item_recent_search_date_0".equals(tag)) {
            return new ItemRecentSearchDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recent_search_date is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECENTSEARCHDIVIDER: {
          if ("layout/item_recent_search_divider_0".equals(tag)) {
            return new ItemRecentSearchDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recent_search_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBANNER: {
          if ("layout/layout_banner_0".equals(tag)) {
            return new LayoutBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_PLACEHOLDERADVERTISEMENT: {
          if ("layout/placeholder_advertisement_0".equals(tag)) {
            return new PlaceholderAdvertisementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for placeholder_advertisement is invalid. Received: " + tag);
        }
        case  LAYOUT_PLACEHOLDERSHIMMER: {
          if ("layout/placeholder_shimmer_0".equals(tag)) {
            return new PlaceholderShimmerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for placeholder_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_PLACEHOLDERSHIMMERTABLET: {
          if ("layout/placeholder_shimmer_tablet_0".equals(tag)) {
            return new PlaceholderShimmerTabletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for placeholder_shimmer_tablet is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHLOADINGADSDIALOGFRAGMENT: {
          if ("layout/search_loading_ads_dialog_fragment_0".equals(tag)) {
            return new SearchLoadingAdsDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_loading_ads_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHLOADINGPORTRAITVIDEOFRAGMENT: {
          if ("layout/search_loading_portrait_video_fragment_0".equals(tag)) {
            return new SearchLoadingPortraitVideoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_loading_portrait_video_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHLOADINGVIDEOFRAGMENT: {
          if ("layout/search_loading_video_fragment_0".equals(tag)) {
            return new SearchLoadingVideoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_loading_video_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unmapped id, because every mapped case either returns or throws.
    return null;
  }

  /**
   * Never returns a binding. An empty array gives null. For a mapped id, only the first view's tag
   * is checked, and a null tag throws before null is returned. No layout here has a case for
   * several root views.
   */
  @Override
  public final j c(f_2 component, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Lists the mappers of three other packages, in this order. The initial capacity of 3 matches
   * the number added.
   */
  @Override
  public final List<e_2> a() {
    ArrayList<e_2> result = new ArrayList<e_2>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.premium.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys run densely from 0 to 8, with "_all" at 0. The capacity of 9 matches the entry count.
   */
  public static class InnerBrLookup {
    static {
      // the table is built but not kept
      SparseArray<String> sKeys = new SparseArray<String>(9);
      sKeys.put(0, "_all");
      sKeys.put(1, "date");
      sKeys.put(2, "errorInfo");
      sKeys.put(3, "history");
      sKeys.put(4, "isKorean");
      sKeys.put(5, "mediationKey");
      sKeys.put(6, "selectMonth");
      sKeys.put(7, "videoViewModel");
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Tag-to-id pairs are the inverse of layoutIdMap. Each id must match the one registered there
   * for the same layout, or the tag checks in b() and the id lookup disagree.
   */
  public static class InnerLayoutIdLookup {
    static {
      // the table is built but not kept
      HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);
      sKeys.put("layout/activity_recent_search_0", 2131558480);
      sKeys.put("layout/bottom_bar_0", 2131558577);
      sKeys.put("layout/dialog_date_select_0", 2131558632);
      sKeys.put("layout/dialog_date_select_tablet_0", 2131558633);
      sKeys.put("layout/dialog_premium_ads_0", 2131558648);
      sKeys.put("layout/item_banner_admob_0", 2131558820);
      sKeys.put("layout/item_banner_inhouse_0", 2131558821);
      sKeys.put("layout/item_date_select_0", 2131558856);
      sKeys.put("layout/item_recent_search_0", 2131558921);
      sKeys.put("layout/item_recent_search_date_0", 2131558922);
      sKeys.put("layout/item_recent_search_divider_0", 2131558923);
      sKeys.put("layout/layout_banner_0", 2131558958);
      sKeys.put("layout/placeholder_advertisement_0", 2131559119);
      sKeys.put("layout/placeholder_shimmer_0", 2131559120);
      sKeys.put("layout/placeholder_shimmer_tablet_0", 2131559121);
      sKeys.put("layout/search_loading_ads_dialog_fragment_0", 2131559165);
      sKeys.put("layout/search_loading_portrait_video_fragment_0", 2131559166);
      sKeys.put("layout/search_loading_video_fragment_0", 2131559167);
    }
  }
}
