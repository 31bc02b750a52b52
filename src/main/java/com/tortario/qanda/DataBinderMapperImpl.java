/*
 * Resolves data-binding requests in two steps: a layout resource id is translated to a small local
 * int through INTERNAL_LAYOUT_ID_LOOKUP, and that int selects, in a switch, the binding class to
 * build once the root view's tag matches the expected string. getLayoutId goes the other way, from
 * tag string to resource id through InnerLayoutIdLookup, and convertBrIdToString turns a
 * binding-variable id into its name through InnerBrLookup. All three tables are static and filled
 * once at class initialization, the nested two only on first use. Ids and tags not listed yield
 * null or 0 rather than an exception.
 */
package com.tortario.qanda;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.databinding.ActivityMyScoreWebBindingImpl;
import com.tortario.qanda.databinding.ActivityProfilePhoneBindingImpl;
import com.tortario.qanda.databinding.ActivityQandaPairingBindingImpl;
import com.tortario.qanda.databinding.ActvErrorBindingImpl;
import com.tortario.qanda.databinding.ActvAbBindingImpl;
import com.tortario.qanda.databinding.ItemAbTestBindingImpl;
import com.tortario.qanda.databinding.FragmentCoinMissionBindingImpl;
import com.tortario.qanda.databinding.ActivityPlayerBindingImpl;
import com.tortario.qanda.databinding.ActvMainBindingImpl;
import com.tortario.qanda.databinding.ActvWebBindingImpl;
import com.tortario.qanda.databinding.ActvZoomableImageBindingImpl;
import com.tortario.qanda.databinding.FragConceptWebviewBindingImpl;
import com.tortario.qanda.databinding.ActvDictWebviewBinding;
import com.tortario.qanda.databinding.FragEnglishTranslationBindingImpl;
import com.tortario.qanda.databinding.FragMainHomeBindingImpl;
import com.tortario.qanda.databinding.FragMainMyPageBindingImpl;
import com.tortario.qanda.databinding.FragmentBusinessBindingImpl;
import com.tortario.qanda.databinding.FragmentCoinHistoryBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetAiTutorBotsItemBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetCarouselItemBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetCommunityWidgetItemBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetContentCardsItemBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetPokeItemBindingImpl;
import com.tortario.qanda.databinding.ItemMainHomeWidgetStudyBindingImpl;
import com.tortario.qanda.databinding.ItemNoticeBindingImpl;
import com.tortario.qanda.databinding.NoticeDialogFragmentBindingImpl;
import com.tortario.qanda.databinding.NoticeDialogTabletFragmentBindingImpl;
import com.tortario.qanda.databinding.MyPageProfileItemBindingImpl;
import com.tortario.qanda.databinding.ViewCoinHistoryBodyBindingImpl;
import com.tortario.qanda.databinding.ViewCoinHistoryMyCoinHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes. Layouts that belong to library
 * or feature modules are left to their own mappers, which the app's androidx.databinding mapper
 * loads by name. Only the layouts whose bindings are in the build are listed; the others (the
 * profile screens ...) read
 * as unknown here until their bindings come in.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids keep their numbers from 1 to 38 (gaps where a layout is not listed); 39 and 40 (frag_main_my_page, my_page_profile_item) 41 (react_native_melsadex_ad_fragment), 42 (fragment_coin_mission) and 43 (activity_player) come after them. 0 is never used, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder reads 0 as "not a layout of this module". A new layout needs a
   * new unique positive constant, a put in INTERNAL_LAYOUT_ID_LOOKUP, a switch case in
   * getDataBinder, and an entry in InnerLayoutIdLookup; missing any of these makes the layout
   * resolve to null or throw.
   */
  private static final int LAYOUT_ACTIVITYMYSCOREWEB = 1;

  /**
   * Values need only be distinct and positive: gaps such as 2, 3 and 8 are harmless, because the
   * switch matches exact values and the lookup holds only what the static block puts.
   */
  private static final int LAYOUT_ACTIVITYPROFILEPHONE = 4;

  private static final int LAYOUT_ACTIVITYQANDAPAIRING = 5;

  private static final int LAYOUT_ACTVDICTWEBVIEW = 6;

  private static final int LAYOUT_ACTVERROR = 7;

  private static final int LAYOUT_ACTVMAIN = 9;

  private static final int LAYOUT_ACTVWEB = 10;

  private static final int LAYOUT_ACTVZOOMABLEIMAGE = 11;

  /**
   * Like every constant here, 15 routes nothing by itself; it takes effect only once the static
   * block puts it against R.layout.frag_concept_webview.
   */
  private static final int LAYOUT_FRAGCONCEPTWEBVIEW = 15;

  private static final int LAYOUT_FRAGENGLISHTRANSLATION = 16;

  private static final int LAYOUT_FRAGMAINHOME = 17;

  private static final int LAYOUT_FRAGMENTBUSINESS = 18;

  private static final int LAYOUT_FRAGMENTCOINHISTORY = 19;

  /**
   * 27 to 32 cover the six home-widget item layouts; the numbers only have to agree between the
   * put below and the case label that builds the binding.
   */
  private static final int LAYOUT_ITEMMAINHOMEWIDGETAITUTORBOTSITEM = 27;

  private static final int LAYOUT_ITEMMAINHOMEWIDGETCAROUSELITEM = 28;

  private static final int LAYOUT_ITEMMAINHOMEWIDGETCOMMUNITYWIDGETITEM = 29;

  private static final int LAYOUT_ITEMMAINHOMEWIDGETCONTENTCARDSITEM = 30;

  private static final int LAYOUT_ITEMMAINHOMEWIDGETPOKEITEM = 31;

  private static final int LAYOUT_ITEMMAINHOMEWIDGETSTUDY = 32;

  private static final int LAYOUT_ITEMNOTICE = 33;

  /**
   * 34 is free between item_notice's 33 and this 35; a new layout may take it as long as no other
   * constant holds that value.
   */
  private static final int LAYOUT_NOTICEDIALOGFRAGMENT = 35;

  private static final int LAYOUT_NOTICEDIALOGTABLETFRAGMENT = 36;

  private static final int LAYOUT_VIEWCOINHISTORYBODY = 37;

  private static final int LAYOUT_VIEWCOINHISTORYMYCOINHEADER = 38;

  /**
   * 39 and 40 resolve to FragMainMyPageBindingImpl and MyPageProfileItemBindingImpl through their
   * cases below.
   */
  private static final int LAYOUT_FRAGMAINMYPAGE = 39;

  private static final int LAYOUT_MYPAGEPROFILEITEM = 40;

  private static final int LAYOUT_FRAGMENTCOINMISSION = 42;

  private static final int LAYOUT_ACTIVITYPLAYER = 43;
  /**
   * 41 is declared after 43; declaration order has no effect, since the lookup and the switch use
   * only the numeric value.
   */
  private static final int LAYOUT_REACTNATIVEMELSADEXADFRAGMENT = 41;

  // The quiz screens' layouts: the punda module's own mapper is not built, so they are mapped here.
  private static final int LAYOUT_ACTIVITYQUIZSTAY = 1301;
  /**
   * Nothing iterates over ranges such as 1301 to 1304: each value is matched on its own, so a
   * group's numbers need not stay contiguous.
   */
  private static final int LAYOUT_ACTIVITYQUIZSOLVE = 1302;
  private static final int LAYOUT_ACTIVITYQUIZRESULT = 1303;
  private static final int LAYOUT_ACTIVITYQUIZHISTORY = 1304;
  // The Q-learning study's layouts.
  private static final int LAYOUT_ACTIVITYQLEARNINGGENRESTUDY = 1311;
  private static final int LAYOUT_QLEARNINGSTUDYBODY = 1312;
  private static final int LAYOUT_DIALOGQLEARNINGSTUDYLEVEL = 1313;
  private static final int LAYOUT_QLEARNINGFIRSTMODEDIALOG = 1314;
  // The Q-learning pages' layouts.
  private static final int LAYOUT_GENREFRAGMENT = 1321;
  /**
   * Every case label in the getDataBinder switch must differ, so if 1321 to 1328 ever overlapped
   * another group the class would not compile; that check is what keeps these ids unique.
   */
  private static final int LAYOUT_QLEARNINGCURRICULUMBODY = 1322;
  private static final int LAYOUT_QLEARNINGCURRICULUM = 1323;
  private static final int LAYOUT_ITEMGENREHEADER = 1324;
  private static final int LAYOUT_ITEMGENRESUMMARY = 1325;
  private static final int LAYOUT_ITEMFOOTER = 1326;
  private static final int LAYOUT_ACTIVITYQLEARNINGSELECTCURRICULUM = 1327;
  private static final int LAYOUT_ITEMSELECTCURRICULUM = 1328;

  // The A/B debug screen's layouts; 6, their first number for actv_ab, is actv_dict_webview's here.
  private static final int LAYOUT_ACTVAB = 44;
  /**
   * 21 sits among the low ids but no other constant uses it, so case 21 reaches only item_ab_test;
   * actv_ab's 44 likewise sits above 43, the highest of the first group.
   */
  private static final int LAYOUT_ITEMABTEST = 21;
  // The channel's tabs and popular cards.
  private static final int LAYOUT_FRAGCONCEPTINFOVIDEO = 801;
  /**
   * Each card and tab layout has its own case building a BindingImpl from
   * com.tortario.qanda.databinding, named in full since those classes are not imported.
   */
  private static final int LAYOUT_FRAGCONCEPTINFOBOOK = 802;
  private static final int LAYOUT_ITEMCONCEPTTYPEVIDEO = 803;
  private static final int LAYOUT_ITEMCONCEPTTYPEBOOK = 804;
  private static final int LAYOUT_ITEMCONCEPTINFOVIDEO = 805;
  private static final int LAYOUT_ITEMCONCEPTINFOBOOK = 806;
  // The formula info screen.
  private static final int LAYOUT_ACTVFORMULAINFO = 807;
  // The reminder web screen.
  private static final int LAYOUT_ACTIVITYREMINDER = 834;
  // The series web screen.
  private static final int LAYOUT_ACTIVITYSERIES = 1716;
  // The profile's grade setting.
  private static final int LAYOUT_ACTIVITYPROFILEGRADESETTING = 1809;

  /**
   * The capacity of 38 is the full layout count. It only sets the starting size:
   * the array grows if more entries are added. The field is public and mutable, so any writer can
   * change what getDataBinder resolves.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // This block must stay below the field's declaration: using INTERNAL_LAYOUT_ID_LOOKUP by
    // simple name before it is an illegal forward reference, and its initializer runs first in
    // textual order, so the array exists before any put.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_my_score_web, LAYOUT_ACTIVITYMYSCOREWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_profile_phone, LAYOUT_ACTIVITYPROFILEPHONE);
    // Keys are R.layout resource ids and values the local constants; SparseIntArray keeps keys
    // sorted itself, so the order of these puts has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_qanda_pairing, LAYOUT_ACTIVITYQANDAPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_error, LAYOUT_ACTVERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_main, LAYOUT_ACTVMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_web, LAYOUT_ACTVWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_zoomable_image, LAYOUT_ACTVZOOMABLEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_concept_webview, LAYOUT_FRAGCONCEPTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_english_translation, LAYOUT_FRAGENGLISHTRANSLATION);
    // Trace: R.layout.actv_dict_webview maps to 6, and case 6 in getDataBinder builds an
    // ActvDictWebviewBinding when the root view's tag is "layout/actv_dict_webview_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_dict_webview, LAYOUT_ACTVDICTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_main_home, LAYOUT_FRAGMAINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_main_my_page, LAYOUT_FRAGMAINMYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.my_page_profile_item, LAYOUT_MYPAGEPROFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.fragment_coin_mission, LAYOUT_FRAGMENTCOINMISSION);
    // Putting the same R.layout id twice would keep only the later local id, because
    // SparseIntArray.put replaces an existing key's value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.fragment_business, LAYOUT_FRAGMENTBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.fragment_coin_history, LAYOUT_FRAGMENTCOINHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_ai_tutor_bots_item, LAYOUT_ITEMMAINHOMEWIDGETAITUTORBOTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_carousel_item, LAYOUT_ITEMMAINHOMEWIDGETCAROUSELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_community_widget_item, LAYOUT_ITEMMAINHOMEWIDGETCOMMUNITYWIDGETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_content_cards_item, LAYOUT_ITEMMAINHOMEWIDGETCONTENTCARDSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_poke_item, LAYOUT_ITEMMAINHOMEWIDGETPOKEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_main_home_widget_study, LAYOUT_ITEMMAINHOMEWIDGETSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_notice, LAYOUT_ITEMNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.notice_dialog_fragment, LAYOUT_NOTICEDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.notice_dialog_tablet_fragment, LAYOUT_NOTICEDIALOGTABLETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.view_coin_history_body, LAYOUT_VIEWCOINHISTORYBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.view_coin_history_my_coin_header, LAYOUT_VIEWCOINHISTORYMYCOINHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.react_native_melsadex_ad_fragment, LAYOUT_REACTNATIVEMELSADEXADFRAGMENT);
    // The quiz and Q-learning layouts from here to item_select_curriculum are keyed by
    // com.tortario.qanda.R ids, while the switch builds their bindings from
    // com.tortario.punda.databinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_quiz_stay, LAYOUT_ACTIVITYQUIZSTAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_quiz_solve, LAYOUT_ACTIVITYQUIZSOLVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_quiz_result, LAYOUT_ACTIVITYQUIZRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_quiz_history, LAYOUT_ACTIVITYQUIZHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_qlearning_genre_study, LAYOUT_ACTIVITYQLEARNINGGENRESTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.q_learning_study_body, LAYOUT_QLEARNINGSTUDYBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.dialog_qlearning_study_level, LAYOUT_DIALOGQLEARNINGSTUDYLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.q_learning_first_mode_dialog, LAYOUT_QLEARNINGFIRSTMODEDIALOG);
    // Example: R.layout.genre_fragment maps to 1321, which the switch sends to
    // GenreFragmentBinding after checking the tag "layout/genre_fragment_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.genre_fragment, LAYOUT_GENREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.q_learning_curriculum_body, LAYOUT_QLEARNINGCURRICULUMBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.q_learning_curriculum, LAYOUT_QLEARNINGCURRICULUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_genre_header, LAYOUT_ITEMGENREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_genre_summary, LAYOUT_ITEMGENRESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_footer, LAYOUT_ITEMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_qlearning_select_curriculum, LAYOUT_ACTIVITYQLEARNINGSELECTCURRICULUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_select_curriculum, LAYOUT_ITEMSELECTCURRICULUM);
    // actv_ab must map to 44 and item_ab_test to 21, the labels of their cases: were actv_ab put
    // with 6, case 6 would compare its tag against "layout/actv_dict_webview_0" and throw
    // IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_ab, LAYOUT_ACTVAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_ab_test, LAYOUT_ITEMABTEST);
    // The six concept layouts map to 801 to 806 in declaration order; each value must match the
    // label of the case that builds its binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_concept_info_video, LAYOUT_FRAGCONCEPTINFOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.frag_concept_info_book, LAYOUT_FRAGCONCEPTINFOBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_concept_type_video, LAYOUT_ITEMCONCEPTTYPEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_concept_type_book, LAYOUT_ITEMCONCEPTTYPEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_concept_info_video, LAYOUT_ITEMCONCEPTINFOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.item_concept_info_book, LAYOUT_ITEMCONCEPTINFOBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.actv_formula_info, LAYOUT_ACTVFORMULAINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_reminder, LAYOUT_ACTIVITYREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_series, LAYOUT_ACTIVITYSERIES);
    // After this put the lookup holds 57 entries, one for each case in the getDataBinder switch
    // and one for each key in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tortario.qanda.R.layout.activity_profile_grade_setting, LAYOUT_ACTIVITYPROFILEGRADESETTING);
  }

  /**
   * Only the library's base mapper. The feature modules' mappers are registered by name in the
   * app's androidx.databinding mapper, which passes over those not in the build.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single mapper exactly; each call builds a new list and a new base mapper
    // instance.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Each call returns a new mutable ArrayList, so a caller that edits the list affects only its
    // own copy.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for a single root view, or null when layoutId is not listed here. A listed
   * layout requires a non-null view carrying exactly its "layout/<name>_0" tag; a missing tag
   * throws RuntimeException and a different tag throws IllegalArgumentException, so a listed
   * layout never yields null from the switch.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key never put, so the id of any layout from another
    // module yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids enter; 0 and any negative value skip the tag read and fall to the
    // final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be listed, so views from other modules'
      // layouts are never inspected and may carry any tag or none.
      final Object tag = view.getTag();
      if(tag == null) {
        // A listed layout with no tag throws instead of returning null, so the caller cannot
        // mistake it for an unlisted layout.
        throw new RuntimeException("view must have a tag");
      }
      // Case order is irrelevant because Java matches by value. A local id put in the lookup but
      // given no case here would leave the switch and reach the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYQLEARNINGGENRESTUDY: {
          // Calling equals on the literal, not on the tag, means a tag that is not a String simply
          // fails to match and leads to the IllegalArgumentException below rather than a
          // ClassCastException.
          if ("layout/activity_qlearning_genre_study_0".equals(tag)) {
            // The quiz and Q-learning bindings are named in full from
            // com.tortario.punda.databinding, the only package outside this module's own
            // databinding package that the switch builds from.
            return new com.tortario.punda.databinding.ActivityQlearningGenreStudyBinding(component, view);
          }
          // The message shows the tag through string concatenation: a root tagged
          // "layout/activity_qlearning_genre_study_1" gives "... Received:
          // layout/activity_qlearning_genre_study_1", since only the _0 suffix is accepted.
          throw new IllegalArgumentException("The tag for activity_qlearning_genre_study is invalid. Received: " + tag);
        }
        case  LAYOUT_QLEARNINGSTUDYBODY: {
          if ("layout/q_learning_study_body_0".equals(tag)) {
            return new com.tortario.punda.databinding.QLearningStudyBodyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for q_learning_study_body is invalid. Received: " + tag);
        }
        // Trace: R.layout.dialog_qlearning_study_level maps to 1313, lands here, and with a
        // matching tag returns a fresh DialogQLearningStudyLevelBinding; each call constructs a
        // new object and keeps no reference to it.
        case  LAYOUT_DIALOGQLEARNINGSTUDYLEVEL: {
          if ("layout/dialog_qlearning_study_level_0".equals(tag)) {
            return new com.tortario.punda.databinding.DialogQLearningStudyLevelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_qlearning_study_level is invalid. Received: " + tag);
        }
        case  LAYOUT_GENREFRAGMENT: {
          if ("layout/genre_fragment_0".equals(tag)) {
            return new com.tortario.punda.databinding.GenreFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for genre_fragment is invalid. Received: " + tag);
        }
        // The punda binding constructors receive the same component and view this method was
        // given; nothing is written between calls, so repeated calls for one view build separate
        // binding objects.
        case  LAYOUT_QLEARNINGCURRICULUMBODY: {
          if ("layout/q_learning_curriculum_body_0".equals(tag)) {
            return new com.tortario.punda.databinding.QLearningCurriculumBodyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for q_learning_curriculum_body is invalid. Received: " + tag);
        }
        case  LAYOUT_QLEARNINGCURRICULUM: {
          if ("layout/q_learning_curriculum_0".equals(tag)) {
            return new com.tortario.punda.databinding.QLearningCurriculumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for q_learning_curriculum is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGENREHEADER: {
          if ("layout/item_genre_header_0".equals(tag)) {
            return new com.tortario.punda.databinding.ItemGenreHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_genre_header is invalid. Received: " + tag);
        }
        // Every case has the same shape: one literal, one constructor taking (component, view),
        // and one throw; a new case should follow it, since the return and the throw together keep
        // cases from falling through.
        case  LAYOUT_ITEMGENRESUMMARY: {
          if ("layout/item_genre_summary_0".equals(tag)) {
            return new com.tortario.punda.databinding.ItemGenreSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_genre_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTER: {
          if ("layout/item_footer_0".equals(tag)) {
            return new com.tortario.punda.databinding.ItemFooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQLEARNINGSELECTCURRICULUM: {
          if ("layout/activity_qlearning_select_curriculum_0".equals(tag)) {
            return new com.tortario.punda.databinding.ActivityQLearningSelectCurriculumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qlearning_select_curriculum is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTCURRICULUM: {
          if ("layout/item_select_curriculum_0".equals(tag)) {
            return new com.tortario.punda.databinding.ItemSelectCurriculumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_curriculum is invalid. Received: " + tag);
        }
        // 1314 is handled after the curriculum cases though its value is lower; placement inside
        // the switch has no effect.
        case  LAYOUT_QLEARNINGFIRSTMODEDIALOG: {
          if ("layout/q_learning_first_mode_dialog_0".equals(tag)) {
            return new com.tortario.punda.databinding.QLearningFirstModeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for q_learning_first_mode_dialog is invalid. Received: " + tag);
        }
        // R.layout.activity_quiz_stay looks up 1301 and arrives here; a tag of
        // "layout/activity_quiz_stay_0" returns an ActivityQuizStayBinding, anything else throws.
        case  LAYOUT_ACTIVITYQUIZSTAY: {
          if ("layout/activity_quiz_stay_0".equals(tag)) {
            return new com.tortario.punda.databinding.ActivityQuizStayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz_stay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUIZSOLVE: {
          if ("layout/activity_quiz_solve_0".equals(tag)) {
            return new com.tortario.punda.databinding.ActivityQuizSolveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz_solve is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUIZRESULT: {
          if ("layout/activity_quiz_result_0".equals(tag)) {
            return new com.tortario.punda.databinding.ActivityQuizResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUIZHISTORY: {
          if ("layout/activity_quiz_history_0".equals(tag)) {
            return new com.tortario.punda.databinding.ActivityQuizHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz_history is invalid. Received: " + tag);
        }
        // 44 arrives here from R.layout.actv_ab; the constructed ActvAbBindingImpl is the imported
        // class from com.tortario.qanda.databinding.
        case  LAYOUT_ACTVAB: {
          if ("layout/actv_ab_0".equals(tag)) {
            return new ActvAbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_ab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABTEST: {
          if ("layout/item_ab_test_0".equals(tag)) {
            return new ItemAbTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ab_test is invalid. Received: " + tag);
        }
        // The concept, formula, reminder and series bindings come from
        // com.tortario.qanda.databinding but are named in full, as they are not among the imports
        // above.
        case  LAYOUT_FRAGCONCEPTINFOVIDEO: {
          if ("layout/frag_concept_info_video_0".equals(tag)) {
            return new com.tortario.qanda.databinding.FragConceptInfoVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_concept_info_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCONCEPTINFOBOOK: {
          if ("layout/frag_concept_info_book_0".equals(tag)) {
            return new com.tortario.qanda.databinding.FragConceptInfoBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_concept_info_book is invalid. Received: " + tag);
        }
        // Card and tab layouts for video and book are separate ids with separate tags, so a video
        // card's view passed with a book id throws rather than binding the wrong class.
        case  LAYOUT_ITEMCONCEPTTYPEVIDEO: {
          if ("layout/item_concept_type_video_0".equals(tag)) {
            return new com.tortario.qanda.databinding.ItemConceptTypeVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_concept_type_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONCEPTTYPEBOOK: {
          if ("layout/item_concept_type_book_0".equals(tag)) {
            return new com.tortario.qanda.databinding.ItemConceptTypeBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_concept_type_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONCEPTINFOVIDEO: {
          if ("layout/item_concept_info_video_0".equals(tag)) {
            return new com.tortario.qanda.databinding.ItemConceptInfoVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_concept_info_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONCEPTINFOBOOK: {
          if ("layout/item_concept_info_book_0".equals(tag)) {
            return new com.tortario.qanda.databinding.ItemConceptInfoBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_concept_info_book is invalid. Received: " + tag);
        }
        // 807 sits just after the concept group's 801 to 806 and reaches only this case.
        case  LAYOUT_ACTVFORMULAINFO: {
          if ("layout/actv_formula_info_0".equals(tag)) {
            return new com.tortario.qanda.databinding.ActvFormulaInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_formula_info is invalid. Received: " + tag);
        }
        // 834 and 1716 are matched exactly like the low ids; their size makes no difference to the
        // switch.
        case  LAYOUT_ACTIVITYREMINDER: {
          if ("layout/activity_reminder_0".equals(tag)) {
            return new com.tortario.qanda.databinding.ActivityReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERIES: {
          if ("layout/activity_series_0".equals(tag)) {
            return new com.tortario.qanda.databinding.ActivitySeriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_series is invalid. Received: " + tag);
        }
        // From here the cases build imported BindingImpl classes by simple name; adding one means
        // adding its import as well, or naming it in full.
        case  LAYOUT_ACTIVITYMYSCOREWEB: {
          if ("layout/activity_my_score_web_0".equals(tag)) {
            return new ActivityMyScoreWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_score_web is invalid. Received: " + tag);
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
        case  LAYOUT_ACTVERROR: {
          if ("layout/actv_error_0".equals(tag)) {
            return new ActvErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_error is invalid. Received: " + tag);
        }
        // actv_main at 9 follows the same rule: listed, tagged and matching, or an exception; only
        // unlisted ids return null.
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
        case  LAYOUT_FRAGCONCEPTWEBVIEW: {
          if ("layout/frag_concept_webview_0".equals(tag)) {
            return new FragConceptWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_concept_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUSINESS: {
          if ("layout/fragment_business_0".equals(tag)) {
            return new FragmentBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_business is invalid. Received: " + tag);
        }
        // frag_main_my_page resolves through 39; its tag must read exactly
        // "layout/frag_main_my_page_0", so a differently cased or suffixed tag throws.
        case  LAYOUT_FRAGMAINMYPAGE: {
          if ("layout/frag_main_my_page_0".equals(tag)) {
            return new FragMainMyPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_main_my_page is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGEPROFILEITEM: {
          if ("layout/my_page_profile_item_0".equals(tag)) {
            return new MyPageProfileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_page_profile_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if ("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOINMISSION: {
          if ("layout/fragment_coin_mission_0".equals(tag)) {
            return new FragmentCoinMissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coin_mission is invalid. Received: " + tag);
          }
        // This case constructs ActvDictWebviewBinding itself, the imported name without an Impl
        // suffix, with the same (component, view) arguments as the others.
        case  LAYOUT_ACTVDICTWEBVIEW: {
          if ("layout/actv_dict_webview_0".equals(tag)) {
            return new ActvDictWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_dict_webview is invalid. Received: " + tag);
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
        case  LAYOUT_FRAGMENTCOINHISTORY: {
          if ("layout/fragment_coin_history_0".equals(tag)) {
            return new FragmentCoinHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coin_history is invalid. Received: " + tag);
        }
        // The six home-widget item cases, 27 to 32, each accept only their own _0 tag: passing one
        // widget layout's id with a view tagged for another widget throws
        // IllegalArgumentException.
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
        case  LAYOUT_NOTICEDIALOGFRAGMENT: {
          if ("layout/notice_dialog_fragment_0".equals(tag)) {
            return new NoticeDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_dialog_fragment is invalid. Received: " + tag);
        }
        // The tablet dialog has its own layout id, constant 36 and tag, so it never shares a
        // binding class with notice_dialog_fragment.
        case  LAYOUT_NOTICEDIALOGTABLETFRAGMENT: {
          if ("layout/notice_dialog_tablet_fragment_0".equals(tag)) {
            return new NoticeDialogTabletFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_dialog_tablet_fragment is invalid. Received: " + tag);
        }
        // The coin-history body and header share no tag, so each needs its own entry in the
        // lookup, the switch and InnerLayoutIdLookup.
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
        // 41 leads here from R.layout.react_native_melsadex_ad_fragment; the binding class is
        // named in full from com.tortario.qanda.databinding.
        case  LAYOUT_REACTNATIVEMELSADEXADFRAGMENT: {
          if ("layout/react_native_melsadex_ad_fragment_0".equals(tag)) {
            return new com.tortario.qanda.databinding.ReactNativeMelsadexAdFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for react_native_melsadex_ad_fragment is invalid. Received: " + tag);
        }
        // 1809, the largest local id, is the last case; after it the switch ends, and control
        // leaves by the return below only for an id without a case.
        case  LAYOUT_ACTIVITYPROFILEGRADESETTING: {
          if ("layout/activity_profile_grade_setting_0".equals(tag)) {
            return new com.tortario.qanda.databinding.ActivityProfileGradeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_grade_setting is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unlisted layouts, and for a positive local id with no case; null tells the
    // caller this mapper has no binding for layoutId.
    return null;
  }

  /**
   * The multi-root variant resolves no layout: after its checks it returns null for every input
   * that does not throw.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before the lookup, so views[0] below is never read out of
    // bounds; a null array would throw NullPointerException on length.
    if(views.length == 0) {
      return null;
    }
    // Same translation as the single-view method: 0 means the layout is not listed here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other roots in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both a listed layout with a tagged first view and an unlisted one end here with null.
    return null;
  }

  /**
   * Maps a root view's tag string back to its R.layout id, returning 0 for null or for any string
   * not among the 57 keys.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap allows a null key, so get(null) would also give null and then 0; this check returns
    // that 0 without touching the map or loading InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys first initializes InnerLayoutIdLookup, whose static block fills the map before
    // get runs.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary guards unboxing: returning a null Integer as int would throw
    // NullPointerException. Example: "layout/actv_main_0" gives R.layout.actv_main, while
    // "layout/actv_main_1" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup, which holds ids 0 to 46.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key: 44 gives "viewModel", while 47 or -1 gives
    // null.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * After _all at 0, the names run in ascending character order, uppercase before lowercase, so
   * ViewModel with its uppercase V takes 1 ahead of activityViewModel.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 47 matches the 47 keys put below, 0 through 46, so the arrays never have to grow
     * while the block runs.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(47);

    static {
      // Keys 0 to 46 are contiguous, so every id in that range has a name and none outside it
      // does.
      sKeys.put(0, "_all");
      // Of these ids only 0 has a matching constant in BR, which declares just _all.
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
      // 27 "item" follows 26 "isStandalone" because, after the shared i, s precedes t; the same
      // character order places every later id.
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
      // 46 is the highest id; a name added without a put here makes convertBrIdToString return
      // null for its id.
      sKeys.put(46, "writeViewModel");
    }
  }

  /**
   * Maps each layout tag string to its R.layout id. It holds the same layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, and each key must match the tag literal in the getDataBinder switch
   * character for character. HashMap.put silently replaces an earlier value, so a duplicated tag
   * string would keep only its last layout id.
   */
  public static class InnerLayoutIdLookup {
    /**
     * With capacity 38 HashMap starts with a 64-slot table and a resize threshold of 48 at the
     * default 0.75 load factor; the 57 puts below pass 48, so the table doubles once to 128 slots.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Round trip: "layout/actv_ab_0" gives R.layout.actv_ab here, the sparse lookup turns that
      // into 44, and case 44 builds ActvAbBindingImpl from a view with the same tag.
      sKeys.put("layout/activity_my_score_web_0", com.tortario.qanda.R.layout.activity_my_score_web);
      sKeys.put("layout/activity_profile_phone_0", com.tortario.qanda.R.layout.activity_profile_phone);
      sKeys.put("layout/activity_qanda_pairing_0", com.tortario.qanda.R.layout.activity_qanda_pairing);
      sKeys.put("layout/actv_error_0", com.tortario.qanda.R.layout.actv_error);
      sKeys.put("layout/actv_main_0", com.tortario.qanda.R.layout.actv_main);
      sKeys.put("layout/actv_web_0", com.tortario.qanda.R.layout.actv_web);
      sKeys.put("layout/actv_zoomable_image_0", com.tortario.qanda.R.layout.actv_zoomable_image);
      sKeys.put("layout/frag_concept_webview_0", com.tortario.qanda.R.layout.frag_concept_webview);
      sKeys.put("layout/frag_english_translation_0", com.tortario.qanda.R.layout.frag_english_translation);
      // Keys are exact strings: "layout/actv_dict_webview_0" matches, but any change of case or of
      // the _0 suffix makes getLayoutId return 0.
      sKeys.put("layout/actv_dict_webview_0", com.tortario.qanda.R.layout.actv_dict_webview);
      sKeys.put("layout/frag_main_home_0", com.tortario.qanda.R.layout.frag_main_home);
      sKeys.put("layout/frag_main_my_page_0", com.tortario.qanda.R.layout.frag_main_my_page);
      sKeys.put("layout/my_page_profile_item_0", com.tortario.qanda.R.layout.my_page_profile_item);
      sKeys.put("layout/fragment_coin_mission_0", com.tortario.qanda.R.layout.fragment_coin_mission);
      sKeys.put("layout/activity_player_0", com.tortario.qanda.R.layout.activity_player);
      sKeys.put("layout/fragment_business_0", com.tortario.qanda.R.layout.fragment_business);
      sKeys.put("layout/fragment_coin_history_0", com.tortario.qanda.R.layout.fragment_coin_history);
      // The longest tags, such as this one, still need an exact match; HashMap compares whole
      // strings with equals after hashing.
      sKeys.put("layout/item_main_home_widget_ai_tutor_bots_item_0", com.tortario.qanda.R.layout.item_main_home_widget_ai_tutor_bots_item);
      sKeys.put("layout/item_main_home_widget_carousel_item_0", com.tortario.qanda.R.layout.item_main_home_widget_carousel_item);
      sKeys.put("layout/item_main_home_widget_community_widget_item_0", com.tortario.qanda.R.layout.item_main_home_widget_community_widget_item);
      sKeys.put("layout/item_main_home_widget_content_cards_item_0", com.tortario.qanda.R.layout.item_main_home_widget_content_cards_item);
      sKeys.put("layout/item_main_home_widget_poke_item_0", com.tortario.qanda.R.layout.item_main_home_widget_poke_item);
      sKeys.put("layout/item_main_home_widget_study_0", com.tortario.qanda.R.layout.item_main_home_widget_study);
      sKeys.put("layout/item_notice_0", com.tortario.qanda.R.layout.item_notice);
      sKeys.put("layout/notice_dialog_fragment_0", com.tortario.qanda.R.layout.notice_dialog_fragment);
      sKeys.put("layout/notice_dialog_tablet_fragment_0", com.tortario.qanda.R.layout.notice_dialog_tablet_fragment);
      sKeys.put("layout/view_coin_history_body_0", com.tortario.qanda.R.layout.view_coin_history_body);
      sKeys.put("layout/view_coin_history_my_coin_header_0", com.tortario.qanda.R.layout.view_coin_history_my_coin_header);
      sKeys.put("layout/react_native_melsadex_ad_fragment_0", com.tortario.qanda.R.layout.react_native_melsadex_ad_fragment);
      // The quiz and Q-learning tags map to com.tortario.qanda.R ids, matching the keys the sparse
      // lookup uses for them.
      sKeys.put("layout/activity_quiz_stay_0", com.tortario.qanda.R.layout.activity_quiz_stay);
      sKeys.put("layout/activity_quiz_solve_0", com.tortario.qanda.R.layout.activity_quiz_solve);
      sKeys.put("layout/activity_quiz_result_0", com.tortario.qanda.R.layout.activity_quiz_result);
      sKeys.put("layout/activity_quiz_history_0", com.tortario.qanda.R.layout.activity_quiz_history);
      sKeys.put("layout/activity_qlearning_genre_study_0", com.tortario.qanda.R.layout.activity_qlearning_genre_study);
      sKeys.put("layout/q_learning_study_body_0", com.tortario.qanda.R.layout.q_learning_study_body);
      sKeys.put("layout/dialog_qlearning_study_level_0", com.tortario.qanda.R.layout.dialog_qlearning_study_level);
      sKeys.put("layout/q_learning_first_mode_dialog_0", com.tortario.qanda.R.layout.q_learning_first_mode_dialog);
      // genre_fragment_0 leads to R.layout.genre_fragment, then 1321, then GenreFragmentBinding.
      sKeys.put("layout/genre_fragment_0", com.tortario.qanda.R.layout.genre_fragment);
      sKeys.put("layout/q_learning_curriculum_body_0", com.tortario.qanda.R.layout.q_learning_curriculum_body);
      sKeys.put("layout/q_learning_curriculum_0", com.tortario.qanda.R.layout.q_learning_curriculum);
      sKeys.put("layout/item_genre_header_0", com.tortario.qanda.R.layout.item_genre_header);
      sKeys.put("layout/item_genre_summary_0", com.tortario.qanda.R.layout.item_genre_summary);
      sKeys.put("layout/item_footer_0", com.tortario.qanda.R.layout.item_footer);
      sKeys.put("layout/activity_qlearning_select_curriculum_0", com.tortario.qanda.R.layout.activity_qlearning_select_curriculum);
      sKeys.put("layout/item_select_curriculum_0", com.tortario.qanda.R.layout.item_select_curriculum);
      // actv_ab and item_ab_test map to their resource ids here; the local numbers 44 and 21
      // appear only in the sparse lookup and the switch.
      sKeys.put("layout/actv_ab_0", com.tortario.qanda.R.layout.actv_ab);
      sKeys.put("layout/item_ab_test_0", com.tortario.qanda.R.layout.item_ab_test);
      sKeys.put("layout/frag_concept_info_video_0", com.tortario.qanda.R.layout.frag_concept_info_video);
      sKeys.put("layout/frag_concept_info_book_0", com.tortario.qanda.R.layout.frag_concept_info_book);
      sKeys.put("layout/item_concept_type_video_0", com.tortario.qanda.R.layout.item_concept_type_video);
      sKeys.put("layout/item_concept_type_book_0", com.tortario.qanda.R.layout.item_concept_type_book);
      sKeys.put("layout/item_concept_info_video_0", com.tortario.qanda.R.layout.item_concept_info_video);
      sKeys.put("layout/item_concept_info_book_0", com.tortario.qanda.R.layout.item_concept_info_book);
      // actv_formula_info_0 gives R.layout.actv_formula_info, which the sparse lookup turns into
      // 807.
      sKeys.put("layout/actv_formula_info_0", com.tortario.qanda.R.layout.actv_formula_info);
      sKeys.put("layout/activity_reminder_0", com.tortario.qanda.R.layout.activity_reminder);
      sKeys.put("layout/activity_series_0", com.tortario.qanda.R.layout.activity_series);
      // This is the 57th put, so the map holds as many tags as the sparse lookup holds layout ids,
      // and each tag equals the literal its getDataBinder case checks.
      sKeys.put("layout/activity_profile_grade_setting_0", com.tortario.qanda.R.layout.activity_profile_grade_setting);
    }
  }
}
