package ads.adcall

import android.net.Uri
import app.network.UrlBuilder
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.internal.CancellationToken
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.deferred.Deferred
import com.naver.gfpsdk.internal.network.HttpMethod
import com.naver.gfpsdk.internal.network.HttpRequestProperties
import com.naver.gfpsdk.internal.network.g_2
import com.naver.gfpsdk.internal.properties.AdvertisingId
import com.naver.gfpsdk.internal.properties.ApplicationProperties
import com.naver.gfpsdk.internal.properties.DeviceProperties
import com.naver.gfpsdk.internal.properties.SdkProperties
import com.naver.gfpsdk.internal.properties.UserProperties
import com.naver.gfpsdk.internal.services.BaseRequest
import com.naver.gfpsdk.internal.services.Request
import com.naver.gfpsdk.internal.util.Validate
import tasks2.DeferredCallbacks
import tasks2.ExceptionCallback
import tasks2.SuccessCallback

internal class AdCallRequest(val adParam: AdParam,
        val sdkProperties: SdkProperties,
        val applicationProperties: ApplicationProperties,
        val userProperties: UserProperties,
        val deviceProperties: DeviceProperties,
        override val cancellationToken: CancellationToken?) : BaseRequest(cancellationToken) {

    init {
        if (!rawRequestPropertiesDcs.deferred.isComplete) {
            DeferredCallbacks.addFailureCallback(
                    DeferredCallbacks.addSuccessCallback(InternalGfpSdk.getCachedAdvertisingId(), object : SuccessCallback<AdvertisingId> {
                        override fun onSuccess(result: AdvertisingId) {
                            val gfpServerUrl: String = Gfp.Api.getGfpServerUrl()
                            val urlBuilder = UrlBuilder.fromUrl(gfpServerUrl)
                            val path = when (Gfp.b_2.a) {
                                Gfp.c_2.DEV_INT, Gfp.c_2.TEST_INT, Gfp.c_2.REAL_INT -> ""
                                else -> ""
                            }
                            urlBuilder.appendPath(arrayOf(path))
                            urlBuilder.appendQuery(adParam.adUnitId, "")
                            urlBuilder.appendQuery(adParam.refererPageUrl, "")
                            urlBuilder.appendQuery(adParam.currentPageUrl, "")
                            urlBuilder.appendQuery(adParam.customParameter, "")
                            urlBuilder.appendQuery(adParam.prebidParameter, "")
                            urlBuilder.appendQuery(adParam.apsParameter, "")
                            urlBuilder.appendQuery(adParam.fanBidParameter, "")
                            urlBuilder.appendQuery(adParam.vsi, "")
                            urlBuilder.appendQuery(adParam.vri, "")
                            urlBuilder.appendQuery(adParam.vcl, "")
                            urlBuilder.appendQuery(adParam.vsd, "")
                            urlBuilder.appendQuery(adParam.vrr, "")
                            urlBuilder.appendQuery(adParam.blockAdvertiser, "")
                            urlBuilder.appendQuery(adParam.blockExtension, "")
                            urlBuilder.appendQuery(result.advertiserId, "")
                            // 1 when ad tracking is limited, 0 when it is not or unknown
                            urlBuilder.appendQuery(result.isLimitAdTracking?.compareTo(false) ?: 0, "oo")
                            urlBuilder.appendQuery(sdkProperties.sdkVersion, "")
                            urlBuilder.appendQuery("Android", "")
                            urlBuilder.appendQuery(applicationProperties.version, "")
                            urlBuilder.appendQuery(applicationProperties.name, "")
                            urlBuilder.appendQuery(userProperties.deviceIp, "")
                            urlBuilder.appendQuery(userProperties.id, "uid")
                            urlBuilder.appendQuery(userProperties.yob, "")
                            urlBuilder.appendQuery(userProperties.country, "")
                            urlBuilder.appendQuery(userProperties.language, "")
                            urlBuilder.appendQuery(userProperties.gender?.code, "")
                            urlBuilder.appendQuery(deviceProperties.language, "")
                            urlBuilder.appendQuery(deviceProperties.location?.latitude, "")
                            urlBuilder.appendQuery(deviceProperties.location?.longitude, "")
                            val appSetId = result.appSetId?.takeIf { !it.isBlank() }
                            if (appSetId != null) {
                                urlBuilder.appendQuery(appSetId, "")
                                urlBuilder.appendQuery(2, "")
                            }
                            urlBuilder.appendQuery(sdkProperties.isGfpTest, "")
                            urlBuilder.appendQuery(sdkProperties.omidPartnerName, "")
                            urlBuilder.appendQuery(sdkProperties.sdkVersion, "")
                            urlBuilder.appendQuery(deviceProperties.networkType, "")
                            val uri: Uri = Validate.checkNotNull(urlBuilder.build())
                            val headers = g_2()
                            headers.b("User-Agent", userProperties.userAgent)
                            val cookieString = userProperties.cookieString
                            if (cookieString != null) {
                                headers.b("Cookie", cookieString)
                            }
                            rawRequestPropertiesDcs.trySetResult(HttpRequestProperties.Builder().uri(uri).method(HttpMethod.GET).headers(headers).build())
                        }
                    }),
                    object : ExceptionCallback {
                        override fun onFailure(exception: Exception) {
                            rawRequestPropertiesDcs.setException(IllegalStateException("Can't create rawRequest $exception"))
                        }
                    })
        }
    }

    override val rawRequestProperties: Deferred<HttpRequestProperties> = rawRequestPropertiesDcs.deferred

    override fun toString(): String {
        return "AdCallRequest(adParam=$adParam, sdkProperties=$sdkProperties, applicationProperties=$applicationProperties, userProperties=$userProperties, deviceProperties=$deviceProperties, cancellationToken=$cancellationToken)"
    }

    override fun hashCode(): Int {
        var result = adParam.hashCode()
        result = 31 * result + sdkProperties.hashCode()
        result = 31 * result + applicationProperties.hashCode()
        result = 31 * result + userProperties.hashCode()
        result = 31 * result + deviceProperties.hashCode()
        result = 31 * result + if (cancellationToken != null) cancellationToken.hashCode() else 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AdCallRequest) {
                if (adParam == other.adParam && sdkProperties == other.sdkProperties && applicationProperties == other.applicationProperties && userProperties == other.userProperties && deviceProperties == other.deviceProperties && cancellationToken == other.cancellationToken) {
                    return true
                }
            }
            return false
        } else {
            return true
        }
    }

    internal class AdCallRequestFactory(val adParam: AdParam) : Request.Factory {

        override fun create(token: CancellationToken?): Request {
            return AdCallRequest(adParam, InternalGfpSdk.getSdkProperties(), InternalGfpSdk.getApplicationProperties(), InternalGfpSdk.getUserProperties(), InternalGfpSdk.getDeviceProperties(), token)
        }
    }
}
