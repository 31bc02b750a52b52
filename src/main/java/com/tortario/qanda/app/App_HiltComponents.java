/*
 * Groups the app's injection contracts into eight static abstract holder classes. Each holder
 * implements a list of injector and entry-point interfaces plus one common interface, np.a_2, so a
 * single concrete subclass of a holder has to satisfy every contract on its list at once. Seven
 * holders also declare a nested Builder interface, six of which only extend one interface from
 * package ip. Seven empty interfaces whose names end in BuilderModule follow the holders. No
 * fields, methods, shared state or required call order appear anywhere in these declarations; what
 * they contribute is which interfaces each holder takes on and how the short simple names resolve
 * through the imports above.
 */
package com.tortario.qanda.app;

import com.tortario.camera.ui.activity.CameraActivity_GeneratedInjector;
import com.tortario.camera.ui.activity.camera.CameraFragment_GeneratedInjector;
import com.tortario.crop.presentation.CropActivity_GeneratedInjector;
import com.tortario.dday.presentation.DdayActivity_GeneratedInjector;
import com.tortario.dday.presentation.DdayDetailActivity_GeneratedInjector;
import com.tortario.event.presentation.EventListActivity_GeneratedInjector;
import com.tortario.event.presentation.EventListFragment_GeneratedInjector;
import com.tortario.event.presentation.EventLogFragment_GeneratedInjector;
import com.tortario.event.presentation.ViewEventAcceptActivity_GeneratedInjector;
import com.tortario.event.presentation.ViewEventActivity_GeneratedInjector;
import com.tortario.event.presentation.ViewEventApplyActivity_GeneratedInjector;
import com.tortario.event.presentation.ViewEventLogActivity_GeneratedInjector;
import com.tortario.feedback.presentation.FeedbackActivity_GeneratedInjector;
import com.tortario.feedback.presentation.FeedbackFragment_GeneratedInjector;
import com.tortario.feedback.presentation.MyFeedbackFragment_GeneratedInjector;
import com.tortario.locale.presentation.LocaleActivity_GeneratedInjector;
import com.tortario.log.DataLogActivity_GeneratedInjector;
import com.tortario.login.presentation.sms.LoginSMSActivity_GeneratedInjector;
import com.tortario.login.presentation.sms.LoginSMSFragment_GeneratedInjector;
import com.tortario.login.ui.AccountChoiceActivity_GeneratedInjector;
import com.tortario.login.ui.AccountSchoolActivity_GeneratedInjector;
import com.tortario.login.ui.EmailLoginActivity_GeneratedInjector;
import com.tortario.login.ui.EmailLoginFragment_GeneratedInjector;
import com.tortario.login.ui.EmailPasswordChangeFragment_GeneratedInjector;
import com.tortario.login.ui.EmailSignUpCheckFragment_GeneratedInjector;
import com.tortario.login.ui.EmailSignUpPasswordSettingFragment_GeneratedInjector;
import com.tortario.login.ui.EmailVerificationFragment_GeneratedInjector;
import com.tortario.login.ui.LoginActivity_GeneratedInjector;
import com.tortario.login.ui.LoginFragment_GeneratedInjector;
import com.tortario.login.ui.LoginOtherBottomSheetFragment_GeneratedInjector;
import com.tortario.login.ui.ParentVerificationActivity_GeneratedInjector;
import com.tortario.menu.MainMenuFragment_GeneratedInjector;
import com.tortario.notice.presentation.NoticeListActivity_GeneratedInjector;
import com.tortario.notice.presentation.NoticeListFragment_GeneratedInjector;
import com.tortario.notice.presentation.ViewNoticeActivity_GeneratedInjector;
import com.tortario.premium.PremiumPurchasePlanDialogFragment_GeneratedInjector;
import com.tortario.premium.ad.PremiumAdDialogFragment_GeneratedInjector;
import com.tortario.premium.ad.QandaAdFreeAdsBottomSheetFragment_GeneratedInjector;
import com.tortario.premium.ad.TimeSaleAdBottomSheetFragment_GeneratedInjector;
import com.tortario.premium.completed.AdFreePurchaseCompletedActivity_GeneratedInjector;
import com.tortario.premium.completed.PremiumPurchaseCompletedActivity_GeneratedInjector;
import com.tortario.premium.content.player.PremiumContentPlayerActivity_GeneratedInjector;
import com.tortario.premium.content.web.PremiumContentWebViewActivity_GeneratedInjector;
import com.tortario.premium.paywall.AdFreeMemberhsipActivity_GeneratedInjector;
import com.tortario.premium.paywall.PremiumPaywallActivity_GeneratedInjector;
import com.tortario.premium.promotion.PremiumPromotionActivity_GeneratedInjector;
import com.tortario.premium.web.ParentPaymentActivity_GeneratedInjector;
import com.tortario.premium.web.PremiumWebActivity_GeneratedInjector;
import com.tortario.qalculator.presentation.activity.QalculResultActivity_GeneratedInjector;
import com.tortario.qalculator.presentation.activity.QalculatorActivity_GeneratedInjector;
import com.tortario.qanda.academy.circuit.ui.CircuitTrainingFeedbackActivity_GeneratedInjector;
import com.tortario.qanda.academy.home.ui.AcademyHomeFragment_GeneratedInjector;
import com.tortario.qanda.academy.home.ui.AcademyReportActivity_GeneratedInjector;
import com.tortario.qanda.academy.home.ui.AcademyReviewNoteSubmissionDialog_GeneratedInjector;
import com.tortario.qanda.academy.mathcoach.ui.MathCoachHomeFragment_GeneratedInjector;
import com.tortario.qanda.academy.mathcoach.ui.MathCoachWebViewActivity_GeneratedInjector;
import com.tortario.qanda.academy.nfc.ui.DebugNfcWriteActivity_GeneratedInjector;
import com.tortario.qanda.academy.nfc.ui.NfcActivity_GeneratedInjector;
import com.tortario.qanda.academy.nfc.ui.NfcDialogFragment_GeneratedInjector;
import com.tortario.qanda.academy.note.ui.AcademyNoteActivity_GeneratedInjector;
import com.tortario.qanda.academy.registration.AcademyRegistrationActivity_GeneratedInjector;
import com.tortario.qanda.academy.result.ui.AcademyScoreResultActivity_GeneratedInjector;
import com.tortario.qanda.academy.sprintpointer.ui.SprintPointerActivity_GeneratedInjector;
import com.tortario.qanda.academy.summary.ui.AssignmentsSummaryDialogFragment_GeneratedInjector;
import com.tortario.qanda.advertisement.common.ui.AdmobMediationTestActivity_GeneratedInjector;
import com.tortario.qanda.advertisement.log.BannerLoggerEntryPoint;
import com.tortario.qanda.advertisement.premium.ui.PremiumAdsDialog_GeneratedInjector;
import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectBottomDialogFragment_GeneratedInjector;
import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectDialogTabletFragment_GeneratedInjector;
import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchActivity_GeneratedInjector;
import com.tortario.qanda.advertisement.search.ui.SearchLoadingAdsDialogFragment_GeneratedInjector;
import com.tortario.qanda.advertisement.search.ui.SearchLoadingPortraitVideoFragment_GeneratedInjector;
import com.tortario.qanda.advertisement.search.ui.SearchLoadingVideoFragment_GeneratedInjector;
import com.tortario.qanda.app.notification.NotificationReceiver_GeneratedInjector;
import com.tortario.qanda.app.notification.QandaFirebaseMessagingService_GeneratedInjector;
import com.tortario.qanda.baseapp.log.PremiumFirebaseLoggerEntryPoint;
import com.tortario.qanda.baseapp.notification.receiver.LocalNotiBootReceiver_GeneratedInjector;
import com.tortario.qanda.baseapp.notification.receiver.LocalNotiBroadcastReceiver_GeneratedInjector;
import com.tortario.qanda.baseapp.ui.base.BaseEntryPoint;
import com.tortario.qanda.baseapp.ui.dialog.VideoExplanationTeacherProfileModuleDependencies;
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity_GeneratedInjector;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.qanda.chat.ui.ChatActivity_GeneratedInjector;
import com.tortario.qanda.chat.ui.ChatReportActivity_GeneratedInjector;
import com.tortario.qanda.chat.ui.ChatReportFragment_GeneratedInjector;
import com.tortario.qanda.chat.ui.ChatReviewActivity_GeneratedInjector;
import com.tortario.qanda.chat.ui.ChatReviewFragment_GeneratedInjector;
import com.tortario.qanda.chat.ui.CompletedChatActivity_GeneratedInjector;
import com.tortario.qanda.chat.ui.ContactActivity_GeneratedInjector;
import com.tortario.qanda.common.di.VideoExplanationModuleDependencies;
import com.tortario.qanda.common.ui.ErrorActivity_GeneratedInjector;
import com.tortario.qanda.common.ui.WebViewActivityIntentChooserReceiver_GeneratedInjector;
import com.tortario.qanda.common.ui.WebViewActivity_GeneratedInjector;
import com.tortario.qanda.community.ui.activity.CommunityMainActivity_GeneratedInjector;
import com.tortario.qanda.community.ui.activity.DetailFeedActivity_GeneratedInjector;
import com.tortario.qanda.community.ui.activity.GalleryActivity_GeneratedInjector;
import com.tortario.qanda.community.ui.activity.HashTagActivity_GeneratedInjector;
import com.tortario.qanda.community.ui.activity.IntentChooserReceiver_GeneratedInjector;
import com.tortario.qanda.community.ui.activity.PopularFeedActivity_GeneratedInjector;
import com.tortario.qanda.community.ui.activity.ProfileActivity_GeneratedInjector;
import com.tortario.qanda.community.ui.activity.SearchActivity_GeneratedInjector;
import com.tortario.qanda.community.ui.activity.WriteCommunityActivity_GeneratedInjector;
import com.tortario.qanda.community.ui.dialog.SearchFilterDialog_GeneratedInjector;
import com.tortario.qanda.community.ui.fragment.AcceptedCommentListFragment_GeneratedInjector;
import com.tortario.qanda.community.ui.fragment.CommentListFragment_GeneratedInjector;
import com.tortario.qanda.community.ui.fragment.CommunityFragmentEntryPoint;
import com.tortario.qanda.community.ui.fragment.CommunityMainFragment_GeneratedInjector;
import com.tortario.qanda.community.ui.fragment.DetailAnswerFragment_GeneratedInjector;
import com.tortario.qanda.community.ui.fragment.DetailFeedFragment_GeneratedInjector;
import com.tortario.qanda.community.ui.fragment.FeedListFragment_GeneratedInjector;
import com.tortario.qanda.community.ui.fragment.SearchResultFragment_GeneratedInjector;
import com.tortario.qanda.community.ui.fragment.WriteCommunityFragment_GeneratedInjector;
import com.tortario.qanda.deeplink.CustomDeepLinkReceiver_GeneratedInjector;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity_GeneratedInjector;
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslateEditFragment_GeneratedInjector;
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslateFragment_GeneratedInjector;
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationActivity_GeneratedInjector;
import com.tortario.qanda.garnet.ui.ReadGarnetActivity_GeneratedInjector;
import com.tortario.qanda.garnet.ui.SendGarnetActivity_GeneratedInjector;
import com.tortario.qanda.history.ui.HistoryTagDetailActivity_GeneratedInjector;
import com.tortario.qanda.log.di.LogEntryPoint;
import com.tortario.qanda.log.di.LogTrackerEntryPoint;
import com.tortario.qanda.mainV2.business.ui.BusinessFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.home.ui.MainHomeFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoolexam.SchoolExamTabFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor.HomeTutorInfoFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor.HomeTutorReviewFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor.HomeTutorTeacherFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.mainFeed.all.ui.MyFeedListActivity_GeneratedInjector;
import com.tortario.qanda.mainV2.mainFeed.teacherContent.ui.TeacherContentFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.mainFeed.ui.MainFeedFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.notice.ui.NoticeDialogFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.notice.ui.NoticeDialogTabletFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.servicewall.NewServiceNoticeDialogFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.study.ui.StudyFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.tutor.ui.TutorFragment_GeneratedInjector;
import com.tortario.qanda.mainV2.ui.MainActivity_GeneratedInjector;
import com.tortario.qanda.myscore.ui.MyScoreWebActivity_GeneratedInjector;
import com.tortario.qanda.notification.ui.NotificationActivity_GeneratedInjector;
import com.tortario.qanda.pairing.ui.QandaPairingWebActivity_GeneratedInjector;
import com.tortario.qanda.player.ui.PlayerActivity_GeneratedInjector;
import com.tortario.qanda.problemsolving.answer.AnswerExplanationFragment_GeneratedInjector;
import com.tortario.qanda.problemsolving.omr.DrawingOmrView_GeneratedInjector;
import com.tortario.qanda.problemsolving.omr.SingleProblemOmrView_GeneratedInjector;
import com.tortario.qanda.problemsolving.omr.keypad.NumberKeypadView_GeneratedInjector;
import com.tortario.qanda.profile.ui.MemberShipTerminateActivity_GeneratedInjector;
import com.tortario.qanda.profile.ui.ProfileFixFragment_GeneratedInjector;
import com.tortario.qanda.profile.ui.ProfileMembershipFragment_GeneratedInjector;
import com.tortario.qanda.profile.ui.ProfileNicknameActivity_GeneratedInjector;
import com.tortario.qanda.profile.ui.ProfilePhoneActivity_GeneratedInjector;
import com.tortario.qanda.profile.ui.ProfileStatusMessageActivity_GeneratedInjector;
import com.tortario.qanda.qna.home.ui.QnaHomeWebViewActivity_GeneratedInjector;
import com.tortario.qanda.qnote.drawing.view.q_note.QNote_GeneratedInjector;
import com.tortario.qanda.reviewnote.home.ui.ReviewNoteHomeFragment_GeneratedInjector;
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteActivity_GeneratedInjector;
import com.tortario.qanda.reviewnote.note.ui.ReviewNotePreviewActivity_GeneratedInjector;
import com.tortario.qanda.schoolexam.SchoolExamWebViewActivity_GeneratedInjector;
import com.tortario.qanda.schoolexam.SchoolExamWebViewFragment_GeneratedInjector;
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivity_GeneratedInjector;
import com.tortario.qanda.schoolexam.pdfpreview.PdfPreviewActivity_GeneratedInjector;
import com.tortario.qanda.schoolexam.result.ui.SchoolExamScoreResultActivity_GeneratedInjector;
import com.tortario.qanda.schoollife.SchoolLifeHomeActivity_GeneratedInjector;
import com.tortario.qanda.shop.bm.ui.CoinMembershipActivity_GeneratedInjector;
import com.tortario.qanda.shop.bm.ui.MembershipStatusActivity_GeneratedInjector;
import com.tortario.qanda.shop.coinMission.ui.CoinMissionFragment_GeneratedInjector;
import com.tortario.qanda.shop.gifticon.ui.CoinGifticonFragment_GeneratedInjector;
import com.tortario.qanda.shop.gifticon.ui.GifticonDetailActivity_GeneratedInjector;
import com.tortario.qanda.shop.gifticon.ui.ShopCouponDetailActivity_GeneratedInjector;
import com.tortario.qanda.shop.gifticon.ui.ShopCouponListActivity_GeneratedInjector;
import com.tortario.qanda.shop.history.ui.CoinHistoryFragment_GeneratedInjector;
import com.tortario.qanda.shop.history.ui.CoinInfoActivity_GeneratedInjector;
import com.tortario.qanda.shop.intro.ui.CoinMembershipFragment_GeneratedInjector;
import com.tortario.qanda.shop.membership.ui.MembershipChangeActivity_GeneratedInjector;
import com.tortario.qanda.shop.ui.CoinShopActivity_GeneratedInjector;
import com.tortario.qanda.teacher.ui.TeacherProfileActivity_GeneratedInjector;
import com.tortario.qanda.teacher.ui.TeacherProfileDialog_GeneratedInjector;
import com.tortario.qanda.teacher.ui.TeacherReviewListActivity_GeneratedInjector;
import com.tortario.qanda.textsearch.channel.book.ui.ChannelBookFragment_GeneratedInjector;
import com.tortario.qanda.textsearch.channel.home.ui.ChannelHomeFragment_GeneratedInjector;
import com.tortario.qanda.textsearch.channel.ui.ChannelInfoActivity_GeneratedInjector;
import com.tortario.qanda.textsearch.channel.video.ui.ChannelVideoFragment_GeneratedInjector;
import com.tortario.qanda.textsearch.comment.ui.ContentsCommentActivity_GeneratedInjector;
import com.tortario.qanda.textsearch.conceptinfo.all.ui.ConceptInfoAllFragment_GeneratedInjector;
import com.tortario.qanda.textsearch.conceptinfo.book.ui.ConceptInfoBookFragment_GeneratedInjector;
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoActivity_GeneratedInjector;
import com.tortario.qanda.textsearch.conceptinfo.video.ui.ConceptInfoVideoFragment_GeneratedInjector;
import com.tortario.qanda.textsearch.detailwebview.ui.ConceptWebViewFragment_GeneratedInjector;
import com.tortario.qanda.textsearch.formulainfo.ui.FormulaInfoActivity_GeneratedInjector;
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity_GeneratedInjector;
import com.tortario.qanda.textsearch.mypage.ui.ScrapContentsActivity_GeneratedInjector;
import com.tortario.qanda.textsearch.mypage.ui.ScrapContentsBookFragment_GeneratedInjector;
import com.tortario.qanda.textsearch.mypage.ui.ScrapContentsVideoFragment_GeneratedInjector;
import com.tortario.qanda.textsearch.mypage.ui.SubscribeChannelActivity_GeneratedInjector;
import com.tortario.qanda.textsearch.result.ui.TextSearchResultFragment_GeneratedInjector;
import com.tortario.qanda.textsearch.ui.TextSearchActivity_GeneratedInjector;
import com.tortario.scanner.ui.activity.ScannerActivity_GeneratedInjector;
import com.tortario.scanner.ui.fragment.ConfirmFragment_GeneratedInjector;
import com.tortario.scanner.ui.fragment.CropFragment_GeneratedInjector;
import com.tortario.scanner.ui.fragment.CropModifyConfirmFragment_GeneratedInjector;
import com.tortario.scanner.ui.fragment.FailFragment_GeneratedInjector;
import com.tortario.scanner.ui.fragment.ModifyFragment_GeneratedInjector;
import com.tortario.scanner.ui.fragment.MultiImageCropFragment_GeneratedInjector;
import com.tortario.scanner.ui.fragment.PdfUploadFragment_GeneratedInjector;
import com.tortario.scanner.ui.fragment.ProblemInformationFragment_GeneratedInjector;
import com.tortario.scanner.ui.fragment.SelectPictureTypeBottomSheetDialog_GeneratedInjector;
import com.tortario.scanner.ui.fragment.SolutionInformationFragment_GeneratedInjector;
import com.tortario.scanner.ui.fragment.Step1or2Fragment_GeneratedInjector;
import com.tortario.scanner.ui.fragment.SuccessFragment_GeneratedInjector;
import com.tortario.scanner.ui.fragment.UploadFragment_GeneratedInjector;
import com.tortario.schoolsetting.ui.ClassSettingActivity_GeneratedInjector;
import com.tortario.schoolsetting.ui.GradeSettingActivity_GeneratedInjector;
import com.tortario.schoolsetting.ui.SchoolSettingActivity_GeneratedInjector;
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity_GeneratedInjector;
import com.tortario.scrapnote.ui.activity.ScrapNoteCreateCardActivity_GeneratedInjector;
import com.tortario.scrapnote.ui.activity.ScrapNoteMainActivity_GeneratedInjector;
import com.tortario.scrapnote.ui.activity.ScrapNoteMemoWriteActivity_GeneratedInjector;
import com.tortario.scrapnote.ui.activity.ScrapNoteSectionActivity_GeneratedInjector;
import com.tortario.scrapnote.ui.activity.ScrapNoteSettingActivity_GeneratedInjector;
import com.tortario.scrapnote.ui.activity.ScrapNoteStudyActivity_GeneratedInjector;
import com.tortario.scrapnote.ui.fragment.ScrapNoteCardListFragment_GeneratedInjector;
import com.tortario.scrapnote.ui.fragment.ScrapNoteMainFragment_GeneratedInjector;
import com.tortario.scrapnote.ui.fragment.ScrapNoteModeDialogFragment_GeneratedInjector;
import com.tortario.scrapnote.ui.fragment.ScrapNoteSearchDialogFragment_GeneratedInjector;
import com.tortario.scrapnote.ui.fragment.card.ScrapNoteCardEditFragment_GeneratedInjector;
import com.tortario.scrapnote.ui.fragment.card.ScrapNoteCardViewFragment_GeneratedInjector;
import com.tortario.search.presentation.activity.SharedResultReceiver_GeneratedInjector;
import com.tortario.search.presentation.dialog.AdPlaceHolderDialogFragment_GeneratedInjector;
import com.tortario.service.presentation.ServiceActivity_GeneratedInjector;
import com.tortario.service.presentation.ServiceFragment_GeneratedInjector;
import com.tortario.service.presentation.ServiceWebActivity_GeneratedInjector;
import com.tortario.setting.debug.DebugSettingActivity_GeneratedInjector;
import com.tortario.setting.debug.DebugSettingsFragment_GeneratedInjector;
import com.tortario.setting.help.HelpActivity_GeneratedInjector;
import com.tortario.setting.notification.NotificationSettingsActivity_GeneratedInjector;
import com.tortario.setting.notification.NotificationSettingsFragment_GeneratedInjector;
import com.tortario.setting.presentation.SettingActivity_GeneratedInjector;
import com.tortario.setting.presentation.SettingFragment_GeneratedInjector;
import com.tortario.setting.presentation.StudyEconomizeActivity_GeneratedInjector;
import com.tortario.splash.presentation.SplashActivity_GeneratedInjector;
import com.tortario.terms.TermsActivity_GeneratedInjector;
import com.tortario.timer.presentation.TimerActivity_GeneratedInjector;
import com.tortario.timer.presentation.study_record.QandaStudyRecordActivity_GeneratedInjector;
import com.tortario.timer.presentation.study_record.StudyRecordActivity_GeneratedInjector;
import com.tortario.timer.presentation.study_record_share.StudyRecordShareActivity_GeneratedInjector;
import com.tortario.timer.presentation.subscreens.record.StudyRecordFragment_GeneratedInjector;
import com.tortario.timer.presentation.subscreens.study_room.StudyRoomFragment_GeneratedInjector;
import com.tortario.timer.presentation.subscreens.study_room.viewpager.InviteGroupFragment_GeneratedInjector;
import com.tortario.timer.presentation.subscreens.study_room.viewpager.StudyGroupRankingPageFragment_GeneratedInjector;
import com.tortario.timer.service.ButtonClickEventReceiver_GeneratedInjector;
import com.tortario.timer.service.QandaShortcutNotificationService_GeneratedInjector;
import com.tortario.timer.service.TimerNotificationService_GeneratedInjector;
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivity_GeneratedInjector;
import com.tortario.withDraw.UserWithDrawActivity_GeneratedInjector;

