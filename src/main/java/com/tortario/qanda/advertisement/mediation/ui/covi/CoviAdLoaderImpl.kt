/*
 * Loads a Covi VAST ad and falls back to the waterfall ad when the preload reports failure. loadAd
 * runs on a private IO scope: it reads the mediation material, fetches the advertising id, builds
 * a VastRequest, stores it on the shared CoviLoader, and enqueues an OkHttp call through the
 * Firebase performance wrapper. That call's callback chain ends in a CoviPreloadListener that
 * holds the suspended continuation. The CoviLoader's uiState and loadStartTime are shared:
 * getUiState reads the state, while trackScreen and loadAd reset it to Loading.
 */
package com.tortario.qanda.advertisement.mediation.ui.covi

import android.content.Context
import android.os.SystemClock
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.tortario.qanda.advertisement.common.ui.BaseAdLoader
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.advertisement.utils.covi.CoviLoader
import com.tortario.qanda.advertisement.utils.covi.CoviPreloadListener
import com.tortario.qanda.baseapp.util.toCoreState
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.app.usecase.GetAdvertisingIdUseCase
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.co.dorlaro.covivast.CoviException
import vast.CydeTixCallback
import vast.VastRequest
import vast.loader.VastLoader
import vast.loader.VastResponseCallback
import okhttp3.Request

class CoviAdLoaderImpl @Inject constructor(
    private val coviLoader: CoviLoader,
    private val searchAdManagerDelegate: SearchAdManagerDelegate,
    private val getAdvertisingIdUseCase: GetAdvertisingIdUseCase,
) : BaseAdLoader {

    /**
     * SupervisorJob keeps one failed load from cancelling other loads on this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The mediation key is ignored, so every key reports the same converted loader state.
     */
    override fun getUiState(mediationKey: MediationKey): UiState {
        return coviLoader.uiState.value.toCoreState()
    }

    override fun trackScreen(screenName: ScreenName) {
        // TODO 스크린 별로 관리를 해야할 수 있겠다. 현재는 스크린 이름 사용하지 않으므로 Loading 처리만 한다
        coviLoader.uiState.value = com.tortario.qanda.baseapp.util.UiState.Loading
        // Zero marks no load in progress, in contrast to the elapsedRealtime stamp loadAd sets.
        coviLoader.loadStartTime = 0L
    }

    override fun loadAd(adSupply: AdSupplyParcel, screenName: ScreenName, context: Context?) {
        scope.launchCoroutine {
            val ad = adSupply.ad
            // Without mediation material nothing is requested and no waterfall fallback happens.
            val material = ad.mediationMaterial ?: return@launchCoroutine

            val preloadTimeout = material.preloadTimeout
            val adid = getAdvertisingIdUseCase()

            // Suspends until the preload listener resumes the continuation with true or false;
            // cancelling the coroutine ends the wait.
            val success = suspendCancellableCoroutine<Boolean> { cont ->
                coviLoader.uiState.value = com.tortario.qanda.baseapp.util.UiState.Loading
                // elapsedRealtime is monotonic, so wall-clock changes do not skew the measured
                // load time.
                coviLoader.loadStartTime = SystemClock.elapsedRealtime()

                val envFixed = "prod".lowercase(Locale.ROOT).trim()
                // With this literal the type resolves to prod; any value other than dev or prod
                // would fall back to dev.
                val type = if (envFixed == "dev" || envFixed == "prod") envFixed else "dev"
                // A null advertising id becomes empty, and the adid parameter is then left out of
                // the URL.
                val adidFixed = adid ?: ""
                // The timeout is floored at 1000: 500 becomes 1000, while 3000 stays 3000.
                val offTimerFixed = preloadTimeout.takeIf { it >= 1_000L } ?: 1_000L
                // Resolves to atp here; any value other than atp or ctp would become ctp.
                val playTy = "atp".lowercase(Locale.ROOT).trim().let {
                    when (it) {
                        "atp", "ctp" -> it
                        else -> "ctp"
                    }
                }

                val config = VastRequest(type, "your-pcode", "education", "a", 2, 0, "", adidFixed, playTy, offTimerFixed)
                // Stored on the shared loader before the request is sent.
                coviLoader.vastAd = config

                val listener = CoviPreloadListener(coviLoader, cont)
                val covivast = VastLoader(config)
                val parsingListener = CydeTixCallback(listener)

                // The endpoint depends on the request type; any other type throws CoviException
                // inside the suspend block, before a request is enqueued.
                val restUrl = when (covivast.request.type) {
                    "dev" -> "https://covi-plat-vast.beta.dorlaro.co.kr/vast/vast.covi"
                    "prod" -> "https://cnp-vast.dorlaro.co.kr/vast/vast.covi"
                    else -> throw CoviException("type에 정의되지 않은 값을 설정했습니다.")
                }

                // The type goes first, then pcode, category, dty and browser are always appended.
                var requestUrl = "$restUrl?type=${covivast.request.type}"

                //applyParameters
                requestUrl += "&pcode=${covivast.request.pcode}"
                requestUrl += "&category=${covivast.request.category}"
                requestUrl += "&dty=${covivast.request.dty}"
                requestUrl += "&browser=${covivast.request.browser}"

                // Age, gender and adid are added only when set: age above zero, gender and adid
                // non-empty.
                if (covivast.request.age > 0) requestUrl += "&age=${covivast.request.age}"
                if (covivast.request.gender.isNotEmpty()) requestUrl += "&gender=${covivast.request.gender}"
                if (covivast.request.adid.isNotEmpty()) requestUrl += "&adid=${covivast.request.adid}"

                val requestBuilder = Request.Builder()
                requestBuilder.url(requestUrl)

                val request = requestBuilder.build()

                val callback = VastResponseCallback(parsingListener, covivast)
                // The call is asynchronous; the coroutine stays suspended without blocking a
                // thread until the callback chain resumes it.
                FirebasePerfOkHttpClient.enqueue(covivast.httpClient.newCall(request), callback)
            }

            // On failure, the waterfall ad is loaded through the search delegate with the same
            // screen and request id; with no waterfall ad the load just ends.
            if (!success) {
                val waterfall = adSupply.waterfallAd ?: return@launchCoroutine
                val adParcel = AdSupplyParcel(waterfall, adSupply.screen, adSupply.requestUuid, null)
                searchAdManagerDelegate.loadAd(screenName, adParcel)
            }
        }
    }
}
