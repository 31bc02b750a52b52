/*
 * Turns a layout resource id and the root view of an inflated layout into the matching generated
 * binding, and answers the reverse and name lookups that the data binding runtime asks of a module
 * mapper. getDataBinder first narrows the R layout id to a small internal id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that id and checks the view's tag before building
 * the binding. getLayoutId goes the other way, from a tag string through InnerLayoutIdLookup to an
 * R id that getDataBinder accepts, and convertBrIdToString reads InnerBrLookup. These static
 * tables are filled once at class initialization and then only read, so a new layout needs a
 * constant, a put, a case and a tag entry kept in step.
 */
package com.tortario.qanda.community;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.community.databinding.ActivityDetailCommnunityBindingImpl;
import com.tortario.qanda.community.databinding.ActivityProfileBindingImpl;
import com.tortario.qanda.community.databinding.DetailShimmerBindingImpl;
import com.tortario.qanda.community.databinding.DialogCommentMenuBindingImpl;
import com.tortario.qanda.community.databinding.FragDetailFeedBindingImpl;
import com.tortario.qanda.community.databinding.ViewholderBestCommentBindingImpl;
import com.tortario.qanda.community.databinding.ViewholderCommentBindingImpl;
import com.tortario.qanda.community.databinding.ViewholderCommentDeletedBindingImpl;
import com.tortario.qanda.community.databinding.ActivityGalleryBindingImpl;
import com.tortario.qanda.community.databinding.ActivitySearchBindingImpl;
import com.tortario.qanda.community.databinding.ActivityWriteCommunityBindingImpl;
import com.tortario.qanda.community.databinding.CommunityShimmerBindingImpl;
import com.tortario.qanda.community.databinding.DialogReportBindingImpl;
import com.tortario.qanda.community.databinding.DialogSearchFilterBindingImpl;
import com.tortario.qanda.community.databinding.FragAcceptedCommentListBindingImpl;
import com.tortario.qanda.community.databinding.FragCommentListBindingImpl;
import com.tortario.qanda.community.databinding.FragMainCommunityBindingImpl;
import com.tortario.qanda.community.databinding.FragSearchIntroBindingImpl;
import com.tortario.qanda.community.databinding.FragSearchResultBindingImpl;
import com.tortario.qanda.community.databinding.ShimmerProfileCommentBindingImpl;
import com.tortario.qanda.community.databinding.SimpleWebviewDialogBindingImpl;
import com.tortario.qanda.community.databinding.ViewholderCommentProfileBindingImpl;
import com.tortario.qanda.community.databinding.ViewholderLoadingBindingImpl;
import com.tortario.qanda.community.databinding.ActivityHashtagBindingImpl;
import com.tortario.qanda.community.databinding.CommunityFeedInhouseBodyBindingImpl;
import com.tortario.qanda.community.databinding.ViewholderAdDirectBindingImpl;
import com.tortario.qanda.community.databinding.ViewholderFeedItemBindingImpl;
import com.tortario.qanda.community.databinding.ViewholderLargeFeedItemBindingImpl;
import com.tortario.qanda.community.databinding.ViewholderNoticeBindingImpl;
import com.tortario.qanda.community.databinding.FragWriteCommunityBindingImpl;
import com.tortario.qanda.community.databinding.ViewholderNoticeItemBindingImpl;
import com.tortario.qanda.community.databinding.ActivityPopularFeedBindingImpl;
import com.tortario.qanda.community.databinding.ViewholderHashtagLoadingBindingImpl;
import com.tortario.qanda.community.databinding.FragGalleryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves this module's layout ids to their binding classes. It returns null for layouts it does
 * not own, so that the other mappers can be asked instead. Only the layouts whose bindings are in
 * the build are listed; the others (category screens, the gallery's detail page
 * ...) read as unknown here until their bindings come in.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids keep their numbers from 1 to 37 (gaps where a layout is not listed). 0 must never
   * be used, since it is the miss value of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_ACTIVITYDETAILCOMMNUNITY = 1;

  /**
   * Declaration order does not follow the numbers, and it does not have to. What matters is that
   * each value is positive and distinct: the switch in getDataBinder would not compile with two
   * equal case labels, and INTERNAL_LAYOUT_ID_LOOKUP could not tell two layouts apart by value.
   */
  private static final int LAYOUT_ACTIVITYPROFILE = 5;

  private static final int LAYOUT_DETAILSHIMMER = 10;

  private static final int LAYOUT_DIALOGCOMMENTMENU = 12;

  private static final int LAYOUT_FRAGDETAILFEED = 19;

  private static final int LAYOUT_VIEWHOLDERBESTCOMMENT = 29;

  private static final int LAYOUT_VIEWHOLDERCOMMENT = 30;

  private static final int LAYOUT_VIEWHOLDERCOMMENTDELETED = 31;

  private static final int LAYOUT_ACTIVITYGALLERY = 2;

  private static final int LAYOUT_ACTIVITYSEARCH = 6;

  private static final int LAYOUT_ACTIVITYWRITECOMMUNITY = 7;

  private static final int LAYOUT_COMMUNITYSHIMMER = 9;

  private static final int LAYOUT_DIALOGREPORT = 14;

  private static final int LAYOUT_DIALOGSEARCHFILTER = 15;

  private static final int LAYOUT_FRAGACCEPTEDCOMMENTLIST = 16;

  private static final int LAYOUT_FRAGCOMMENTLIST = 18;

  private static final int LAYOUT_FRAGMAINCOMMUNITY = 22;

  private static final int LAYOUT_FRAGSEARCHINTRO = 23;

  private static final int LAYOUT_FRAGSEARCHRESULT = 24;

  private static final int LAYOUT_SHIMMERPROFILECOMMENT = 26;

  private static final int LAYOUT_SIMPLEWEBVIEWDIALOG = 27;

  private static final int LAYOUT_VIEWHOLDERCOMMENTPROFILE = 32;

  private static final int LAYOUT_VIEWHOLDERLOADING = 36;

  private static final int LAYOUT_ACTIVITYHASHTAG = 3;

  private static final int LAYOUT_COMMUNITYFEEDINHOUSEBODY = 8;

  private static final int LAYOUT_VIEWHOLDERADDIRECT = 28;

  private static final int LAYOUT_VIEWHOLDERFEEDITEM = 33;

  private static final int LAYOUT_VIEWHOLDERLARGEFEEDITEM = 35;

  private static final int LAYOUT_VIEWHOLDERNOTICE = 37;

  /**
   * The internal numbers need not be dense or bounded by the table's size. SparseIntArray stores
   * any int as a value, and the capacity passed to it below only presizes its storage.
   */
  private static final int LAYOUT_FRAGWRITECOMMUNITY = 40;

  private static final int LAYOUT_VIEWHOLDERNOTICEITEM = 42;

  // The category browser.
  private static final int LAYOUT_ACTIVITYCATEGORY = 43;

  /**
   * Like the constant above, this one is put into INTERNAL_LAYOUT_ID_LOOKUP and has its own case
   * in getDataBinder, so its layout resolves like any other.
   */
  private static final int LAYOUT_FRAGSELECTCATEGORY = 44;

  private static final int LAYOUT_FRAGCATEGORYSEARCH = 45;

  private static final int LAYOUT_ACTIVITYPOPULARFEED = 4;

  private static final int LAYOUT_VIEWHOLDERHASHTAGLOADING = 41;

  private static final int LAYOUT_FRAGGALLERY = 20;

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means "not a layout of this module". That
   * is why the internal ids below start at 1 and why callers test for a value above 0. The
   * capacity of 37 is the full layout count; it only sets the starting size.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  // Keys are the layouts' R ids
  static {
    // Runs once, when the class is initialized, after the field initializer has created the array.
    // Each put is keyed by an R layout id. Two layouts sharing an R id would keep only the later
    // internal id, but R ids are distinct per resource, so the 37 puts give 37 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.activity_detail_commnunity, LAYOUT_ACTIVITYDETAILCOMMNUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.detail_shimmer, LAYOUT_DETAILSHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.dialog_comment_menu, LAYOUT_DIALOGCOMMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.frag_detail_feed, LAYOUT_FRAGDETAILFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.viewholder_best_comment, LAYOUT_VIEWHOLDERBESTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.viewholder_comment, LAYOUT_VIEWHOLDERCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.viewholder_comment_deleted, LAYOUT_VIEWHOLDERCOMMENTDELETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    // Put order has no effect on lookups, because SparseIntArray keeps its keys sorted by R id
    // whatever order they arrive in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.frag_gallery, LAYOUT_FRAGGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.activity_write_community, LAYOUT_ACTIVITYWRITECOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.community_shimmer, LAYOUT_COMMUNITYSHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.dialog_report, LAYOUT_DIALOGREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.dialog_search_filter, LAYOUT_DIALOGSEARCHFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.frag_accepted_comment_list, LAYOUT_FRAGACCEPTEDCOMMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.frag_comment_list, LAYOUT_FRAGCOMMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.frag_main_community, LAYOUT_FRAGMAINCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.frag_search_intro, LAYOUT_FRAGSEARCHINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.frag_search_result, LAYOUT_FRAGSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.shimmer_profile_comment, LAYOUT_SHIMMERPROFILECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.simple_webview_dialog, LAYOUT_SIMPLEWEBVIEWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.viewholder_comment_profile, LAYOUT_VIEWHOLDERCOMMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.viewholder_loading, LAYOUT_VIEWHOLDERLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.activity_hashtag, LAYOUT_ACTIVITYHASHTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.community_feed_inhouse_body, LAYOUT_COMMUNITYFEEDINHOUSEBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.viewholder_ad_direct, LAYOUT_VIEWHOLDERADDIRECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.viewholder_feed_item, LAYOUT_VIEWHOLDERFEEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.viewholder_large_feed_item, LAYOUT_VIEWHOLDERLARGEFEEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.viewholder_notice, LAYOUT_VIEWHOLDERNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.frag_write_community, LAYOUT_FRAGWRITECOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.viewholder_notice_item, LAYOUT_VIEWHOLDERNOTICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.activity_popular_feed, LAYOUT_ACTIVITYPOPULARFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.viewholder_hashtag_loading, LAYOUT_VIEWHOLDERHASHTAGLOADING);
    // The three category layouts are put like all the others, so a call with their R id reaches
    // their case in getDataBinder rather than returning null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.frag_select_category, LAYOUT_FRAGSELECTCATEGORY);
    // After this last put the table holds its full set of entries, and nothing else in this class
    // writes to it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.community.R.layout.frag_category_search, LAYOUT_FRAGCATEGORYSEARCH);
  }

  /**
   * Only the library's base mapper. The other modules' mappers (ads, crop, baseapp, setting ...)
   * are registered by name in the app's androidx.databinding mapper, which passes over those not in
   * the build.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Sized for the single mapper added next. A new list and a new base mapper are built on every
    // call, so results from separate calls share nothing.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The package is written out in full because that class has the same simple name,
    // DataBinderMapperImpl, as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: layoutId R.layout.dialog_report gives 14. The LAYOUT_DIALOGREPORT case compares the
   * tag with "layout/dialog_report_0" and, on a match, returns a new DialogReportBindingImpl for
   * the component and view. A tag of "layout/dialog_search_filter_0" instead throws an
   * IllegalArgumentException whose message names dialog_report and the received tag. An R id that
   * is not in the table gives 0, and the method returns null without touching view.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get does a binary search over the sorted R ids, so the lookup is a search
    // over the keys, not a scan of the switch.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. Here view must be non-null, or getTag throws
      // NullPointerException. For unknown ids a null view passes through untouched.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails with a plain RuntimeException before any case is chosen. This is
        // separate from the IllegalArgumentException thrown later for a tag with the wrong value.
        throw new RuntimeException("view must have a tag");
      }
      // There is no default case. Every value stored in INTERNAL_LAYOUT_ID_LOOKUP is one of the
      // constants above, so any value above 0 matches a case. A new constant needs both a put in the
      // static block and a case here.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPOPULARFEED: {
          // equals is called on the literal, not on tag. A tag that is not a String, such as an
          // Integer, therefore fails the match and reaches the throw instead of causing a
          // ClassCastException. The same holds for every case below.
          if ("layout/activity_popular_feed_0".equals(tag)) {
            return new ActivityPopularFeedBindingImpl(component, view);
          }
          // The message is built by string concatenation, so a non-String tag appears through its
          // toString.
          throw new IllegalArgumentException("The tag for activity_popular_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERNOTICEITEM: {
          if ("layout/viewholder_notice_item_0".equals(tag)) {
            return new ViewholderNoticeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_notice_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGWRITECOMMUNITY: {
          if ("layout/frag_write_community_0".equals(tag)) {
            return new FragWriteCommunityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_write_community is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERHASHTAGLOADING: {
          if ("layout/viewholder_hashtag_loading_0".equals(tag)) {
            return new ViewholderHashtagLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_hashtag_loading is invalid. Received: " + tag);
        }
        // This tag literal and the first key in InnerLayoutIdLookup are the same string. Changing
        // one without the other breaks the round trip from getLayoutId to this case.
        case  LAYOUT_ACTIVITYDETAILCOMMNUNITY: {
          if ("layout/activity_detail_commnunity_0".equals(tag)) {
            return new ActivityDetailCommnunityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_commnunity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSHIMMER: {
          if ("layout/detail_shimmer_0".equals(tag)) {
            return new DetailShimmerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMENTMENU: {
          if ("layout/dialog_comment_menu_0".equals(tag)) {
            return new DialogCommentMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_comment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGDETAILFEED: {
          if ("layout/frag_detail_feed_0".equals(tag)) {
            return new FragDetailFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_detail_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERBESTCOMMENT: {
          if ("layout/viewholder_best_comment_0".equals(tag)) {
            return new ViewholderBestCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_best_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERCOMMENT: {
          if ("layout/viewholder_comment_0".equals(tag)) {
            return new ViewholderCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERCOMMENTDELETED: {
          if ("layout/viewholder_comment_deleted_0".equals(tag)) {
            return new ViewholderCommentDeletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_comment_deleted is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGALLERY: {
          if ("layout/activity_gallery_0".equals(tag)) {
            return new ActivityGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        // LAYOUT_FRAGGALLERY is 20 but sits next to LAYOUT_ACTIVITYGALLERY. The order of cases in
        // a switch has no effect on which case matches.
        case  LAYOUT_FRAGGALLERY: {
          if ("layout/frag_gallery_0".equals(tag)) {
            return new FragGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWRITECOMMUNITY: {
          if ("layout/activity_write_community_0".equals(tag)) {
            return new ActivityWriteCommunityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_write_community is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYSHIMMER: {
          if ("layout/community_shimmer_0".equals(tag)) {
            return new CommunityShimmerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREPORT: {
          if ("layout/dialog_report_0".equals(tag)) {
            return new DialogReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_report is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSEARCHFILTER: {
          if ("layout/dialog_search_filter_0".equals(tag)) {
            return new DialogSearchFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_search_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGACCEPTEDCOMMENTLIST: {
          if ("layout/frag_accepted_comment_list_0".equals(tag)) {
            return new FragAcceptedCommentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_accepted_comment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCOMMENTLIST: {
          if ("layout/frag_comment_list_0".equals(tag)) {
            return new FragCommentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_comment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMAINCOMMUNITY: {
          if ("layout/frag_main_community_0".equals(tag)) {
            return new FragMainCommunityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_main_community is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSEARCHINTRO: {
          if ("layout/frag_search_intro_0".equals(tag)) {
            return new FragSearchIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_search_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSEARCHRESULT: {
          if ("layout/frag_search_result_0".equals(tag)) {
            return new FragSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_SHIMMERPROFILECOMMENT: {
          if ("layout/shimmer_profile_comment_0".equals(tag)) {
            return new ShimmerProfileCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_profile_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLEWEBVIEWDIALOG: {
          if ("layout/simple_webview_dialog_0".equals(tag)) {
            return new SimpleWebviewDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_webview_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERCOMMENTPROFILE: {
          if ("layout/viewholder_comment_profile_0".equals(tag)) {
            return new ViewholderCommentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_comment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERLOADING: {
          if ("layout/viewholder_loading_0".equals(tag)) {
            return new ViewholderLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATEGORY: {
          if ("layout/activity_category_0".equals(tag)) {
            // Written with the full class name because these category bindings are not among the
            // imports. Otherwise the construction is the same as in the other cases.
            return new com.tortario.qanda.community.databinding.ActivityCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSELECTCATEGORY: {
          if ("layout/frag_select_category_0".equals(tag)) {
            return new com.tortario.qanda.community.databinding.FragSelectCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_select_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCATEGORYSEARCH: {
          if ("layout/frag_category_search_0".equals(tag)) {
            return new com.tortario.qanda.community.databinding.FragCategorySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_category_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHASHTAG: {
          if ("layout/activity_hashtag_0".equals(tag)) {
            return new ActivityHashtagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hashtag is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYFEEDINHOUSEBODY: {
          if ("layout/community_feed_inhouse_body_0".equals(tag)) {
            return new CommunityFeedInhouseBodyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_feed_inhouse_body is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERADDIRECT: {
          if ("layout/viewholder_ad_direct_0".equals(tag)) {
            return new ViewholderAdDirectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_ad_direct is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERFEEDITEM: {
          if ("layout/viewholder_feed_item_0".equals(tag)) {
            return new ViewholderFeedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_feed_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERLARGEFEEDITEM: {
          if ("layout/viewholder_large_feed_item_0".equals(tag)) {
            return new ViewholderLargeFeedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_large_feed_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERNOTICE: {
          if ("layout/viewholder_notice_0".equals(tag)) {
            return new ViewholderNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_notice is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0. Every case either returns or throws, so no case falls
    // through to this line.
    return null;
  }

  /**
   * Takes the root views as an array. A null array throws NullPointerException at views.length,
   * while an empty array returns null before any lookup is done.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The length check comes first so that views[0] below cannot throw
    // ArrayIndexOutOfBoundsException.
    if (views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. As in the single-view method, it is read only for a
      // layout known to this module, and a null tag throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder: it maps a root tag string to its R layout id, with 0
   * as the miss value. Example: "layout/viewholder_comment_0" gives R.layout.viewholder_comment,
   * which getDataBinder narrows to 30 before building a ViewholderCommentBindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is touched, so that nested class is not
    // initialized by a null query.
    if (tag == null) {
      return 0;
    }
    // The keys are exact strings, so the lookup is case-sensitive, and a tag with any other suffix
    // than _0 misses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields null, and unboxing null would throw NullPointerException, so a miss
    // becomes 0, the same miss value that INTERNAL_LAYOUT_ID_LOOKUP gives.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id. SparseArray.get returns null for a missing key, so any
   * id outside 0 to 39 gives null. Example: 22 gives "item" and 38 gives "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * As a separate nested class, its static block runs on the first access to sKeys, from
   * getLayoutId, and not when the outer class is initialized.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 37 is the full layout count, with one entry per listed internal id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    // Values are the layouts' R ids
    static {
      // Each key is the tag literal that the matching case in getDataBinder compares against. Each
      // value is an R id that INTERNAL_LAYOUT_ID_LOOKUP is keyed by. The map, the lookup table and
      // the switch each have 37 entries, one per layout.
      sKeys.put("layout/activity_detail_commnunity_0", com.tortario.qanda.community.R.layout.activity_detail_commnunity);
      sKeys.put("layout/frag_write_community_0", com.tortario.qanda.community.R.layout.frag_write_community);
      sKeys.put("layout/viewholder_notice_item_0", com.tortario.qanda.community.R.layout.viewholder_notice_item);
      sKeys.put("layout/activity_popular_feed_0", com.tortario.qanda.community.R.layout.activity_popular_feed);
      sKeys.put("layout/viewholder_hashtag_loading_0", com.tortario.qanda.community.R.layout.viewholder_hashtag_loading);
      sKeys.put("layout/activity_profile_0", com.tortario.qanda.community.R.layout.activity_profile);
      sKeys.put("layout/detail_shimmer_0", com.tortario.qanda.community.R.layout.detail_shimmer);
      sKeys.put("layout/dialog_comment_menu_0", com.tortario.qanda.community.R.layout.dialog_comment_menu);
      sKeys.put("layout/frag_detail_feed_0", com.tortario.qanda.community.R.layout.frag_detail_feed);
      sKeys.put("layout/viewholder_best_comment_0", com.tortario.qanda.community.R.layout.viewholder_best_comment);
      sKeys.put("layout/viewholder_comment_0", com.tortario.qanda.community.R.layout.viewholder_comment);
      sKeys.put("layout/viewholder_comment_deleted_0", com.tortario.qanda.community.R.layout.viewholder_comment_deleted);
      sKeys.put("layout/activity_gallery_0", com.tortario.qanda.community.R.layout.activity_gallery);
      sKeys.put("layout/frag_gallery_0", com.tortario.qanda.community.R.layout.frag_gallery);
      sKeys.put("layout/activity_search_0", com.tortario.qanda.community.R.layout.activity_search);
      sKeys.put("layout/activity_write_community_0", com.tortario.qanda.community.R.layout.activity_write_community);
      sKeys.put("layout/community_shimmer_0", com.tortario.qanda.community.R.layout.community_shimmer);
      sKeys.put("layout/dialog_report_0", com.tortario.qanda.community.R.layout.dialog_report);
      sKeys.put("layout/dialog_search_filter_0", com.tortario.qanda.community.R.layout.dialog_search_filter);
      sKeys.put("layout/frag_accepted_comment_list_0", com.tortario.qanda.community.R.layout.frag_accepted_comment_list);
      sKeys.put("layout/frag_comment_list_0", com.tortario.qanda.community.R.layout.frag_comment_list);
      sKeys.put("layout/frag_main_community_0", com.tortario.qanda.community.R.layout.frag_main_community);
      sKeys.put("layout/frag_search_intro_0", com.tortario.qanda.community.R.layout.frag_search_intro);
      sKeys.put("layout/frag_search_result_0", com.tortario.qanda.community.R.layout.frag_search_result);
      sKeys.put("layout/shimmer_profile_comment_0", com.tortario.qanda.community.R.layout.shimmer_profile_comment);
      sKeys.put("layout/simple_webview_dialog_0", com.tortario.qanda.community.R.layout.simple_webview_dialog);
      sKeys.put("layout/viewholder_comment_profile_0", com.tortario.qanda.community.R.layout.viewholder_comment_profile);
      sKeys.put("layout/viewholder_loading_0", com.tortario.qanda.community.R.layout.viewholder_loading);
      sKeys.put("layout/activity_hashtag_0", com.tortario.qanda.community.R.layout.activity_hashtag);
      sKeys.put("layout/community_feed_inhouse_body_0", com.tortario.qanda.community.R.layout.community_feed_inhouse_body);
      sKeys.put("layout/viewholder_ad_direct_0", com.tortario.qanda.community.R.layout.viewholder_ad_direct);
      sKeys.put("layout/viewholder_feed_item_0", com.tortario.qanda.community.R.layout.viewholder_feed_item);
      sKeys.put("layout/viewholder_large_feed_item_0", com.tortario.qanda.community.R.layout.viewholder_large_feed_item);
      sKeys.put("layout/viewholder_notice_0", com.tortario.qanda.community.R.layout.viewholder_notice);
      // The category tags are here too, so getLayoutId resolves them as it does the rest.
      sKeys.put("layout/activity_category_0", com.tortario.qanda.community.R.layout.activity_category);
      sKeys.put("layout/frag_select_category_0", com.tortario.qanda.community.R.layout.frag_select_category);
      sKeys.put("layout/frag_category_search_0", com.tortario.qanda.community.R.layout.frag_category_search);
    }
  }

  /**
   * Initialized lazily in the same way as InnerLayoutIdLookup: the table is built on the first
   * convertBrIdToString call.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 40 matches the 40 ids, 0 through 39, that are put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(40);

    static {
      // 0 is the data binding library's _all id, which stands for every bindable property at once.
      // The other names follow in alphabetical order with ascending ids, so each put appends at
      // the end of the SparseArray's sorted keys.
      sKeys.put(0, "_all");
      sKeys.put(1, "baseViewModel");
      sKeys.put(2, "code");
      sKeys.put(3, "comment");
      sKeys.put(4, "commentListener");
      sKeys.put(5, "date");
      sKeys.put(6, "detailViewModel");
      sKeys.put(7, "email");
      sKeys.put(8, "entity");
      sKeys.put(9, "errorInfo");
      sKeys.put(10, "feedListener");
      sKeys.put(11, "galleryViewModel");
      sKeys.put(12, "history");
      sKeys.put(13, "imageClickListener");
      sKeys.put(14, "isAnswerView");
      sKeys.put(15, "isDetailView");
      sKeys.put(16, "isJapan");
      sKeys.put(17, "isKorean");
      sKeys.put(18, "isMainView");
      sKeys.put(19, "isMine");
      sKeys.put(20, "isPostMine");
      sKeys.put(21, "isStandalone");
      sKeys.put(22, "item");
      sKeys.put(23, "listener");
      sKeys.put(24, "loadStatus");
      sKeys.put(25, "mainViewModel");
      sKeys.put(26, "mediationKey");
      sKeys.put(27, "postItem");
      sKeys.put(28, "profileData");
      sKeys.put(29, "ranking");
      sKeys.put(30, "selectMonth");
      sKeys.put(31, "state");
      sKeys.put(32, "studyGroupRankingEntity");
      sKeys.put(33, "studyRecord");
      sKeys.put(34, "studyRoomViewModel");
      sKeys.put(35, "timerViewModel");
      sKeys.put(36, "tracker");
      sKeys.put(37, "videoViewModel");
      sKeys.put(38, "viewModel");
      // This is the highest id, 39, so convertBrIdToString returns null for 40 and above and for
      // any negative id.
      sKeys.put(39, "writeViewModel");
    }
  }
}
