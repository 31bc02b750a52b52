/*
 * Maps an incoming link string to the screen that should open for it. REGISTRY holds every
 * supported link template, each tied to a target class and to one of two launch styles. A CLASS
 * entry starts that class directly and carries no method name. A METHOD entry names a static
 * method on the class, which the library calls to build the launch. parseUri walks the list in its
 * written order and returns the first entry whose template matches, or null when none does, so
 * entry order decides which screen wins when templates overlap. The table is built once when the
 * class loads and is never changed afterwards.
 */
package com.tortario.qanda.core.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.WebViewActivity;
import com.tortario.qanda.presenetation.chat.ChatActivity;
import com.tortario.qanda.presenetation.chat.ContactActivity;
import com.tortario.qanda.presenetation.notice.NoticeEventActivity;
import com.tortario.qanda.presenetation.notice.ViewEventNoticeActivity;
import com.tortario.qanda.presenetation.notice.ViewHiddenNoticeActivity;
import com.tortario.qanda.presenetation.notice.ViewNoticeActivity;
import com.tortario.qanda.presenetation.notification.NotificationActivity;
import com.tortario.qanda.presenetation.profile.ProfileActivity;
import com.tortario.qanda.presenetation.qalculator.QalculatorActivity;
import com.tortario.qanda.presenetation.qandaSearch.QandaChatActivity;
import com.tortario.qanda.presenetation.question.ViewOcrLogActivity;
import com.tortario.qanda.presenetation.question.ViewQuestionActivity;
import com.tortario.qanda.presenetation.shop.GarnetAndQuestionCreditExplainActivity;
import com.tortario.qanda.presenetation.shop.ReadGarnetActivity;
import com.tortario.qanda.presenetation.shop.ShopActivity;
import com.tortario.qanda.presenetation.shop.ShopQuestionProductActivity;
import com.tortario.qanda.presenetation.solver.ViewExpressionRenderActivity;
import com.tortario.qanda.presenetation.solver.ViewInputFormulaRenderActivity;
import com.tortario.qanda.presenetation.tutorial.FirstUserQuestActivity;
import com.tortario.qanda.presenetation.web.InAppBrowserActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AppDeepLinkModuleLoader implements Parser {

  /**
   * Ordered table of link templates. A name in braces, such as {notice_id} or {link}, marks a path
   * part that is captured as a parameter instead of being matched literally. Entries for the
   * qandadir scheme are all CLASS entries. Entries for the qanda scheme are mostly METHOD entries,
   * with exceptions such as the home, webdir, quest/first_user, notice and event roots. Many
   * templates are listed twice, with and without a trailing slash, so each spelling is a separate
   * entry and removing one changes which spellings are registered. The list is unmodifiable, so
   * adding or removing entries at run time throws UnsupportedOperationException.
   */
  public static final List<DeepLinkEntry> REGISTRY =
      Collections.unmodifiableList(Arrays.asList(
         new DeepLinkEntry("qanda://event/student/{notice_id}/", DeepLinkEntry.Type.METHOD, ViewEventNoticeActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://history/search_result/{history_id}/", DeepLinkEntry.Type.CLASS, QandaChatActivity.class, null),
         new DeepLinkEntry("http://studyhelper.example/home/{param}/", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("https://studyhelper.example/home/{param}/", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("qanda://feed/qanda_question/{question_id}/", DeepLinkEntry.Type.METHOD, ViewQuestionActivity.class, "intentForTaskStackBuilderMethods2"),
         new DeepLinkEntry("qandadir://event/student/{notice_id}/", DeepLinkEntry.Type.CLASS, ViewEventNoticeActivity.class, null),
         new DeepLinkEntry("qanda://notice/student/{notice_id}/", DeepLinkEntry.Type.METHOD, ViewNoticeActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://history/search_result/{history_id}/", DeepLinkEntry.Type.METHOD, QandaChatActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://inappweb/{link}/{param}/", DeepLinkEntry.Type.METHOD, InAppBrowserActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://chat/{chatType}/{id}/", DeepLinkEntry.Type.CLASS, ChatActivity.class, null),
         new DeepLinkEntry("qandadir://inappweb/{link}/{param}/", DeepLinkEntry.Type.CLASS, InAppBrowserActivity.class, null),
         new DeepLinkEntry("qandadir://shop/explain/", DeepLinkEntry.Type.CLASS, GarnetAndQuestionCreditExplainActivity.class, null),
         new DeepLinkEntry("qanda://profile/membership/", DeepLinkEntry.Type.METHOD, ProfileActivity.class, "intentForTaskStackBuilderMethods2"),
         new DeepLinkEntry("qanda://shop/question/", DeepLinkEntry.Type.METHOD, ShopQuestionProductActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://shop/explain/", DeepLinkEntry.Type.METHOD, GarnetAndQuestionCreditExplainActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://quest/first_user/", DeepLinkEntry.Type.CLASS, FirstUserQuestActivity.class, null),
         new DeepLinkEntry("qandadir://quest/first_user/", DeepLinkEntry.Type.CLASS, FirstUserQuestActivity.class, null),
         new DeepLinkEntry("qanda://profile/fix/", DeepLinkEntry.Type.METHOD, ProfileActivity.class, "intentForTaskStackBuilderMethods3"),
         new DeepLinkEntry("http://studyhelper.example/home/", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("https://studyhelper.example/home/", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("qandadir://shop/question/", DeepLinkEntry.Type.CLASS, ShopQuestionProductActivity.class, null),
         new DeepLinkEntry("qandadir://transfer/{id}/", DeepLinkEntry.Type.CLASS, ReadGarnetActivity.class, null),
         new DeepLinkEntry("qandadir://question/{question_id}/", DeepLinkEntry.Type.CLASS, ViewQuestionActivity.class, null),
         new DeepLinkEntry("qandadir://hiddennotice/{notice_key}/", DeepLinkEntry.Type.CLASS, ViewHiddenNoticeActivity.class, null),
         new DeepLinkEntry("qanda://ocr_log/{ocr_id}/", DeepLinkEntry.Type.METHOD, ViewOcrLogActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://event/{notice_id}/", DeepLinkEntry.Type.METHOD, ViewEventNoticeActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://event/student/{notice_id}", DeepLinkEntry.Type.METHOD, ViewEventNoticeActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://contact/{id}/", DeepLinkEntry.Type.METHOD, ContactActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://question/{question_id}/", DeepLinkEntry.Type.METHOD, ViewQuestionActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://shop/{page}/", DeepLinkEntry.Type.CLASS, ShopActivity.class, null),
         new DeepLinkEntry("qanda://inappweb/{link}/", DeepLinkEntry.Type.METHOD, InAppBrowserActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://chat/{param}/", DeepLinkEntry.Type.CLASS, ChatActivity.class, null),
         new DeepLinkEntry("qanda://transfer/{id}/", DeepLinkEntry.Type.METHOD, ReadGarnetActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://ocr_expression/{ocr_expression_id}/", DeepLinkEntry.Type.METHOD, ViewExpressionRenderActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://webdir/{link}/", DeepLinkEntry.Type.CLASS, WebViewActivity.class, null),
         new DeepLinkEntry("qandadir://history/search_result/{history_id}", DeepLinkEntry.Type.CLASS, QandaChatActivity.class, null),
         new DeepLinkEntry("qandadir://inappweb/{link}/", DeepLinkEntry.Type.CLASS, InAppBrowserActivity.class, null),
         new DeepLinkEntry("qanda://hiddennotice/{notice_key}/", DeepLinkEntry.Type.METHOD, ViewHiddenNoticeActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://ocr_expression/{ocr_expression_id}/", DeepLinkEntry.Type.CLASS, ViewExpressionRenderActivity.class, null),
         new DeepLinkEntry("qanda://chat/{param}/", DeepLinkEntry.Type.METHOD, ChatActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://home/{param}/", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("http://studyhelper.example/home/{param}", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("https://studyhelper.example/home/{param}", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("qandadir://profile/{param}/", DeepLinkEntry.Type.CLASS, ProfileActivity.class, null),
         new DeepLinkEntry("qanda://profile/{param}/", DeepLinkEntry.Type.METHOD, ProfileActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://input_formula/{formula_id}/", DeepLinkEntry.Type.CLASS, ViewInputFormulaRenderActivity.class, null),
         new DeepLinkEntry("qanda://feed/qanda_question/{question_id}", DeepLinkEntry.Type.METHOD, ViewQuestionActivity.class, "intentForTaskStackBuilderMethods2"),
         new DeepLinkEntry("qanda://shop/{page}/", DeepLinkEntry.Type.METHOD, ShopActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://web/{link}/", DeepLinkEntry.Type.METHOD, WebViewActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://contact/{id}/", DeepLinkEntry.Type.CLASS, ContactActivity.class, null),
         new DeepLinkEntry("qandadir://ocr_log/{ocr_id}/", DeepLinkEntry.Type.CLASS, ViewOcrLogActivity.class, null),
         new DeepLinkEntry("qanda://input_formula/{formula_id}/", DeepLinkEntry.Type.METHOD, ViewInputFormulaRenderActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://event/{notice_id}/", DeepLinkEntry.Type.CLASS, ViewEventNoticeActivity.class, null),
         new DeepLinkEntry("qandadir://event/student/{notice_id}", DeepLinkEntry.Type.CLASS, ViewEventNoticeActivity.class, null),
         new DeepLinkEntry("qanda://notice/{notice_id}/", DeepLinkEntry.Type.METHOD, ViewNoticeActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://notice/student/{notice_id}", DeepLinkEntry.Type.METHOD, ViewNoticeActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://history/search_result/{history_id}", DeepLinkEntry.Type.METHOD, QandaChatActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://inappweb/{link}/{param}", DeepLinkEntry.Type.METHOD, InAppBrowserActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://chat/{chatType}/{id}", DeepLinkEntry.Type.CLASS, ChatActivity.class, null),
         new DeepLinkEntry("qandadir://inappweb/{link}/{param}", DeepLinkEntry.Type.CLASS, InAppBrowserActivity.class, null),
         new DeepLinkEntry("qandadir://shop/explain", DeepLinkEntry.Type.CLASS, GarnetAndQuestionCreditExplainActivity.class, null),
         new DeepLinkEntry("qanda://profile/membership", DeepLinkEntry.Type.METHOD, ProfileActivity.class, "intentForTaskStackBuilderMethods2"),
         new DeepLinkEntry("qanda://notification/", DeepLinkEntry.Type.METHOD, NotificationActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://notification", DeepLinkEntry.Type.METHOD, NotificationActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://contact/", DeepLinkEntry.Type.METHOD, ContactActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://contact", DeepLinkEntry.Type.METHOD, ContactActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://shop/question", DeepLinkEntry.Type.METHOD, ShopQuestionProductActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://shop/explain", DeepLinkEntry.Type.METHOD, GarnetAndQuestionCreditExplainActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://shop/", DeepLinkEntry.Type.CLASS, ShopActivity.class, null),
         new DeepLinkEntry("qandadir://shop", DeepLinkEntry.Type.CLASS, ShopActivity.class, null),
         new DeepLinkEntry("qandadir://chat/", DeepLinkEntry.Type.CLASS, ChatActivity.class, null),
         new DeepLinkEntry("qandadir://chat", DeepLinkEntry.Type.CLASS, ChatActivity.class, null),
         new DeepLinkEntry("qandadir://notification/", DeepLinkEntry.Type.CLASS, NotificationActivity.class, null),
         new DeepLinkEntry("qandadir://notification", DeepLinkEntry.Type.CLASS, NotificationActivity.class, null),
         new DeepLinkEntry("qanda://webdir/", DeepLinkEntry.Type.CLASS, WebViewActivity.class, null),
         new DeepLinkEntry("qanda://webdir", DeepLinkEntry.Type.CLASS, WebViewActivity.class, null),
         new DeepLinkEntry("qanda://quest/first_user", DeepLinkEntry.Type.CLASS, FirstUserQuestActivity.class, null),
         new DeepLinkEntry("qandadir://quest/first_user", DeepLinkEntry.Type.CLASS, FirstUserQuestActivity.class, null),
         new DeepLinkEntry("qanda://profile/fix", DeepLinkEntry.Type.METHOD, ProfileActivity.class, "intentForTaskStackBuilderMethods3"),
         new DeepLinkEntry("qanda://qalculator/", DeepLinkEntry.Type.METHOD, QalculatorActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://qalculator", DeepLinkEntry.Type.METHOD, QalculatorActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://chat/", DeepLinkEntry.Type.METHOD, ChatActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://chat", DeepLinkEntry.Type.METHOD, ChatActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://home/", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("qanda://home", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("http://studyhelper.example/home", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("https://studyhelper.example/home", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("qandadir://profile/", DeepLinkEntry.Type.CLASS, ProfileActivity.class, null),
         new DeepLinkEntry("qandadir://profile", DeepLinkEntry.Type.CLASS, ProfileActivity.class, null),
         new DeepLinkEntry("qanda://profile/", DeepLinkEntry.Type.METHOD, ProfileActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://profile", DeepLinkEntry.Type.METHOD, ProfileActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://shop/", DeepLinkEntry.Type.METHOD, ShopActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://shop", DeepLinkEntry.Type.METHOD, ShopActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://shop/question", DeepLinkEntry.Type.CLASS, ShopQuestionProductActivity.class, null),
         new DeepLinkEntry("qanda://web/", DeepLinkEntry.Type.METHOD, WebViewActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://web", DeepLinkEntry.Type.METHOD, WebViewActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://contact/", DeepLinkEntry.Type.CLASS, ContactActivity.class, null),
         new DeepLinkEntry("qandadir://contact", DeepLinkEntry.Type.CLASS, ContactActivity.class, null),
         new DeepLinkEntry("qanda://notice/", DeepLinkEntry.Type.CLASS, NoticeEventActivity.class, null),
         new DeepLinkEntry("qanda://event/", DeepLinkEntry.Type.CLASS, NoticeEventActivity.class, null),
         new DeepLinkEntry("qanda://notice", DeepLinkEntry.Type.CLASS, NoticeEventActivity.class, null),
         new DeepLinkEntry("qanda://event", DeepLinkEntry.Type.CLASS, NoticeEventActivity.class, null),
         new DeepLinkEntry("qandadir://transfer/{id}", DeepLinkEntry.Type.CLASS, ReadGarnetActivity.class, null),
         new DeepLinkEntry("qandadir://question/{question_id}", DeepLinkEntry.Type.CLASS, ViewQuestionActivity.class, null),
         new DeepLinkEntry("qandadir://hiddennotice/{notice_key}", DeepLinkEntry.Type.CLASS, ViewHiddenNoticeActivity.class, null),
         new DeepLinkEntry("qanda://ocr_log/{ocr_id}", DeepLinkEntry.Type.METHOD, ViewOcrLogActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://event/{notice_id}", DeepLinkEntry.Type.METHOD, ViewEventNoticeActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://contact/{id}", DeepLinkEntry.Type.METHOD, ContactActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://question/{question_id}", DeepLinkEntry.Type.METHOD, ViewQuestionActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://shop/{page}", DeepLinkEntry.Type.CLASS, ShopActivity.class, null),
         new DeepLinkEntry("qanda://inappweb/{link}", DeepLinkEntry.Type.METHOD, InAppBrowserActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://chat/{param}", DeepLinkEntry.Type.CLASS, ChatActivity.class, null),
         new DeepLinkEntry("qanda://transfer/{id}", DeepLinkEntry.Type.METHOD, ReadGarnetActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://ocr_expression/{ocr_expression_id}", DeepLinkEntry.Type.METHOD, ViewExpressionRenderActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://webdir/{link}", DeepLinkEntry.Type.CLASS, WebViewActivity.class, null),
         new DeepLinkEntry("qandadir://inappweb/{link}", DeepLinkEntry.Type.CLASS, InAppBrowserActivity.class, null),
         new DeepLinkEntry("qanda://hiddennotice/{notice_key}", DeepLinkEntry.Type.METHOD, ViewHiddenNoticeActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://ocr_expression/{ocr_expression_id}", DeepLinkEntry.Type.CLASS, ViewExpressionRenderActivity.class, null),
         new DeepLinkEntry("qanda://chat/{param}", DeepLinkEntry.Type.METHOD, ChatActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://home/{param}", DeepLinkEntry.Type.CLASS, MainActivity.class, null),
         new DeepLinkEntry("qandadir://profile/{param}", DeepLinkEntry.Type.CLASS, ProfileActivity.class, null),
         new DeepLinkEntry("qanda://profile/{param}", DeepLinkEntry.Type.METHOD, ProfileActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://input_formula/{formula_id}", DeepLinkEntry.Type.CLASS, ViewInputFormulaRenderActivity.class, null),
         new DeepLinkEntry("qanda://shop/{page}", DeepLinkEntry.Type.METHOD, ShopActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qanda://web/{link}", DeepLinkEntry.Type.METHOD, WebViewActivity.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://contact/{id}", DeepLinkEntry.Type.CLASS, ContactActivity.class, null),
         new DeepLinkEntry("qandadir://ocr_log/{ocr_id}", DeepLinkEntry.Type.CLASS, ViewOcrLogActivity.class, null),
         new DeepLinkEntry("qanda://input_formula/{formula_id}", DeepLinkEntry.Type.METHOD, ViewInputFormulaRenderActivity.DeeplinkIntents.class, "intentForTaskStackBuilderMethods"),
         new DeepLinkEntry("qandadir://event/{notice_id}", DeepLinkEntry.Type.CLASS, ViewEventNoticeActivity.class, null),
         new DeepLinkEntry("qanda://notice/{notice_id}", DeepLinkEntry.Type.METHOD, ViewNoticeActivity.class, "intentForTaskStackBuilderMethods")));

  @Override public DeepLinkEntry parseUri(String uri) {
    for (DeepLinkEntry entry : REGISTRY) {
      // The template test is delegated to the library's DeepLinkEntry.matches. The first hit ends
      // the scan, so any later entry that would also match is never considered, and no attempt is
      // made to pick the most specific template.
      if (entry.matches(uri)) return entry;
    }
    // A null result means no template accepted the string, and callers must treat it as an
    // unrecognised link rather than expect a default screen.
    return null;
  }
}