import gp.b_2;
import gp.c_2;
import gp.e_2;
import gp.f_2;

import jp.d_2;

import kp.g_2;
import kp.h_2;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, and other code reaches
 * its members as App_HiltComponents.SingletonC, App_HiltComponents.ActivityC and so on. It has no
 * declared constructor, so Java gives it an implicit public no-argument one. Declaring it final
 * stops subclassing of this outer class only. The nested holders are abstract, so they can be
 * instantiated only through a concrete subclass, and final places no limit on that.
 */
public final class App_HiltComponents {
  /**
   * Implements np.a_2 and nothing else, so a concrete subclass owes only the members of np.a_2.
   * Because the class is static, a subclass can be created without any App_HiltComponents
   * instance; the same holds for every nested holder declared after it.
   */
  public abstract static class ViewWithFragmentC implements np.a_2 {
    /**
     * Declares no members and extends nothing. It is the only nested Builder that does not extend
     * an interface from package ip, so an implementation of it has nothing to provide.
     */
    public interface Builder {
    }
  }

  public abstract static class SingletonC implements App_GeneratedInjector,
      NotificationReceiver_GeneratedInjector,
      PremiumFirebaseLoggerEntryPoint,
      LocalNotiBootReceiver_GeneratedInjector,
      LocalNotiBroadcastReceiver_GeneratedInjector,
      BaseEntryPoint,
      VideoExplanationTeacherProfileModuleDependencies,
      QandaWebViewInterface.WebViewEntryPoint,
      VideoExplanationModuleDependencies,
      WebViewActivityIntentChooserReceiver_GeneratedInjector,
      IntentChooserReceiver_GeneratedInjector,
      CommunityFragmentEntryPoint,
      CustomDeepLinkReceiver_GeneratedInjector,
      LogEntryPoint,
      LogTrackerEntryPoint,
      SharedResultReceiver_GeneratedInjector,
      ButtonClickEventReceiver_GeneratedInjector,
      hp.a_2.a_3,
      kp.c_2.a_2,
      g_2.a_2,
      np.a_2 {
  }

