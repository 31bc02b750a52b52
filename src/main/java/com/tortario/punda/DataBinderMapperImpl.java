/*
 * Turns an inflated root view plus a layout resource id into the matching data-binding class for
 * the 40 layouts listed here. getDataBinder first maps the Layout2 id to a dense internal number
 * through INTERNAL_LAYOUT_ID_LOOKUP, then switches on that number and reads the root view's tag to
 * pick the concrete binding, so one id can yield either a default or an sw600dp binding.
 * getLayoutId goes the other way, from tag to Layout2 id. collectDependencies names five further
 * mappers for layouts this class does not list. Both lookup tables are filled once in static
 * blocks and are only read after that.
 */
package com.tortario.punda;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import res.Layout2;

import databinding.ActivityQLearningGenreBinding;
import databinding.ActivityQLearningGenreStudyBinding;
import databinding.ActivityQLearningSelectBinding;
import databinding.ActivityQuizHistoryBinding;
import databinding.ActivityQuizResultBinding;
import databinding.ActivityQuizResultSw600dpBinding;
import databinding.ActivityQuizSolveBinding;
import databinding.ActivityQuizStayBinding;
import databinding.ActivityQuizStaySw600dpBinding;
import databinding.DialogArchiveBinding;
import databinding.DialogQuizLoserBinding;
import databinding.FragDialogModeBinding;
import databinding.FragDialogStudyModeBinding;
import databinding.FragDialogStudyResultBinding;
import databinding.FragFirstModeBinding;
import databinding.FragQlearningBodyContentCurriculumBinding;
import databinding.FragQlearningBodyCurriculumBinding;
import databinding.FragQlearningCurriculumBinding;
import databinding.FragQlearningSolutionBinding;
import databinding.FragQlearningStudyBodyBinding;
import databinding.FragQlearrningPreviewBinding;
import databinding.FragSectionBottomSheetBinding;
import databinding.ItemGenreLevelUpgradeBinding;
import databinding.ItemGenreQuestionTitleBinding;
import databinding.ItemGenreTitleBinding;
import databinding.ItemLearningRangeSetting1Binding;
import databinding.ItemLearningRangeSetting2Binding;
import databinding.ItemLearningRangeSetting3Binding;
import databinding.ItemMySolveWrongTitleBinding;
import databinding.ItemPundaQuestionCardBinding;
import databinding.ItemQlearningChatBinding;
import databinding.ItemQlearningConceptBinding;
import databinding.ItemQlearningGenreBinding;
import databinding.ItemQlearningGerneFooterBinding;
import databinding.ItemQlearningInfoBookBinding;
import databinding.ItemQlearningInfoVideoBinding;
import databinding.ItemQlearningNumberBinding;
import databinding.ItemQlearningNumberHeaderBinding;
import databinding.ItemSelectCurriculumBinding;
import databinding.ItemTodaySolveWrongBinding;
import databinding.ItemTrackTagCheckboxBinding;
import databinding.TrackScoringResultItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * The internal numbers run from 1 to 40 without gaps, one per Layout2 id. Zero is never used
   * because SparseIntArray.get returns 0 for an unknown key, and getDataBinder reads 0 as "not
   * handled here".
   */
  private static final int LAYOUT_ACTIVITYQLEARNINGGENRE = 1;

  private static final int LAYOUT_ACTIVITYQLEARNINGGENRESTUDY = 2;

  private static final int LAYOUT_ACTIVITYQLEARNINGSELECT = 3;

  private static final int LAYOUT_ACTIVITYQUIZHISTORY = 4;

  /**
   * One number serves both the default and the sw600dp activity_quiz_result layouts; getDataBinder
   * tells them apart only by the tag.
   */
  private static final int LAYOUT_ACTIVITYQUIZRESULT = 5;

  private static final int LAYOUT_ACTIVITYQUIZSOLVE = 6;

  /**
   * Like number 5, this number stands for two activity_quiz_stay variants that share a single
   * Layout2 id.
   */
  private static final int LAYOUT_ACTIVITYQUIZSTAY = 7;

  private static final int LAYOUT_DIALOGARCHIVE = 8;

  private static final int LAYOUT_DIALOGQUIZLOSER = 9;

  private static final int LAYOUT_FRAGDIALOGMODE = 10;

  private static final int LAYOUT_FRAGDIALOGSTUDYMODE = 11;

  private static final int LAYOUT_FRAGDIALOGSTUDYRESULT = 12;

  private static final int LAYOUT_FRAGFIRSTMODE = 13;

  private static final int LAYOUT_FRAGQLEARNINGBODYCONTENTCURRICULUM = 14;

  private static final int LAYOUT_FRAGQLEARNINGBODYCURRICULUM = 15;

  private static final int LAYOUT_FRAGQLEARNINGCURRICULUM = 16;

  private static final int LAYOUT_FRAGQLEARNINGSOLUTION = 17;

  private static final int LAYOUT_FRAGQLEARNINGSTUDYBODY = 18;

  private static final int LAYOUT_FRAGQLEARRNINGPREVIEW = 19;

  private static final int LAYOUT_FRAGSECTIONBOTTOMSHEET = 20;

  private static final int LAYOUT_ITEMGENRELEVELUPGRADE = 21;

  private static final int LAYOUT_ITEMGENREQUESTIONTITLE = 22;

  private static final int LAYOUT_ITEMGENRETITLE = 23;

  private static final int LAYOUT_ITEMLEARNINGRANGESETTING1 = 24;

  private static final int LAYOUT_ITEMLEARNINGRANGESETTING2 = 25;

  private static final int LAYOUT_ITEMLEARNINGRANGESETTING3 = 26;

  private static final int LAYOUT_ITEMMYSOLVEWRONGTITLE = 27;

  private static final int LAYOUT_ITEMPUNDAQUESTIONCARD = 28;

  private static final int LAYOUT_ITEMQLEARNINGCHAT = 29;

  private static final int LAYOUT_ITEMQLEARNINGCONCEPT = 30;

  private static final int LAYOUT_ITEMQLEARNINGGENRE = 31;

  private static final int LAYOUT_ITEMQLEARNINGGERNEFOOTER = 32;

  private static final int LAYOUT_ITEMQLEARNINGINFOBOOK = 33;

  private static final int LAYOUT_ITEMQLEARNINGINFOVIDEO = 34;

  private static final int LAYOUT_ITEMQLEARNINGNUMBER = 35;

  private static final int LAYOUT_ITEMQLEARNINGNUMBERHEADER = 36;

  private static final int LAYOUT_ITEMSELECTCURRICULUM = 37;

  private static final int LAYOUT_ITEMTODAYSOLVEWRONG = 38;

  private static final int LAYOUT_ITEMTRACKTAGCHECKBOX = 39;

  private static final int LAYOUT_TRACKSCORINGRESULTITEM = 40;

  /**
   * Keyed by Layout2 resource id and valued by the internal number; the initial capacity of 40
   * matches the 40 puts below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Each put pairs one Layout2 id with its internal number. A layout that has a case in
    // getDataBinder but no line here is never reached, because its id would look up as 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ACTIVITY_Q_LEARNING_GENRE, LAYOUT_ACTIVITYQLEARNINGGENRE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ACTIVITY_Q_LEARNING_GENRE_STUDY, LAYOUT_ACTIVITYQLEARNINGGENRESTUDY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ACTIVITY_Q_LEARNING_SELECT, LAYOUT_ACTIVITYQLEARNINGSELECT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ACTIVITY_QUIZ_HISTORY, LAYOUT_ACTIVITYQUIZHISTORY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ACTIVITY_QUIZ_RESULT, LAYOUT_ACTIVITYQUIZRESULT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ACTIVITY_QUIZ_SOLVE, LAYOUT_ACTIVITYQUIZSOLVE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ACTIVITY_QUIZ_STAY, LAYOUT_ACTIVITYQUIZSTAY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.DIALOG_ARCHIVE, LAYOUT_DIALOGARCHIVE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.DIALOG_QUIZ_LOSER, LAYOUT_DIALOGQUIZLOSER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.FRAG_DIALOG_MODE, LAYOUT_FRAGDIALOGMODE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.FRAG_DIALOG_STUDY_MODE, LAYOUT_FRAGDIALOGSTUDYMODE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.FRAG_DIALOG_STUDY_RESULT, LAYOUT_FRAGDIALOGSTUDYRESULT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.FRAG_FIRST_MODE, LAYOUT_FRAGFIRSTMODE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.FRAG_QLEARNING_BODY_CONTENT_CURRICULUM, LAYOUT_FRAGQLEARNINGBODYCONTENTCURRICULUM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.FRAG_QLEARNING_BODY_CURRICULUM, LAYOUT_FRAGQLEARNINGBODYCURRICULUM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.FRAG_QLEARNING_CURRICULUM, LAYOUT_FRAGQLEARNINGCURRICULUM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.FRAG_QLEARNING_SOLUTION, LAYOUT_FRAGQLEARNINGSOLUTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.FRAG_QLEARNING_STUDY_BODY, LAYOUT_FRAGQLEARNINGSTUDYBODY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.FRAG_QLEARRNING_PREVIEW, LAYOUT_FRAGQLEARRNINGPREVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.FRAG_SECTION_BOTTOM_SHEET, LAYOUT_FRAGSECTIONBOTTOMSHEET);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_GENRE_LEVEL_UPGRADE, LAYOUT_ITEMGENRELEVELUPGRADE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_GENRE_QUESTION_TITLE, LAYOUT_ITEMGENREQUESTIONTITLE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_GENRE_TITLE, LAYOUT_ITEMGENRETITLE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_LEARNING_RANGE_SETTING1, LAYOUT_ITEMLEARNINGRANGESETTING1);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_LEARNING_RANGE_SETTING2, LAYOUT_ITEMLEARNINGRANGESETTING2);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_LEARNING_RANGE_SETTING3, LAYOUT_ITEMLEARNINGRANGESETTING3);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_MY_SOLVE_WRONG_TITLE, LAYOUT_ITEMMYSOLVEWRONGTITLE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_PUNDA_QUESTION_CARD, LAYOUT_ITEMPUNDAQUESTIONCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_QLEARNING_CHAT, LAYOUT_ITEMQLEARNINGCHAT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_QLEARNING_CONCEPT, LAYOUT_ITEMQLEARNINGCONCEPT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_QLEARNING_GENRE, LAYOUT_ITEMQLEARNINGGENRE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_QLEARNING_GERNE_FOOTER, LAYOUT_ITEMQLEARNINGGERNEFOOTER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_QLEARNING_INFO_BOOK, LAYOUT_ITEMQLEARNINGINFOBOOK);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_QLEARNING_INFO_VIDEO, LAYOUT_ITEMQLEARNINGINFOVIDEO);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_QLEARNING_NUMBER, LAYOUT_ITEMQLEARNINGNUMBER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_QLEARNING_NUMBER_HEADER, LAYOUT_ITEMQLEARNINGNUMBERHEADER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_SELECT_CURRICULUM, LAYOUT_ITEMSELECTCURRICULUM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_TODAY_SOLVE_WRONG, LAYOUT_ITEMTODAYSOLVEWRONG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.ITEM_TRACK_TAG_CHECKBOX, LAYOUT_ITEMTRACKTAGCHECKBOX);
      INTERNAL_LAYOUT_ID_LOOKUP.put(Layout2.TRACK_SCORING_RESULT_ITEM, LAYOUT_TRACKSCORINGRESULTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on every call. Capacity 5 matches the five mappers added, and the list
    // keeps the order of the adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.baseapp.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.data.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.design.DataBinderMapperImpl());
    result.add(new com.tortario.qanda.design.fonts.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id missing from the table comes back as 0, skips this block and ends in null, leaving the
    // id to whichever other mapper handles it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // From here on the tag, not the id, decides which binding class is built.
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to any variant, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every number the lookup can return, 1 through 40, has a case here. Each case either
      // returns a binding or throws, so no case falls into the next one.
      switch(localizedLayoutId) {
        // Number 1 accepts only the exact tag "layout/activity_q_learning_genre_0". Any other tag
        // throws IllegalArgumentException, and the message names the layout and the tag received.
        case  LAYOUT_ACTIVITYQLEARNINGGENRE: {
          if ("layout/activity_q_learning_genre_0".equals(tag)) {
            return new ActivityQLearningGenreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_q_learning_genre is invalid. Received: " + tag);
        }
        // Number 2's tag differs from number 1's only by "_study". equals() compares the whole
        // string, so the two layouts never accept each other's views.
        case  LAYOUT_ACTIVITYQLEARNINGGENRESTUDY: {
          if ("layout/activity_q_learning_genre_study_0".equals(tag)) {
            return new ActivityQLearningGenreStudyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_q_learning_genre_study is invalid. Received: " + tag);
        }
        // Number 3 has a single accepted tag from the default layout folder; there is no sw600dp
        // alternative to try.
        case  LAYOUT_ACTIVITYQLEARNINGSELECT: {
          if ("layout/activity_q_learning_select_0".equals(tag)) {
            return new ActivityQLearningSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_q_learning_select is invalid. Received: " + tag);
        }
        // Number 4 builds ActivityQuizHistoryBinding for one tag; every other tag reaches the
        // throw below.
        case  LAYOUT_ACTIVITYQUIZHISTORY: {
          if ("layout/activity_quiz_history_0".equals(tag)) {
            return new ActivityQuizHistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz_history is invalid. Received: " + tag);
        }
        // Number 5 accepts two tags for one Layout2 id. A view inflated from the layout-sw600dp
        // variant gets ActivityQuizResultSw600dpBinding, one from the default folder gets
        // ActivityQuizResultBinding, and anything else throws.
        case  LAYOUT_ACTIVITYQUIZRESULT: {
          // The two tags differ in their folder prefix, so at most one of the two checks can match
          // a given tag.
          if ("layout-sw600dp/activity_quiz_result_0".equals(tag)) {
            return new ActivityQuizResultSw600dpBinding(bindingComponent, view);
          }
          if ("layout/activity_quiz_result_0".equals(tag)) {
            return new ActivityQuizResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz_result is invalid. Received: " + tag);
        }
        // Unlike its neighbours 5 and 7, number 6 has no sw600dp variant, so only the
        // default-folder tag is accepted.
        case  LAYOUT_ACTIVITYQUIZSOLVE: {
          if ("layout/activity_quiz_solve_0".equals(tag)) {
            return new ActivityQuizSolveBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz_solve is invalid. Received: " + tag);
        }
        // Number 7 repeats number 5's two-tag pattern for activity_quiz_stay: the sw600dp tag
        // gives ActivityQuizStaySw600dpBinding and the default tag gives ActivityQuizStayBinding.
        case  LAYOUT_ACTIVITYQUIZSTAY: {
          if ("layout-sw600dp/activity_quiz_stay_0".equals(tag)) {
            return new ActivityQuizStaySw600dpBinding(bindingComponent, view);
          }
          if ("layout/activity_quiz_stay_0".equals(tag)) {
            return new ActivityQuizStayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz_stay is invalid. Received: " + tag);
        }
        // Numbers 8 and 9 are the two dialog layouts, each with one accepted tag.
        case  LAYOUT_DIALOGARCHIVE: {
          if ("layout/dialog_archive_0".equals(tag)) {
            return new DialogArchiveBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_archive is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUIZLOSER: {
          if ("layout/dialog_quiz_loser_0".equals(tag)) {
            return new DialogQuizLoserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_quiz_loser is invalid. Received: " + tag);
        }
        // Numbers 10 to 12 share the "frag_dialog_" prefix, but each requires its full tag, so a
        // view from one never builds another's binding.
        case  LAYOUT_FRAGDIALOGMODE: {
          if ("layout/frag_dialog_mode_0".equals(tag)) {
            return new FragDialogModeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_dialog_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGDIALOGSTUDYMODE: {
          if ("layout/frag_dialog_study_mode_0".equals(tag)) {
            return new FragDialogStudyModeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_dialog_study_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGDIALOGSTUDYRESULT: {
          if ("layout/frag_dialog_study_result_0".equals(tag)) {
            return new FragDialogStudyResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_dialog_study_result is invalid. Received: " + tag);
        }
        // Number 13 builds FragFirstModeBinding for its single tag.
        case  LAYOUT_FRAGFIRSTMODE: {
          if ("layout/frag_first_mode_0".equals(tag)) {
            return new FragFirstModeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_first_mode is invalid. Received: " + tag);
        }
        // Number 14's tag contains number 15's name plus "content_"; because the match is exact,
        // neither tag is taken for the other.
        case  LAYOUT_FRAGQLEARNINGBODYCONTENTCURRICULUM: {
          if ("layout/frag_qlearning_body_content_curriculum_0".equals(tag)) {
            return new FragQlearningBodyContentCurriculumBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_qlearning_body_content_curriculum is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGQLEARNINGBODYCURRICULUM: {
          if ("layout/frag_qlearning_body_curriculum_0".equals(tag)) {
            return new FragQlearningBodyCurriculumBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_qlearning_body_curriculum is invalid. Received: " + tag);
        }
        // Number 16 is the last of the curriculum fragments; its tag is the shortest of the three
        // curriculum tags and still has to match in full.
        case  LAYOUT_FRAGQLEARNINGCURRICULUM: {
          if ("layout/frag_qlearning_curriculum_0".equals(tag)) {
            return new FragQlearningCurriculumBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_qlearning_curriculum is invalid. Received: " + tag);
        }
        // Numbers 17 and 18 each accept one tag and otherwise throw with the tag received.
        case  LAYOUT_FRAGQLEARNINGSOLUTION: {
          if ("layout/frag_qlearning_solution_0".equals(tag)) {
            return new FragQlearningSolutionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_qlearning_solution is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGQLEARNINGSTUDYBODY: {
          if ("layout/frag_qlearning_study_body_0".equals(tag)) {
            return new FragQlearningStudyBodyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_qlearning_study_body is invalid. Received: " + tag);
        }
        // Number 19's tag is spelled exactly as it appears in LAYOUT_ID_BY_TAG, so both lookups
        // agree on this layout.
        case  LAYOUT_FRAGQLEARRNINGPREVIEW: {
          if ("layout/frag_qlearrning_preview_0".equals(tag)) {
            return new FragQlearrningPreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_qlearrning_preview is invalid. Received: " + tag);
        }
        // Number 20 closes the fragment layouts; the item layouts follow from number 21 on.
        case  LAYOUT_FRAGSECTIONBOTTOMSHEET: {
          if ("layout/frag_section_bottom_sheet_0".equals(tag)) {
            return new FragSectionBottomSheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_section_bottom_sheet is invalid. Received: " + tag);
        }
        // Numbers 21 to 23 cover the three item_genre layouts, each with its own binding class.
        case  LAYOUT_ITEMGENRELEVELUPGRADE: {
          if ("layout/item_genre_level_upgrade_0".equals(tag)) {
            return new ItemGenreLevelUpgradeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_genre_level_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGENREQUESTIONTITLE: {
          if ("layout/item_genre_question_title_0".equals(tag)) {
            return new ItemGenreQuestionTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_genre_question_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGENRETITLE: {
          if ("layout/item_genre_title_0".equals(tag)) {
            return new ItemGenreTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_genre_title is invalid. Received: " + tag);
        }
        // Numbers 24 to 26 differ only in the trailing digit before "_0", so a view tagged for
        // setting2 fails every check except the one in case 25.
        case  LAYOUT_ITEMLEARNINGRANGESETTING1: {
          if ("layout/item_learning_range_setting1_0".equals(tag)) {
            return new ItemLearningRangeSetting1Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_learning_range_setting1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEARNINGRANGESETTING2: {
          if ("layout/item_learning_range_setting2_0".equals(tag)) {
            return new ItemLearningRangeSetting2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_learning_range_setting2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEARNINGRANGESETTING3: {
          if ("layout/item_learning_range_setting3_0".equals(tag)) {
            return new ItemLearningRangeSetting3Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_learning_range_setting3 is invalid. Received: " + tag);
        }
        // Number 27 accepts one tag and throws for any other.
        case  LAYOUT_ITEMMYSOLVEWRONGTITLE: {
          if ("layout/item_my_solve_wrong_title_0".equals(tag)) {
            return new ItemMySolveWrongTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_solve_wrong_title is invalid. Received: " + tag);
        }
        // Number 28 builds ItemPundaQuestionCardBinding when the tag matches exactly.
        case  LAYOUT_ITEMPUNDAQUESTIONCARD: {
          if ("layout/item_punda_question_card_0".equals(tag)) {
            return new ItemPundaQuestionCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_punda_question_card is invalid. Received: " + tag);
        }
        // Numbers 29 to 36 are the item_qlearning layouts; each case checks its own full tag
        // before building its binding.
        case  LAYOUT_ITEMQLEARNINGCHAT: {
          if ("layout/item_qlearning_chat_0".equals(tag)) {
            return new ItemQlearningChatBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_qlearning_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQLEARNINGCONCEPT: {
          if ("layout/item_qlearning_concept_0".equals(tag)) {
            return new ItemQlearningConceptBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_qlearning_concept is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQLEARNINGGENRE: {
          if ("layout/item_qlearning_genre_0".equals(tag)) {
            return new ItemQlearningGenreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_qlearning_genre is invalid. Received: " + tag);
        }
        // Number 32's tag spells "gerne" the same way as its Layout2 constant and its binding
        // class, and the match needs that exact spelling.
        case  LAYOUT_ITEMQLEARNINGGERNEFOOTER: {
          if ("layout/item_qlearning_gerne_footer_0".equals(tag)) {
            return new ItemQlearningGerneFooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_qlearning_gerne_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQLEARNINGINFOBOOK: {
          if ("layout/item_qlearning_info_book_0".equals(tag)) {
            return new ItemQlearningInfoBookBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_qlearning_info_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQLEARNINGINFOVIDEO: {
          if ("layout/item_qlearning_info_video_0".equals(tag)) {
            return new ItemQlearningInfoVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_qlearning_info_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQLEARNINGNUMBER: {
          if ("layout/item_qlearning_number_0".equals(tag)) {
            return new ItemQlearningNumberBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_qlearning_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQLEARNINGNUMBERHEADER: {
          if ("layout/item_qlearning_number_header_0".equals(tag)) {
            return new ItemQlearningNumberHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_qlearning_number_header is invalid. Received: " + tag);
        }
        // Numbers 37 and 38 each have one accepted tag from the default layout folder.
        case  LAYOUT_ITEMSELECTCURRICULUM: {
          if ("layout/item_select_curriculum_0".equals(tag)) {
            return new ItemSelectCurriculumBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_select_curriculum is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTODAYSOLVEWRONG: {
          if ("layout/item_today_solve_wrong_0".equals(tag)) {
            return new ItemTodaySolveWrongBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_today_solve_wrong is invalid. Received: " + tag);
        }
        // Number 39 builds ItemTrackTagCheckboxBinding for its single tag.
        case  LAYOUT_ITEMTRACKTAGCHECKBOX: {
          if ("layout/item_track_tag_checkbox_0".equals(tag)) {
            return new ItemTrackTagCheckboxBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_track_tag_checkbox is invalid. Received: " + tag);
        }
        // Number 40 is the highest internal number, matching the table's last put.
        case  LAYOUT_TRACKSCORINGRESULTITEM: {
          if ("layout/track_scoring_result_item_0".equals(tag)) {
            return new TrackScoringResultItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for track_scoring_result_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids the lookup does not hold; a known id has already returned a binding or
    // thrown in its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is read only when at least
    // one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same id lookup as the single-view overload; a known id only leads to the tag check
    // on the first view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known id paired with an untagged first view fails here, as in the single-view
        // overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that gets past the checks above ends here with null, whether or not the id is in
    // the lookup.
    return null;
  }

  /**
   * Maps each root view tag handled in getDataBinder to its Layout2 resource id.
   */
  private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(42);

  static {
    // Holds 42 tags for 40 Layout2 ids, because activity_quiz_result and activity_quiz_stay each
    // have a default tag and an sw600dp tag.
    LAYOUT_ID_BY_TAG.put("layout/activity_q_learning_genre_0", Layout2.ACTIVITY_Q_LEARNING_GENRE);
    LAYOUT_ID_BY_TAG.put("layout/activity_q_learning_genre_study_0", Layout2.ACTIVITY_Q_LEARNING_GENRE_STUDY);
    LAYOUT_ID_BY_TAG.put("layout/activity_q_learning_select_0", Layout2.ACTIVITY_Q_LEARNING_SELECT);
    LAYOUT_ID_BY_TAG.put("layout/activity_quiz_history_0", Layout2.ACTIVITY_QUIZ_HISTORY);
    // Both tags of this pair map to the same id, so getLayoutId cannot tell the two variants
    // apart; only getDataBinder can, from the tag.
    LAYOUT_ID_BY_TAG.put("layout-sw600dp/activity_quiz_result_0", Layout2.ACTIVITY_QUIZ_RESULT);
    LAYOUT_ID_BY_TAG.put("layout/activity_quiz_result_0", Layout2.ACTIVITY_QUIZ_RESULT);
    LAYOUT_ID_BY_TAG.put("layout/activity_quiz_solve_0", Layout2.ACTIVITY_QUIZ_SOLVE);
    LAYOUT_ID_BY_TAG.put("layout-sw600dp/activity_quiz_stay_0", Layout2.ACTIVITY_QUIZ_STAY);
    LAYOUT_ID_BY_TAG.put("layout/activity_quiz_stay_0", Layout2.ACTIVITY_QUIZ_STAY);
    LAYOUT_ID_BY_TAG.put("layout/dialog_archive_0", Layout2.DIALOG_ARCHIVE);
    LAYOUT_ID_BY_TAG.put("layout/dialog_quiz_loser_0", Layout2.DIALOG_QUIZ_LOSER);
    LAYOUT_ID_BY_TAG.put("layout/frag_dialog_mode_0", Layout2.FRAG_DIALOG_MODE);
    LAYOUT_ID_BY_TAG.put("layout/frag_dialog_study_mode_0", Layout2.FRAG_DIALOG_STUDY_MODE);
    LAYOUT_ID_BY_TAG.put("layout/frag_dialog_study_result_0", Layout2.FRAG_DIALOG_STUDY_RESULT);
    LAYOUT_ID_BY_TAG.put("layout/frag_first_mode_0", Layout2.FRAG_FIRST_MODE);
    LAYOUT_ID_BY_TAG.put("layout/frag_qlearning_body_content_curriculum_0", Layout2.FRAG_QLEARNING_BODY_CONTENT_CURRICULUM);
    LAYOUT_ID_BY_TAG.put("layout/frag_qlearning_body_curriculum_0", Layout2.FRAG_QLEARNING_BODY_CURRICULUM);
    LAYOUT_ID_BY_TAG.put("layout/frag_qlearning_curriculum_0", Layout2.FRAG_QLEARNING_CURRICULUM);
    LAYOUT_ID_BY_TAG.put("layout/frag_qlearning_solution_0", Layout2.FRAG_QLEARNING_SOLUTION);
    LAYOUT_ID_BY_TAG.put("layout/frag_qlearning_study_body_0", Layout2.FRAG_QLEARNING_STUDY_BODY);
    LAYOUT_ID_BY_TAG.put("layout/frag_qlearrning_preview_0", Layout2.FRAG_QLEARRNING_PREVIEW);
    LAYOUT_ID_BY_TAG.put("layout/frag_section_bottom_sheet_0", Layout2.FRAG_SECTION_BOTTOM_SHEET);
    LAYOUT_ID_BY_TAG.put("layout/item_genre_level_upgrade_0", Layout2.ITEM_GENRE_LEVEL_UPGRADE);
    LAYOUT_ID_BY_TAG.put("layout/item_genre_question_title_0", Layout2.ITEM_GENRE_QUESTION_TITLE);
    LAYOUT_ID_BY_TAG.put("layout/item_genre_title_0", Layout2.ITEM_GENRE_TITLE);
    LAYOUT_ID_BY_TAG.put("layout/item_learning_range_setting1_0", Layout2.ITEM_LEARNING_RANGE_SETTING1);
    LAYOUT_ID_BY_TAG.put("layout/item_learning_range_setting2_0", Layout2.ITEM_LEARNING_RANGE_SETTING2);
    LAYOUT_ID_BY_TAG.put("layout/item_learning_range_setting3_0", Layout2.ITEM_LEARNING_RANGE_SETTING3);
    LAYOUT_ID_BY_TAG.put("layout/item_my_solve_wrong_title_0", Layout2.ITEM_MY_SOLVE_WRONG_TITLE);
    LAYOUT_ID_BY_TAG.put("layout/item_punda_question_card_0", Layout2.ITEM_PUNDA_QUESTION_CARD);
    LAYOUT_ID_BY_TAG.put("layout/item_qlearning_chat_0", Layout2.ITEM_QLEARNING_CHAT);
    LAYOUT_ID_BY_TAG.put("layout/item_qlearning_concept_0", Layout2.ITEM_QLEARNING_CONCEPT);
    LAYOUT_ID_BY_TAG.put("layout/item_qlearning_genre_0", Layout2.ITEM_QLEARNING_GENRE);
    LAYOUT_ID_BY_TAG.put("layout/item_qlearning_gerne_footer_0", Layout2.ITEM_QLEARNING_GERNE_FOOTER);
    LAYOUT_ID_BY_TAG.put("layout/item_qlearning_info_book_0", Layout2.ITEM_QLEARNING_INFO_BOOK);
    LAYOUT_ID_BY_TAG.put("layout/item_qlearning_info_video_0", Layout2.ITEM_QLEARNING_INFO_VIDEO);
    LAYOUT_ID_BY_TAG.put("layout/item_qlearning_number_0", Layout2.ITEM_QLEARNING_NUMBER);
    LAYOUT_ID_BY_TAG.put("layout/item_qlearning_number_header_0", Layout2.ITEM_QLEARNING_NUMBER_HEADER);
    LAYOUT_ID_BY_TAG.put("layout/item_select_curriculum_0", Layout2.ITEM_SELECT_CURRICULUM);
    LAYOUT_ID_BY_TAG.put("layout/item_today_solve_wrong_0", Layout2.ITEM_TODAY_SOLVE_WRONG);
    LAYOUT_ID_BY_TAG.put("layout/item_track_tag_checkbox_0", Layout2.ITEM_TRACK_TAG_CHECKBOX);
    LAYOUT_ID_BY_TAG.put("layout/track_scoring_result_item_0", Layout2.TRACK_SCORING_RESULT_ITEM);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as a tag missing from the map.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_quiz_stay_0" and "layout-sw600dp/activity_quiz_stay_0" both
    // give Layout2.ACTIVITY_QUIZ_STAY. An unlisted tag gives null, which is returned as 0 instead
    // of being unboxed.
    Integer tmpVal = LAYOUT_ID_BY_TAG.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This module names no binding ids itself; the dependency mappers answer for them.
    return null;
  }
}
