package com.tortario.search.domain.interfaces

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent
import com.tortario.qanda.domain.common.model.webview.BottomDimColor
import com.tortario.qanda.domain.common.model.webview.NavigationInfo
import com.tortario.qanda.domain.common.model.webview.WebViewAccuracyFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewAdFreeTimeSale
import com.tortario.qanda.domain.common.model.webview.WebViewAdPopcornSSP
import com.tortario.qanda.domain.common.model.webview.WebViewAdPopcornSSPMaterial
import com.tortario.qanda.domain.common.model.webview.WebViewConceptBookDetail
import com.tortario.qanda.domain.common.model.webview.WebViewDetailSolution
import com.tortario.qanda.domain.common.model.webview.WebViewEditExpression
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewImages
import com.tortario.qanda.domain.common.model.webview.WebViewOpenPaywallPopup
import com.tortario.qanda.domain.common.model.webview.WebViewOtherSolution
import com.tortario.qanda.domain.common.model.webview.WebViewPopup
import com.tortario.qanda.domain.common.model.webview.WebViewResultFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewScrapNote
import com.tortario.qanda.domain.common.model.webview.WebViewSearch2Something
import com.tortario.qanda.domain.common.model.webview.WebViewSearchResultShare
import com.tortario.qanda.domain.common.model.webview.WebViewVideoDetail

interface SearchWebViewEvent : QandaWebViewEvent {
    fun showLoading()
    fun hideLoading()
    fun showPopup(webViewPopup: WebViewPopup)
    fun showAccuracyFeedback(webViewAccuracyFeedback: WebViewAccuracyFeedback)
    fun showResultFeedback(webViewResultFeedback: WebViewResultFeedback)
    fun editExpression(webViewEditExpression: WebViewEditExpression)
    fun onBackPressed2()
    fun setBottomDimColor(webViewDimColor: BottomDimColor)
    fun showErrorDialog()
    fun dismissDialog()
    fun openDetailSolution(webViewDetailSolution: WebViewDetailSolution)
    fun openSearch2Something(webViewSearch2Something: WebViewSearch2Something)
    fun openOtherSolution(webViewOtherSolution: WebViewOtherSolution)
    fun openVideoDetail(webViewVideoDetail: WebViewVideoDetail)
    fun openConceptBookDetail(webViewConceptBookDetail: WebViewConceptBookDetail)
    fun openExplanationVideo(webViewExplanationVideo: WebViewExplanationVideo)
    fun openScrapNote(webViewScrapNote: WebViewScrapNote)
    fun navigate(navigationInfo: NavigationInfo)
    fun finishActivity()
    fun showImages(webViewImages: WebViewImages)
    fun showLoginRequired()
    fun shareSearchResult(webViewSearchResultShare: WebViewSearchResultShare)
    fun closeWebView()
    fun reloadPage()
    fun loadQandaTeacherRewardAd()
    fun openRewardAd()

    fun openPaywallPopup(webViewOpenPaywallPopup: WebViewOpenPaywallPopup)
    fun showAdFreeTimeSale(webViewAdFreeTimeSale: WebViewAdFreeTimeSale)

    /*
     * AD
     */
    fun showPopcornBanner(webViewAdPopcornSSP: WebViewAdPopcornSSP)
    fun showPopcornInterstitial(webViewAdPopcornSSP: WebViewAdPopcornSSP)
    fun showPopcornMaterial(webViewAdPopcornSSPMaterial: WebViewAdPopcornSSPMaterial)
    fun showPopcornAd(webViewAdPopcornSSP: WebViewAdPopcornSSP)
}
