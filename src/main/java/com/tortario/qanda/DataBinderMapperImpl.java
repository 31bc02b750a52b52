package com.tortario.qanda;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.databinding.ActivityMyScoreWebBindingImpl;
import com.tortario.qanda.databinding.ActivityPlayerBindingImpl;
import com.tortario.qanda.databinding.ActivityProfileGradeSettingBindingImpl;
import com.tortario.qanda.databinding.ActivityProfilePhoneBindingImpl;
import com.tortario.qanda.databinding.ActivityQandaPairingBindingImpl;
import com.tortario.qanda.databinding.ActvAbBindingImpl;
import com.tortario.qanda.databinding.ActvErrorBindingImpl;
import com.tortario.qanda.databinding.ActvFormulaInfoBindingImpl;
import com.tortario.qanda.databinding.ActvMainBindingImpl;
import com.tortario.qanda.databinding.ActvWebBindingImpl;
import com.tortario.qanda.databinding.ActvZoomableImageBindingImpl;
import com.tortario.qanda.databinding.FragConceptInfoAllBindingImpl;
import com.tortario.qanda.databinding.FragConceptInfoBookBindingImpl;
import com.tortario.qanda.databinding.FragConceptInfoVideoBindingImpl;
import com.tortario.qanda.databinding.FragConceptWebviewBindingImpl;
import com.tortario.qanda.databinding.FragEnglishTranslationBindingImpl;
import com.tortario.qanda.databinding.FragMainHomeBindingImpl;
import com.tortario.qanda.databinding.FragmentBusinessBindingImpl;
import com.tortario.qanda.databinding.FragmentCoinHistoryBindingImpl;
import com.tortario.qanda.databinding.FragmentCoinMissionBindingImpl;
import com.tortario.qanda.databinding.ItemAbTestBindingImpl;
import com.tortario.qanda.databinding.ItemConceptInfoBookBindingImpl;
import com.tortario.qanda.databinding.ItemConceptInfoPopularBindingImpl;
import com.tortario.qanda.databinding.ItemConceptInfoVideoBindingImpl;
import com.tortario.qanda.databinding.ItemConceptTypeBookBindingImpl;
import com.tortario.qanda.databinding.ItemConceptTypeVideoBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetAiTutorBotsItemBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetCarouselItemBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetCommunityWidgetItemBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetContentCardsItemBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetPokeItemBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetStudyBindingImpl;
import com.tortario.qanda.databinding.ItemNoticeBindingImpl;
import com.tortario.qanda.databinding.ItemScrapContentsHeaderBindingImpl;
import com.tortario.qanda.databinding.NoticeDialogFragmentBindingImpl;
import com.tortario.qanda.databinding.NoticeDialogTabletFragmentBindingImpl;
import com.tortario.qanda.databinding.ViewCoinHistoryBodyBindingImpl;
import com.tortario.qanda.databinding.ViewCoinHistoryMyCoinHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes. Layouts that belong to library
 * or feature modules are left to the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 38. 0 is never used, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder reads 0 as "not a layout of this module". A new layout needs a
   * new unique positive constant, a put in INTERNAL_LAYOUT_ID_LOOKUP, a switch case in
   * getDataBinder, and an entry in InnerLayoutIdLookup; missing any of these makes the layout
   * resolve to null or throw.
   */
  private static final int LAYOUT_ACTIVITYMYSCOREWEB = 1;

  private static final int LAYOUT_ACTIVITYPLAYER = 2;

  private static final int LAYOUT_ACTIVITYPROFILEGRADESETTING = 3;

  private static final int LAYOUT_ACTIVITYPROFILEPHONE = 4;

  private static final int LAYOUT_ACTIVITYQANDAPAIRING = 5;

  private static final int LAYOUT_ACTVAB = 6;

  private static final int LAYOUT_ACTVERROR = 7;

  private static final int LAYOUT_ACTVFORMULAINFO = 8;

  private static final int LAYOUT_ACTVMAIN = 9;

  private static final int LAYOUT_ACTVWEB = 10;

  private static final int LAYOUT_ACTVZOOMABLEIMAGE = 11;

  private static final int LAYOUT_FRAGCONCEPTINFOALL = 12;

  private static final int LAYOUT_FRAGCONCEPTINFOBOOK = 13;

  private static final int LAYOUT_FRAGCONCEPTINFOVIDEO = 14;

  private static final int LAYOUT_FRAGCONCEPTWEBVIEW = 15;

  private static final int LAYOUT_FRAGENGLISHTRANSLATION = 16;

  private static final int LAYOUT_FRAGMAINHOME = 17;

  private static final int LAYOUT_FRAGMENTBUSINESS = 18;

  private static final int LAYOUT_FRAGMENTCOINHISTORY = 19;

  private static final int LAYOUT_FRAGMENTCOINMISSION = 20;

  private static final int LAYOUT_ITEMABTEST = 21;

  private static final int LAYOUT_ITEMCONCEPTINFOBOOK = 22;

  private static final int LAYOUT_ITEMCONCEPTINFOPOPULAR = 23;

  private static final int LAYOUT_ITEMCONCEPTINFOVIDEO = 24;

  private static final int LAYOUT_ITEMCONCEPTTYPEBOOK = 25;

  private static final int LAYOUT_ITEMCONCEPTTYPEVIDEO = 26;

  private static final int LAYOUT_ITEMMAINHOMEWIDGETAITUTORBOTSITEM = 27;

  private static final int LAYOUT_ITEMMAINHOMEWIDGETCAROUSELITEM = 28;

  private static final int LAYOUT_ITEMMAINHOMEWIDGETCOMMUNITYWIDGETITEM = 29;

  private static final int LAYOUT_ITEMMAINHOMEWIDGETCONTENTCARDSITEM = 30;

  private static final int LAYOUT_ITEMMAINHOMEWIDGETPOKEITEM = 31;

  private static final int LAYOUT_ITEMMAINHOMEWIDGETSTUDY = 32;

  private static final int LAYOUT_ITEMNOTICE = 33;

  private static final int LAYOUT_ITEMSCRAPCONTENTSHEADER = 34;

  private static final int LAYOUT_NOTICEDIALOGFRAGMENT = 35;

  private static final int LAYOUT_NOTICEDIALOGTABLETFRAGMENT = 36;

  private static final int LAYOUT_VIEWCOINHISTORYBODY = 37;

  private static final int LAYOUT_VIEWCOINHISTORYMYCOINHEADER = 38;

  /**
   * The capacity of 38 matches the number of LAYOUT_ constants. It only sets the starting size:
   * the array grows if more entries are added. The field is public and mutable, so any writer can
   * change what getDataBinder resolves.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Keys are R.layout resource ids and values are the local constants above. Resource ids can
    // change between builds, so this table is filled at class init rather than holding fixed
    // numbers. A layout put here twice keeps only the last value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_my_score_web, LAYOUT_ACTIVITYMYSCOREWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_profile_grade_setting, LAYOUT_ACTIVITYPROFILEGRADESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_profile_phone, LAYOUT_ACTIVITYPROFILEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_qanda_pairing, LAYOUT_ACTIVITYQANDAPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_ab, LAYOUT_ACTVAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_error, LAYOUT_ACTVERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_formula_info, LAYOUT_ACTVFORMULAINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_main, LAYOUT_ACTVMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_web, LAYOUT_ACTVWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_zoomable_image, LAYOUT_ACTVZOOMABLEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_concept_info_all, LAYOUT_FRAGCONCEPTINFOALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_concept_info_book, LAYOUT_FRAGCONCEPTINFOBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_concept_info_video, LAYOUT_FRAGCONCEPTINFOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_concept_webview, LAYOUT_FRAGCONCEPTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_english_translation, LAYOUT_FRAGENGLISHTRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_main_home, LAYOUT_FRAGMAINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.fragment_business, LAYOUT_FRAGMENTBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.fragment_coin_history, LAYOUT_FRAGMENTCOINHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.fragment_coin_mission, LAYOUT_FRAGMENTCOINMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_ab_test, LAYOUT_ITEMABTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_concept_info_book, LAYOUT_ITEMCONCEPTINFOBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_concept_info_popular, LAYOUT_ITEMCONCEPTINFOPOPULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_concept_info_video, LAYOUT_ITEMCONCEPTINFOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_concept_type_book, LAYOUT_ITEMCONCEPTTYPEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_concept_type_video, LAYOUT_ITEMCONCEPTTYPEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_ai_tutor_bots_item, LAYOUT_ITEMMAINHOMEWIDGETAITUTORBOTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_carousel_item, LAYOUT_ITEMMAINHOMEWIDGETCAROUSELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_community_widget_item, LAYOUT_ITEMMAINHOMEWIDGETCOMMUNITYWIDGETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_content_cards_item, LAYOUT_ITEMMAINHOMEWIDGETCONTENTCARDSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_poke_item, LAYOUT_ITEMMAINHOMEWIDGETPOKEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_study, LAYOUT_ITEMMAINHOMEWIDGETSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_notice, LAYOUT_ITEMNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_scrap_contents_header, LAYOUT_ITEMSCRAPCONTENTSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.notice_dialog_fragment, LAYOUT_NOTICEDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.notice_dialog_tablet_fragment, LAYOUT_NOTICEDIALOGTABLETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.view_coin_history_body, LAYOUT_VIEWCOINHISTORYBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.view_coin_history_my_coin_header, LAYOUT_VIEWCOINHISTORYMYCOINHEADER);
  }

  /**
   * Returns the mappers of the libraries and feature modules this app depends on, so their layouts
   * can be resolved too. Every call builds new mapper instances and a new list. The capacity of 22
   * equals the number of adds below; adding a module beyond that only grows the list.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(22);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    result.add(new com.tortario.ads.DataBinderMapperImpl());
    result.add(new com.tortario.camera.DataBinderMapperImpl());
    result.add(new com.tortario.crop.DataBinderMapperImpl());
    result.add(new com.tortario.login.DataBinderMapperImpl());
    result.add(new com.tortario.menu.DataBinderMapperImpl());
    result.add(new com.tortario.notification.DataBinderMapperImpl());
    result.add(new com.tortario.premium.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.academy.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.community.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.qna.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.reviewnote.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.schoolexam.DataBinderMapperImpl());
    result.add(new com.tortario.scanner.DataBinderMapperImpl());
    result.add(new com.tortario.schoollife.DataBinderMapperImpl());
    result.add(new com.tortario.scrapnote.DataBinderMapperImpl());
    result.add(new com.tortario.search.DataBinderMapperImpl());
    result.add(new com.tortario.setting.DataBinderMapperImpl());
    result.add(new com.tortario.timer.DataBinderMapperImpl());
    result.add(new com.tortario.videoexplanation.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single-root binding. Unknown layout ids return null. For a known layout, an
   * untagged view throws RuntimeException, and a tag other than the expected "layout/<name>_0"
   * throws IllegalArgumentException. The view is not checked for null before getTag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id missing from the lookup comes back as 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only proof that the view was inflated from the expected layout. A null tag
      // means the view did not come from this layout, so this fails early rather than building a
      // binding on the wrong view tree.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case accepts exactly one tag string. It is compared as "literal".equals(tag), so a
      // non-String tag or a different String simply fails the match and throws below, never a
      // ClassCastException. For example, layout actv_main with tag "layout/actv_main_1" throws,
      // because only the _0 form is listed.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMYSCOREWEB: {
          // The tag literal must stay identical to the key for this layout in InnerLayoutIdLookup,
          // or the two tables disagree about the same layout.
          if ("layout/activity_my_score_web_0".equals(tag)) {
            return new ActivityMyScoreWebBindingImpl(component, view);
          }
          // The message names the layout and includes the received tag, concatenated through its
          // toString, so the mismatched view can be identified.
          throw new IllegalArgumentException("The tag for activity_my_score_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if ("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILEGRADESETTING: {
          if ("layout/activity_profile_grade_setting_0".equals(tag)) {
            return new ActivityProfileGradeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_grade_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILEPHONE: {
          if ("layout/activity_profile_phone_0".equals(tag)) {
            return new ActivityProfilePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQANDAPAIRING: {
          if ("layout/activity_qanda_pairing_0".equals(tag)) {
            return new ActivityQandaPairingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qanda_pairing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVAB: {
          if ("layout/actv_ab_0".equals(tag)) {
            return new ActvAbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_ab is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVERROR: {
          if ("layout/actv_error_0".equals(tag)) {
            return new ActvErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVFORMULAINFO: {
          if ("layout/actv_formula_info_0".equals(tag)) {
            return new ActvFormulaInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_formula_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVMAIN: {
          if ("layout/actv_main_0".equals(tag)) {
            return new ActvMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVWEB: {
          if ("layout/actv_web_0".equals(tag)) {
            return new ActvWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVZOOMABLEIMAGE: {
          if ("layout/actv_zoomable_image_0".equals(tag)) {
            return new ActvZoomableImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_zoomable_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCONCEPTINFOALL: {
          if ("layout/frag_concept_info_all_0".equals(tag)) {
            return new FragConceptInfoAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_concept_info_all is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCONCEPTINFOBOOK: {
          if ("layout/frag_concept_info_book_0".equals(tag)) {
            return new FragConceptInfoBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_concept_info_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCONCEPTINFOVIDEO: {
          if ("layout/frag_concept_info_video_0".equals(tag)) {
            return new FragConceptInfoVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_concept_info_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCONCEPTWEBVIEW: {
          if ("layout/frag_concept_webview_0".equals(tag)) {
            return new FragConceptWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_concept_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGENGLISHTRANSLATION: {
          if ("layout/frag_english_translation_0".equals(tag)) {
            return new FragEnglishTranslationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_english_translation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMAINHOME: {
          if ("layout/frag_main_home_0".equals(tag)) {
            return new FragMainHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_main_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUSINESS: {
          if ("layout/fragment_business_0".equals(tag)) {
            return new FragmentBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_business is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOINHISTORY: {
          if ("layout/fragment_coin_history_0".equals(tag)) {
            return new FragmentCoinHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coin_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOINMISSION: {
          if ("layout/fragment_coin_mission_0".equals(tag)) {
            return new FragmentCoinMissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coin_mission is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABTEST: {
          if ("layout/item_ab_test_0".equals(tag)) {
            return new ItemAbTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ab_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONCEPTINFOBOOK: {
          if ("layout/item_concept_info_book_0".equals(tag)) {
            return new ItemConceptInfoBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_concept_info_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONCEPTINFOPOPULAR: {
          if ("layout/item_concept_info_popular_0".equals(tag)) {
            return new ItemConceptInfoPopularBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_concept_info_popular is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONCEPTINFOVIDEO: {
          if ("layout/item_concept_info_video_0".equals(tag)) {
            return new ItemConceptInfoVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_concept_info_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONCEPTTYPEBOOK: {
          if ("layout/item_concept_type_book_0".equals(tag)) {
            return new ItemConceptTypeBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_concept_type_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONCEPTTYPEVIDEO: {
          if ("layout/item_concept_type_video_0".equals(tag)) {
            return new ItemConceptTypeVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_concept_type_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINHOMEWIDGETAITUTORBOTSITEM: {
          if ("layout/item_main_home_widget_ai_tutor_bots_item_0".equals(tag)) {
            return new ItemMainHomeWidgetAiTutorBotsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_home_widget_ai_tutor_bots_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINHOMEWIDGETCAROUSELITEM: {
          if ("layout/item_main_home_widget_carousel_item_0".equals(tag)) {
            return new ItemMainHomeWidgetCarouselItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_home_widget_carousel_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINHOMEWIDGETCOMMUNITYWIDGETITEM: {
          if ("layout/item_main_home_widget_community_widget_item_0".equals(tag)) {
            return new ItemMainHomeWidgetCommunityWidgetItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_home_widget_community_widget_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINHOMEWIDGETCONTENTCARDSITEM: {
          if ("layout/item_main_home_widget_content_cards_item_0".equals(tag)) {
            return new ItemMainHomeWidgetContentCardsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_home_widget_content_cards_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINHOMEWIDGETPOKEITEM: {
          if ("layout/item_main_home_widget_poke_item_0".equals(tag)) {
            return new ItemMainHomeWidgetPokeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_home_widget_poke_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINHOMEWIDGETSTUDY: {
          if ("layout/item_main_home_widget_study_0".equals(tag)) {
            return new ItemMainHomeWidgetStudyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_home_widget_study is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTICE: {
          if ("layout/item_notice_0".equals(tag)) {
            return new ItemNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRAPCONTENTSHEADER: {
          if ("layout/item_scrap_contents_header_0".equals(tag)) {
            return new ItemScrapContentsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scrap_contents_header is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTICEDIALOGFRAGMENT: {
          if ("layout/notice_dialog_fragment_0".equals(tag)) {
            return new NoticeDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTICEDIALOGTABLETFRAGMENT: {
          if ("layout/notice_dialog_tablet_fragment_0".equals(tag)) {
            return new NoticeDialogTabletFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_dialog_tablet_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOINHISTORYBODY: {
          if ("layout/view_coin_history_body_0".equals(tag)) {
            return new ViewCoinHistoryBodyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_coin_history_body is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOINHISTORYMYCOINHEADER: {
          if ("layout/view_coin_history_my_coin_header_0".equals(tag)) {
            return new ViewCoinHistoryMyCoinHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_coin_history_my_coin_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. A null result means
    // this mapper does not handle the layout.
    return null;
  }

  /**
   * Multi-root variant. It returns null for every input that does not throw: an empty array, an
   * unknown layout id, or a known layout whose first view carries a tag. It throws only when the
   * layout is known and views[0] has no tag. A null array throws on the length read.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null and does not raise
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Binding-variable index to name table. Keys must stay dense from 0 to 46, and the capacity of
   * 47 equals the entry count. The names are used exactly as spelled, so "ViewModel", "viewModel"
   * and "viewModell" are three distinct variables.
   */
  public static class InnerBrLookup {
    static {
      SparseArray<String> sKeys = new SparseArray<String>(47);
      // Index 0 is the "_all" entry; the named variables start at 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "ViewModel");
      sKeys.put(2, "activityViewModel");
      sKeys.put(3, "baseViewModel");
      sKeys.put(4, "buttonClick");
      sKeys.put(5, "code");
      sKeys.put(6, "comment");
      sKeys.put(7, "commentListener");
      sKeys.put(8, "date");
      sKeys.put(9, "detailViewModel");
      sKeys.put(10, "email");
      sKeys.put(11, "entity");
      sKeys.put(12, "errorInfo");
      sKeys.put(13, "feedListener");
      sKeys.put(14, "galleryViewModel");
      sKeys.put(15, "history");
      sKeys.put(16, "homeStudyGroup");
      sKeys.put(17, "imageClickListener");
      sKeys.put(18, "isAnswerView");
      sKeys.put(19, "isDetailView");
      sKeys.put(20, "isJapan");
      sKeys.put(21, "isKorean");
      sKeys.put(22, "isMainView");
      sKeys.put(23, "isMine");
      sKeys.put(24, "isPoke");
      sKeys.put(25, "isPostMine");
      sKeys.put(26, "isStandalone");
      sKeys.put(27, "item");
      sKeys.put(28, "listener");
      sKeys.put(29, "loadStatus");
      sKeys.put(30, "mainViewModel");
      sKeys.put(31, "mediationKey");
      sKeys.put(32, "postItem");
      sKeys.put(33, "profileData");
      sKeys.put(34, "ranking");
      sKeys.put(35, "selectMonth");
      sKeys.put(36, "startClick");
      sKeys.put(37, "state");
      sKeys.put(38, "studyGroupRankingEntity");
      sKeys.put(39, "studyRecord");
      sKeys.put(40, "studyRoomViewModel");
      sKeys.put(41, "timerViewModel");
      sKeys.put(42, "tracker");
      sKeys.put(43, "videoViewModel");
      sKeys.put(44, "viewModel");
      sKeys.put(45, "viewModell");
      sKeys.put(46, "writeViewModel");
    }
  }

  /**
   * Maps each layout tag string to its R.layout id. It holds the same 38 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, and each key must match the tag literal in the getDataBinder switch
   * character for character. HashMap.put silently replaces an earlier value, so a duplicated tag
   * string would keep only its last layout id.
   */
  public static class InnerLayoutIdLookup {
    static {
      HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);
      sKeys.put("layout/activity_my_score_web_0", com.tortario.qanda.R.layout.activity_my_score_web);
      sKeys.put("layout/activity_player_0", com.tortario.qanda.R.layout.activity_player);
      sKeys.put("layout/activity_profile_grade_setting_0", com.tortario.qanda.R.layout.activity_profile_grade_setting);
      sKeys.put("layout/activity_profile_phone_0", com.tortario.qanda.R.layout.activity_profile_phone);
      sKeys.put("layout/activity_qanda_pairing_0", com.tortario.qanda.R.layout.activity_qanda_pairing);
      sKeys.put("layout/actv_ab_0", com.tortario.qanda.R.layout.actv_ab);
      sKeys.put("layout/actv_error_0", com.tortario.qanda.R.layout.actv_error);
      sKeys.put("layout/actv_formula_info_0", com.tortario.qanda.R.layout.actv_formula_info);
      sKeys.put("layout/actv_main_0", com.tortario.qanda.R.layout.actv_main);
      sKeys.put("layout/actv_web_0", com.tortario.qanda.R.layout.actv_web);
      sKeys.put("layout/actv_zoomable_image_0", com.tortario.qanda.R.layout.actv_zoomable_image);
      sKeys.put("layout/frag_concept_info_all_0", com.tortario.qanda.R.layout.frag_concept_info_all);
      sKeys.put("layout/frag_concept_info_book_0", com.tortario.qanda.R.layout.frag_concept_info_book);
      sKeys.put("layout/frag_concept_info_video_0", com.tortario.qanda.R.layout.frag_concept_info_video);
      sKeys.put("layout/frag_concept_webview_0", com.tortario.qanda.R.layout.frag_concept_webview);
      sKeys.put("layout/frag_english_translation_0", com.tortario.qanda.R.layout.frag_english_translation);
      sKeys.put("layout/frag_main_home_0", com.tortario.qanda.R.layout.frag_main_home);
      sKeys.put("layout/fragment_business_0", com.tortario.qanda.R.layout.fragment_business);
      sKeys.put("layout/fragment_coin_history_0", com.tortario.qanda.R.layout.fragment_coin_history);
      sKeys.put("layout/fragment_coin_mission_0", com.tortario.qanda.R.layout.fragment_coin_mission);
      sKeys.put("layout/item_ab_test_0", com.tortario.qanda.R.layout.item_ab_test);
      sKeys.put("layout/item_concept_info_book_0", com.tortario.qanda.R.layout.item_concept_info_book);
      sKeys.put("layout/item_concept_info_popular_0", com.tortario.qanda.R.layout.item_concept_info_popular);
      sKeys.put("layout/item_concept_info_video_0", com.tortario.qanda.R.layout.item_concept_info_video);
      sKeys.put("layout/item_concept_type_book_0", com.tortario.qanda.R.layout.item_concept_type_book);
      sKeys.put("layout/item_concept_type_video_0", com.tortario.qanda.R.layout.item_concept_type_video);
      sKeys.put("layout/item_main_home_widget_ai_tutor_bots_item_0", com.tortario.qanda.R.layout.item_main_home_widget_ai_tutor_bots_item);
      sKeys.put("layout/item_main_home_widget_carousel_item_0", com.tortario.qanda.R.layout.item_main_home_widget_carousel_item);
      sKeys.put("layout/item_main_home_widget_community_widget_item_0", com.tortario.qanda.R.layout.item_main_home_widget_community_widget_item);
      sKeys.put("layout/item_main_home_widget_content_cards_item_0", com.tortario.qanda.R.layout.item_main_home_widget_content_cards_item);
      sKeys.put("layout/item_main_home_widget_poke_item_0", com.tortario.qanda.R.layout.item_main_home_widget_poke_item);
      sKeys.put("layout/item_main_home_widget_study_0", com.tortario.qanda.R.layout.item_main_home_widget_study);
      sKeys.put("layout/item_notice_0", com.tortario.qanda.R.layout.item_notice);
      sKeys.put("layout/item_scrap_contents_header_0", com.tortario.qanda.R.layout.item_scrap_contents_header);
      sKeys.put("layout/notice_dialog_fragment_0", com.tortario.qanda.R.layout.notice_dialog_fragment);
      sKeys.put("layout/notice_dialog_tablet_fragment_0", com.tortario.qanda.R.layout.notice_dialog_tablet_fragment);
      sKeys.put("layout/view_coin_history_body_0", com.tortario.qanda.R.layout.view_coin_history_body);
      sKeys.put("layout/view_coin_history_my_coin_header_0", com.tortario.qanda.R.layout.view_coin_history_my_coin_header);
    }
  }
}
