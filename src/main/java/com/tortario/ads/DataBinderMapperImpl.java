/*
 * Turns a layout resource id and an inflated root view into the matching binding object for this
 * package's layouts. getDataBinder() converts the resource id to a small index through
 * layoutIdMap, checks the view's tag against the "layout/<name>_0" string for that layout, and
 * constructs the matching BindingImpl class. getLayoutId() goes the other way, from a tag string
 * to a resource id, through InnerLayoutIdLookup. convertBrIdToString() names binding variable ids
 * through InnerBrLookup. All three tables are static and filled in static initializers, so no
 * setup call is needed before a lookup.
 */
package com.tortario.ads;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.ads.databinding.ActivityRecentSearchBindingImpl;
import com.tortario.ads.databinding.BottomBarBindingImpl;
import com.tortario.ads.databinding.DialogDateSelectBindingImpl;
import com.tortario.ads.databinding.DialogDateSelectTabletBindingImpl;
import com.tortario.ads.databinding.DialogPremiumAdsBindingImpl;
import com.tortario.ads.databinding.ItemDateSelectBindingImpl;
import com.tortario.ads.databinding.ItemRecentSearchBindingImpl;
import com.tortario.ads.databinding.ItemRecentSearchDateBindingImpl;
import com.tortario.ads.databinding.ItemRecentSearchDividerBindingImpl;
import com.tortario.ads.databinding.PlaceholderAdvertisementBindingImpl;
import com.tortario.ads.databinding.PlaceholderShimmerBindingImpl;
import com.tortario.ads.databinding.PlaceholderShimmerTabletBindingImpl;
import com.tortario.ads.databinding.SearchLoadingAdsDialogFragmentBindingImpl;
import com.tortario.ads.databinding.SearchLoadingPortraitVideoFragmentBindingImpl;
import com.tortario.ads.databinding.SearchLoadingVideoFragmentBindingImpl;
import com.tortario.ads.databinding.SearchLoadingDirectImageAdFragmentBindingImpl;
import com.tortario.ads.databinding.FragmentRecentSearchAdBindingImpl;
import com.tortario.ads.databinding.SearchResultOrExitAdsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps a layout resource id to the generated binding for this package. The LAYOUT_ constants,
 * layoutIdMap, the switch in getDataBinder() and InnerLayoutIdLookup must all list the same layouts,
 * so adding one means adding it in all four places. The banner layouts bind through their view
 * bindings (ItemBannerAdmobBinding, ItemBannerInhouseBinding, LayoutBannerBinding), so they are not
 * mapped here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for an unknown key. getDataBinder()
   * treats any value not above 0 as unmapped.
   */
  private static final int LAYOUT_ACTIVITYRECENTSEARCH = 1;

  private static final int LAYOUT_BOTTOMBAR = 2;

  private static final int LAYOUT_DIALOGDATESELECT = 3;

  private static final int LAYOUT_DIALOGDATESELECTTABLET = 4;

  private static final int LAYOUT_DIALOGPREMIUMADS = 5;

  private static final int LAYOUT_ITEMDATESELECT = 8;

  private static final int LAYOUT_ITEMRECENTSEARCH = 9;

  private static final int LAYOUT_ITEMRECENTSEARCHDATE = 10;

  private static final int LAYOUT_ITEMRECENTSEARCHDIVIDER = 11;

  private static final int LAYOUT_PLACEHOLDERADVERTISEMENT = 13;

  private static final int LAYOUT_PLACEHOLDERSHIMMER = 14;

  private static final int LAYOUT_PLACEHOLDERSHIMMERTABLET = 15;

  private static final int LAYOUT_SEARCHLOADINGADSDIALOGFRAGMENT = 16;

  private static final int LAYOUT_SEARCHLOADINGPORTRAITVIDEOFRAGMENT = 17;

  private static final int LAYOUT_SEARCHLOADINGVIDEOFRAGMENT = 18;

  private static final int LAYOUT_SEARCHLOADINGDIRECTIMAGEADFRAGMENT = 19;

  private static final int LAYOUT_FRAGMENTRECENTSEARCHAD = 20;

  private static final int LAYOUT_SEARCHRESULTOREXITADS = 21;

  // layout resource id -> index of the binding to create
  public static final SparseIntArray layoutIdMap = new SparseIntArray(18);

  static {
    // Each resource id here pairs with the tag of the same layout in InnerLayoutIdLookup, e.g.
    // R.layout.activity_recent_search with "layout/activity_recent_search_0".
    layoutIdMap.put(R.layout.activity_recent_search, LAYOUT_ACTIVITYRECENTSEARCH);
    // Each put pairs a resource id with one switch case in getDataBinder(). A layout listed in
    // InnerLayoutIdLookup but missing here is still found by getLayoutId(), yet getDataBinder()
    // returns null for it.
    layoutIdMap.put(R.layout.bottom_bar, LAYOUT_BOTTOMBAR);
    layoutIdMap.put(R.layout.dialog_date_select, LAYOUT_DIALOGDATESELECT);
    layoutIdMap.put(R.layout.dialog_date_select_tablet, LAYOUT_DIALOGDATESELECTTABLET);
    layoutIdMap.put(R.layout.dialog_premium_ads, LAYOUT_DIALOGPREMIUMADS);
    layoutIdMap.put(R.layout.item_date_select, LAYOUT_ITEMDATESELECT);
    layoutIdMap.put(R.layout.item_recent_search, LAYOUT_ITEMRECENTSEARCH);
    layoutIdMap.put(R.layout.item_recent_search_date, LAYOUT_ITEMRECENTSEARCHDATE);
    layoutIdMap.put(R.layout.item_recent_search_divider, LAYOUT_ITEMRECENTSEARCHDIVIDER);
    layoutIdMap.put(R.layout.placeholder_advertisement, LAYOUT_PLACEHOLDERADVERTISEMENT);
    layoutIdMap.put(R.layout.placeholder_shimmer, LAYOUT_PLACEHOLDERSHIMMER);
    layoutIdMap.put(R.layout.placeholder_shimmer_tablet, LAYOUT_PLACEHOLDERSHIMMERTABLET);
    layoutIdMap.put(R.layout.search_loading_ads_dialog_fragment, LAYOUT_SEARCHLOADINGADSDIALOGFRAGMENT);
    layoutIdMap.put(R.layout.search_loading_portrait_video_fragment, LAYOUT_SEARCHLOADINGPORTRAITVIDEOFRAGMENT);
    layoutIdMap.put(R.layout.search_loading_video_fragment, LAYOUT_SEARCHLOADINGVIDEOFRAGMENT);
    layoutIdMap.put(R.layout.search_loading_direct_image_ad_fragment, LAYOUT_SEARCHLOADINGDIRECTIMAGEADFRAGMENT);
    layoutIdMap.put(R.layout.fragment_recent_search_ad, LAYOUT_FRAGMENTRECENTSEARCHAD);
    layoutIdMap.put(R.layout.search_result_or_exit_ads, LAYOUT_SEARCHRESULTOREXITADS);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not listed falls through to the final return null. For example,
    // R.layout.bottom_bar yields 2 and reaches the BottomBarBindingImpl case.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for listed layouts. A listed layout whose root has no tag fails with
      // a RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag. A view inflated from another layout but
      // passed with this id throws IllegalArgumentException instead of being bound to the wrong
      // class. Case values must stay distinct, because Java rejects duplicate labels at compile
      // time.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYRECENTSEARCH: {
          // equals is called on the string literal, so a tag of any other type fails the
          // comparison and reaches the throw below.
          if ("layout/activity_recent_search_0".equals(tag)) {
            return new ActivityRecentSearchBindingImpl(component, view);
          }
          // The message includes the tag the view actually carried.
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
        // Case values jump from 5 to 8 and from 11 to 13. The switch matches values, not
        // positions, so these gaps do not change which case runs, provided each constant is unique
        // and registered in layoutIdMap.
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
        case  LAYOUT_SEARCHLOADINGDIRECTIMAGEADFRAGMENT: {
          if ("layout/search_loading_direct_image_ad_fragment_0".equals(tag)) {
            return new SearchLoadingDirectImageAdFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_loading_direct_image_ad_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECENTSEARCHAD: {
          if ("layout/fragment_recent_search_ad_0".equals(tag)) {
            return new FragmentRecentSearchAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recent_search_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTOREXITADS: {
          if ("layout/search_result_or_exit_ads_0".equals(tag)) {
            return new SearchResultOrExitAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_or_exit_ads is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from layoutIdMap. Every listed id either returns a binding above
    // or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before views[0] is read. Reading it would otherwise throw
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For a listed layout, only the first view's tag is checked, and a missing tag throws. No case
    // here builds a binding from several root views, so every path that does not throw ends in
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Only the library's base mapper. The premium and baseapp mappers this one relied on are registered by name in the
   * app's androidx.databinding mapper.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added. Each call builds a new list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup, and an unknown tag also returns 0. Callers
    // therefore cannot tell these two cases apart: 0 means no layout.
    if (tag == null) {
      return 0;
    }
    // The Integer is checked for null before it is unboxed. Unboxing a missing entry directly
    // would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0–8, so an unknown id yields null rather than
    // an exception.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Maps binding variable ids 0 through 8 to their names. convertBrIdToString() is the only reader
   * of this table in this class.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 9 equals the number of entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 is the catch-all name. The onChange handlers in ActivityRecentSearchBindingImpl set a
      // dirty bit only for field id 0.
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
   * for the same layout, or the tag checks in getDataBinder() and the id lookup disagree.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 18 matches the 18 tags put below and the 18 entries in layoutIdMap.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // The keys are the exact strings that getDataBinder() compares against, so renaming one tag
      // means changing both places.
      sKeys.put("layout/activity_recent_search_0", R.layout.activity_recent_search);
      sKeys.put("layout/bottom_bar_0", R.layout.bottom_bar);
      sKeys.put("layout/dialog_date_select_0", R.layout.dialog_date_select);
      sKeys.put("layout/dialog_date_select_tablet_0", R.layout.dialog_date_select_tablet);
      sKeys.put("layout/dialog_premium_ads_0", R.layout.dialog_premium_ads);
      sKeys.put("layout/item_date_select_0", R.layout.item_date_select);
      sKeys.put("layout/item_recent_search_0", R.layout.item_recent_search);
      sKeys.put("layout/item_recent_search_date_0", R.layout.item_recent_search_date);
      sKeys.put("layout/item_recent_search_divider_0", R.layout.item_recent_search_divider);
      sKeys.put("layout/placeholder_advertisement_0", R.layout.placeholder_advertisement);
      sKeys.put("layout/placeholder_shimmer_0", R.layout.placeholder_shimmer);
      sKeys.put("layout/placeholder_shimmer_tablet_0", R.layout.placeholder_shimmer_tablet);
      sKeys.put("layout/search_loading_ads_dialog_fragment_0", R.layout.search_loading_ads_dialog_fragment);
      sKeys.put("layout/search_loading_portrait_video_fragment_0", R.layout.search_loading_portrait_video_fragment);
      sKeys.put("layout/search_loading_video_fragment_0", R.layout.search_loading_video_fragment);
      sKeys.put("layout/search_loading_direct_image_ad_fragment_0", R.layout.search_loading_direct_image_ad_fragment);
      sKeys.put("layout/fragment_recent_search_ad_0", R.layout.fragment_recent_search_ad);
      sKeys.put("layout/search_result_or_exit_ads_0", R.layout.search_result_or_exit_ads);
    }
  }
}