  /**
   * Lists the injector interfaces for the activity types, together with BannerLoggerEntryPoint,
   * which is an entry point rather than an injector. Two of the simple names are taken twice.
   * ProfileActivity_GeneratedInjector is imported from the community package, so the one from
   * com.tortario.qanda.profile.ui has to be written out in full. In the same way,
   * SearchActivity_GeneratedInjector is imported from community, so the one from
   * com.tortario.search.presentation.activity is fully qualified. Java allows one single-type
   * import per simple name, so swapping which of each pair is imported would move the
   * qualification to the other entry. At the tail, jp.e_2 must be qualified because the bare name
   * e_2 is already bound to gp.e_2 by import. gp.a_2 and jp.a_2.a_3 are qualified because a_2 is
   * not imported from either package. h_2.b_2 resolves through the import to kp.h_2.b_2. Removing
   * an entry from this list breaks any code that casts an ActivityC instance to that interface.
   */
  public abstract static class ActivityC implements CameraActivity_GeneratedInjector,
      CropActivity_GeneratedInjector,
      DdayActivity_GeneratedInjector,
      DdayDetailActivity_GeneratedInjector,
      EventListActivity_GeneratedInjector,
      ViewEventAcceptActivity_GeneratedInjector,
      ViewEventActivity_GeneratedInjector,
      ViewEventApplyActivity_GeneratedInjector,
      ViewEventLogActivity_GeneratedInjector,
      FeedbackActivity_GeneratedInjector,
      LocaleActivity_GeneratedInjector,
      DataLogActivity_GeneratedInjector,
      LoginSMSActivity_GeneratedInjector,
      AccountChoiceActivity_GeneratedInjector,
      AccountSchoolActivity_GeneratedInjector,
      EmailLoginActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      ParentVerificationActivity_GeneratedInjector,
      NoticeListActivity_GeneratedInjector,
      ViewNoticeActivity_GeneratedInjector,
      AdFreePurchaseCompletedActivity_GeneratedInjector,
      PremiumPurchaseCompletedActivity_GeneratedInjector,
      PremiumContentPlayerActivity_GeneratedInjector,
      PremiumContentWebViewActivity_GeneratedInjector,
      AdFreeMemberhsipActivity_GeneratedInjector,
      PremiumPaywallActivity_GeneratedInjector,
      PremiumPromotionActivity_GeneratedInjector,
      ParentPaymentActivity_GeneratedInjector,
      PremiumWebActivity_GeneratedInjector,
      QalculResultActivity_GeneratedInjector,
      QalculatorActivity_GeneratedInjector,
      CircuitTrainingFeedbackActivity_GeneratedInjector,
      AcademyReportActivity_GeneratedInjector,
      MathCoachWebViewActivity_GeneratedInjector,
      DebugNfcWriteActivity_GeneratedInjector,
      NfcActivity_GeneratedInjector,
      AcademyNoteActivity_GeneratedInjector,
      AcademyRegistrationActivity_GeneratedInjector,
      AcademyScoreResultActivity_GeneratedInjector,
      SprintPointerActivity_GeneratedInjector,
      AdmobMediationTestActivity_GeneratedInjector,
      BannerLoggerEntryPoint,
      RecentSearchActivity_GeneratedInjector,
      BaseWebViewActivity_GeneratedInjector,
      ChatActivity_GeneratedInjector,
      ChatReportActivity_GeneratedInjector,
      ChatReviewActivity_GeneratedInjector,
      CompletedChatActivity_GeneratedInjector,
      ContactActivity_GeneratedInjector,
      ErrorActivity_GeneratedInjector,
      WebViewActivity_GeneratedInjector,
      CommunityMainActivity_GeneratedInjector,
      DetailFeedActivity_GeneratedInjector,
      GalleryActivity_GeneratedInjector,
      HashTagActivity_GeneratedInjector,
      PopularFeedActivity_GeneratedInjector,
      ProfileActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      WriteCommunityActivity_GeneratedInjector,
      DeepLinkActivity_GeneratedInjector,
      EnglishTranslationActivity_GeneratedInjector,
      ReadGarnetActivity_GeneratedInjector,
      SendGarnetActivity_GeneratedInjector,
      HistoryTagDetailActivity_GeneratedInjector,
      MyFeedListActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MyScoreWebActivity_GeneratedInjector,
      NotificationActivity_GeneratedInjector,
      QandaPairingWebActivity_GeneratedInjector,
      PlayerActivity_GeneratedInjector,
      MemberShipTerminateActivity_GeneratedInjector,
      com.tortario.qanda.profile.ui.ProfileActivity_GeneratedInjector,
      ProfileNicknameActivity_GeneratedInjector,
      ProfilePhoneActivity_GeneratedInjector,
      ProfileStatusMessageActivity_GeneratedInjector,
      QnaHomeWebViewActivity_GeneratedInjector,
      ReviewNoteActivity_GeneratedInjector,
      ReviewNotePreviewActivity_GeneratedInjector,
      SchoolExamWebViewActivity_GeneratedInjector,
      SchoolExamNoteActivity_GeneratedInjector,
      PdfPreviewActivity_GeneratedInjector,
      SchoolExamScoreResultActivity_GeneratedInjector,
      SchoolLifeHomeActivity_GeneratedInjector,
      CoinMembershipActivity_GeneratedInjector,
      MembershipStatusActivity_GeneratedInjector,
      GifticonDetailActivity_GeneratedInjector,
      ShopCouponDetailActivity_GeneratedInjector,
      ShopCouponListActivity_GeneratedInjector,
      CoinInfoActivity_GeneratedInjector,
      MembershipChangeActivity_GeneratedInjector,
      CoinShopActivity_GeneratedInjector,
      TeacherProfileActivity_GeneratedInjector,
      TeacherReviewListActivity_GeneratedInjector,
      ChannelInfoActivity_GeneratedInjector,
      ContentsCommentActivity_GeneratedInjector,
      ConceptInfoActivity_GeneratedInjector,
      FormulaInfoActivity_GeneratedInjector,
      KiriBookActivity_GeneratedInjector,
      ScrapContentsActivity_GeneratedInjector,
      SubscribeChannelActivity_GeneratedInjector,
      TextSearchActivity_GeneratedInjector,
      ScannerActivity_GeneratedInjector,
      ClassSettingActivity_GeneratedInjector,
      GradeSettingActivity_GeneratedInjector,
      SchoolSettingActivity_GeneratedInjector,
      ScrapNoteCardActivity_GeneratedInjector,
      ScrapNoteCreateCardActivity_GeneratedInjector,
      ScrapNoteMainActivity_GeneratedInjector,
      ScrapNoteMemoWriteActivity_GeneratedInjector,
      ScrapNoteSectionActivity_GeneratedInjector,
      ScrapNoteSettingActivity_GeneratedInjector,
      ScrapNoteStudyActivity_GeneratedInjector,
      com.tortario.search.presentation.activity.SearchActivity_GeneratedInjector,
      ServiceActivity_GeneratedInjector,
      ServiceWebActivity_GeneratedInjector,
      DebugSettingActivity_GeneratedInjector,
      HelpActivity_GeneratedInjector,
      NotificationSettingsActivity_GeneratedInjector,
      SettingActivity_GeneratedInjector,
      StudyEconomizeActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      TermsActivity_GeneratedInjector,
      TimerActivity_GeneratedInjector,
      QandaStudyRecordActivity_GeneratedInjector,
      StudyRecordActivity_GeneratedInjector,
      StudyRecordShareActivity_GeneratedInjector,
      VideoExplanationPlayerActivity_GeneratedInjector,
      UserWithDrawActivity_GeneratedInjector,
      gp.a_2,
      jp.a_2.a_3,
      jp.e_2,
      kp.f_2.a_2,
      h_2.b_2,
      np.a_2 {
    // Adds nothing to ip.a_2, so the whole contract an implementation must meet comes from that
    // supertype. Pointing it at a different supertype changes what every implementation of this
    // Builder has to provide.
    public interface Builder extends ip.a_2 {
    }
  }

  /**
   * Lists the injector interfaces for the fragment types, including several types whose names end
   * in Dialog, DialogFragment or BottomSheet. camera's CameraFragment_GeneratedInjector holds the
   * imported simple name, so scanner's CameraFragment_GeneratedInjector is written fully
   * qualified; both are listed and they are different interfaces. The bare c_2 near the end
   * resolves through the import to gp.c_2. jp.a_2.b_2 is qualified because a_2 is not imported.
   * ActivityC, by contrast, lists jp.a_2.a_3, a different member of the same jp.a_2 type. As with
   * the other holders, each interface may appear only once, and every abstract method of every
   * entry falls to the concrete subclass.
   */
  public abstract static class FragmentC implements CameraFragment_GeneratedInjector,
      EventListFragment_GeneratedInjector,
      EventLogFragment_GeneratedInjector,
      FeedbackFragment_GeneratedInjector,
      MyFeedbackFragment_GeneratedInjector,
      LoginSMSFragment_GeneratedInjector,
      EmailLoginFragment_GeneratedInjector,
      EmailPasswordChangeFragment_GeneratedInjector,
      EmailSignUpCheckFragment_GeneratedInjector,
      EmailSignUpPasswordSettingFragment_GeneratedInjector,
      EmailVerificationFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      LoginOtherBottomSheetFragment_GeneratedInjector,
      MainMenuFragment_GeneratedInjector,
      NoticeListFragment_GeneratedInjector,
      PremiumPurchasePlanDialogFragment_GeneratedInjector,
      PremiumAdDialogFragment_GeneratedInjector,
      QandaAdFreeAdsBottomSheetFragment_GeneratedInjector,
      TimeSaleAdBottomSheetFragment_GeneratedInjector,
      AcademyHomeFragment_GeneratedInjector,
      AcademyReviewNoteSubmissionDialog_GeneratedInjector,
      MathCoachHomeFragment_GeneratedInjector,
      NfcDialogFragment_GeneratedInjector,
      AssignmentsSummaryDialogFragment_GeneratedInjector,
      PremiumAdsDialog_GeneratedInjector,
      DateSelectBottomDialogFragment_GeneratedInjector,
      DateSelectDialogTabletFragment_GeneratedInjector,
      SearchLoadingAdsDialogFragment_GeneratedInjector,
      SearchLoadingPortraitVideoFragment_GeneratedInjector,
      SearchLoadingVideoFragment_GeneratedInjector,
      ChatReportFragment_GeneratedInjector,
      ChatReviewFragment_GeneratedInjector,
      SearchFilterDialog_GeneratedInjector,
      AcceptedCommentListFragment_GeneratedInjector,
      CommentListFragment_GeneratedInjector,
      CommunityMainFragment_GeneratedInjector,
      DetailAnswerFragment_GeneratedInjector,
      DetailFeedFragment_GeneratedInjector,
      FeedListFragment_GeneratedInjector,
      SearchResultFragment_GeneratedInjector,
      WriteCommunityFragment_GeneratedInjector,
      EnglishTranslateEditFragment_GeneratedInjector,
      EnglishTranslateFragment_GeneratedInjector,
      BusinessFragment_GeneratedInjector,
      MainHomeFragment_GeneratedInjector,
      SchoolExamTabFragment_GeneratedInjector,
      HomeTutorInfoFragment_GeneratedInjector,
      HomeTutorReviewFragment_GeneratedInjector,
      HomeTutorTeacherFragment_GeneratedInjector,
      TeacherContentFragment_GeneratedInjector,
      MainFeedFragment_GeneratedInjector,
      NoticeDialogFragment_GeneratedInjector,
      NoticeDialogTabletFragment_GeneratedInjector,
      NewServiceNoticeDialogFragment_GeneratedInjector,
      StudyFragment_GeneratedInjector,
      TutorFragment_GeneratedInjector,
      AnswerExplanationFragment_GeneratedInjector,
      ProfileFixFragment_GeneratedInjector,
      ProfileMembershipFragment_GeneratedInjector,
      ReviewNoteHomeFragment_GeneratedInjector,
      SchoolExamWebViewFragment_GeneratedInjector,
      CoinMissionFragment_GeneratedInjector,
      CoinGifticonFragment_GeneratedInjector,
      CoinHistoryFragment_GeneratedInjector,
      CoinMembershipFragment_GeneratedInjector,
      TeacherProfileDialog_GeneratedInjector,
      ChannelBookFragment_GeneratedInjector,
      ChannelHomeFragment_GeneratedInjector,
      ChannelVideoFragment_GeneratedInjector,
      ConceptInfoAllFragment_GeneratedInjector,
      ConceptInfoBookFragment_GeneratedInjector,
      ConceptInfoVideoFragment_GeneratedInjector,
      ConceptWebViewFragment_GeneratedInjector,
      ScrapContentsBookFragment_GeneratedInjector,
      ScrapContentsVideoFragment_GeneratedInjector,
      TextSearchResultFragment_GeneratedInjector,
      com.tortario.scanner.ui.fragment.CameraFragment_GeneratedInjector,
      ConfirmFragment_GeneratedInjector,
      CropFragment_GeneratedInjector,
      CropModifyConfirmFragment_GeneratedInjector,
      FailFragment_GeneratedInjector,
      ModifyFragment_GeneratedInjector,
      MultiImageCropFragment_GeneratedInjector,
      PdfUploadFragment_GeneratedInjector,
      ProblemInformationFragment_GeneratedInjector,
      SelectPictureTypeBottomSheetDialog_GeneratedInjector,
      SolutionInformationFragment_GeneratedInjector,
      Step1or2Fragment_GeneratedInjector,
      SuccessFragment_GeneratedInjector,
      UploadFragment_GeneratedInjector,
      ScrapNoteCardListFragment_GeneratedInjector,
      ScrapNoteMainFragment_GeneratedInjector,
      ScrapNoteModeDialogFragment_GeneratedInjector,
      ScrapNoteSearchDialogFragment_GeneratedInjector,
      ScrapNoteCardEditFragment_GeneratedInjector,
      ScrapNoteCardViewFragment_GeneratedInjector,
      AdPlaceHolderDialogFragment_GeneratedInjector,
      ServiceFragment_GeneratedInjector,
      DebugSettingsFragment_GeneratedInjector,
      NotificationSettingsFragment_GeneratedInjector,
      SettingFragment_GeneratedInjector,
      StudyRecordFragment_GeneratedInjector,
      StudyRoomFragment_GeneratedInjector,
      InviteGroupFragment_GeneratedInjector,
      StudyGroupRankingPageFragment_GeneratedInjector,
      c_2,
      jp.a_2.b_2,
      np.a_2 {
    // Contributes no members beyond those of ip.c_2. Implementations must meet only that
    // interface, and changing the supertype changes their obligations.
    public interface Builder extends ip.c_2 {
    }
  }

  /**
   * Lists the four injector interfaces for the view types: DrawingOmrView, SingleProblemOmrView,
   * NumberKeypadView and QNote. The bare e_2 here resolves to gp.e_2 through the import. That
   * import is also why ActivityC has to spell out jp.e_2: writing e_2 there would have named this
   * gp type instead.
   */
  public abstract static class ViewC implements DrawingOmrView_GeneratedInjector,
      SingleProblemOmrView_GeneratedInjector,
      NumberKeypadView_GeneratedInjector,
      QNote_GeneratedInjector,
      e_2,
      np.a_2 {
    /**
     * Extends ip.e_2 and declares nothing else. Note that ip.e_2 and gp.e_2 are different types
     * even though both are called e_2; only the gp one is imported.
     */
    public interface Builder extends ip.e_2 {
    }
  }

  /**
   * Lists no injector interfaces, only f_2 and d_2.b_2 plus np.a_2. Through the imports these
   * resolve to gp.f_2 and to the nested b_2 of jp.d_2, so a subclass owes just the members of
   * those types and np.a_2.
   */
  public abstract static class ViewModelC implements f_2,
      d_2.b_2,
      np.a_2 {
    /**
     * Declares nothing beyond ip.f_2, so that interface alone sets what an implementation must
     * provide.
     */
    public interface Builder extends ip.f_2 {
    }
  }

  /**
   * Lists the three injector interfaces for the service types: QandaFirebaseMessagingService,
   * QandaShortcutNotificationService and TimerNotificationService. gp.d_2 is written fully
   * qualified because the bare name d_2 is bound by import to jp.d_2. Writing d_2 here would still
   * compile, but it would make ServiceC implement the jp type instead of the gp one.
   */
  public abstract static class ServiceC implements QandaFirebaseMessagingService_GeneratedInjector,
      QandaShortcutNotificationService_GeneratedInjector,
      TimerNotificationService_GeneratedInjector,
      gp.d_2,
      np.a_2 {
    /**
     * Extends ip.d_2 with no additions. Its supertype shares the simple name d_2 with two other
     * types in the holders above, so keep the package prefix when editing it.
     */
    public interface Builder extends ip.d_2 {
    }
  }

  /**
   * Lists no injector interfaces. The bare b_2 resolves to gp.b_2 through the import, and the
   * other two entries are nested types of kp.a_2 and kp.c_2. kp.c_2.c_3 here and kp.c_2.a_2 in
   * SingletonC are different members of the same kp.c_2 type, so the two holders implement
   * distinct interfaces despite the shared outer name.
   */
  public abstract static class ActivityRetainedC implements b_2,
      kp.a_2.a_3,
      kp.c_2.c_3,
      np.a_2 {
    /**
     * Adds nothing to ip.b_2, so implementations must meet exactly that interface. ip.b_2 and
     * gp.b_2 are separate types with the same simple name.
     */
    public interface Builder extends ip.b_2 {
    }
  }

  /**
   * Declares no members and extends nothing, so a type that implements it takes on no obligations.
   * Its name matches the ViewWithFragmentC holder.
   */
  public interface ViewWithFragmentCBuilderModule {
  }

  /**
   * Empty like the other BuilderModule interfaces. Its name matches FragmentC, and adding methods
   * here would oblige any implementer to supply them.
   */
  public interface FragmentCBuilderModule {
  }

  /**
   * Has no members or supertypes. Its name matches ViewC.
   */
  public interface ViewCBuilderModule {
  }

  /**
   * Has no members or supertypes. Its name matches ViewModelC.
   */
  public interface ViewModelCBuilderModule {
  }

  /**
   * Has no members or supertypes. Its name matches ActivityC.
   */
  public interface ActivityCBuilderModule {
  }

  /**
   * Has no members or supertypes. Its name matches ActivityRetainedC.
   */
  public interface ActivityRetainedCBuilderModule {
  }

  /**
   * Has no members or supertypes. Its name matches ServiceC. SingletonC is the one holder with no
   * BuilderModule counterpart, in line with it being the only holder without a nested Builder.
   */
  public interface ServiceCBuilderModule {
  }
}
