/*
 * Manages OMID support for ad markup. activate loads a raw JavaScript resource into shared state,
 * initializes the OMID SDK and stores its status in isEnabled. Both inject methods check that flag
 * through isActivated, and return the markup unchanged while inactive or when injection throws.
 * The partner is built once, from the SDK properties' partner name and SDK version.
 */
package com.naver.gfpsdk.internal.omid

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import androidx.preference.q_2
import com.igaworks.ssp.R
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.InternalGfpSdk
import java.io.IOException
import java.nio.charset.Charset
import omidinit.OmidSdkInitializer
import omidpartner.Partner
import omidutils.ArgChecks

@Keep
internal object OmidManager {
    private const val LOG_TAG = "OmidManager"
    /**
     * Used as script content so that PLACE_HOLDER_TAG can find it in the output, which means the
     * two constants must stay in sync.
     */
    private const val REPLACEMENT = "2s2g3n10vsh_yyj_hve_sj9"
    @VisibleForTesting
    internal const val PLACE_HOLDER_TAG =
        "<script type=\"text/javascript\">$REPLACEMENT</script>"

    internal val partner: Partner

    @VisibleForTesting
    internal var isEnabled = false
    internal var omidJavaScriptString = ""

    /**
     * Runs on first access of the object and checks the name and version before partner is
     * assigned.
     */
    init {
        InternalGfpSdk.apply {
            val partnerName = sdkProperties.omidPartnerName
            val partnerVersion = sdkProperties.sdkVersion
            ArgChecks.requireNotEmpty(partnerName, "Name is null or empty")
            ArgChecks.requireNotEmpty(partnerVersion, "Version is null or empty")
            partner = Partner(partnerName, partnerVersion)
        }
    }

    @JvmStatic
    fun activate(applicationContext: Context) {
        if (isActivated()) {
            GfpLogger.d(LOG_TAG, "[OMID] Already activated")
            return
        }
        // The script is loaded before initialization, so it is ready once isEnabled turns true. An
        // IllegalArgumentException from either step leaves the manager disabled.
        try {
            omidJavaScriptString = getOmidJs(applicationContext)
            OmidSdkInitializer.initialize(applicationContext)
            isEnabled = OmidSdkInitializer.Status.enabled
            GfpLogger.d(LOG_TAG, "[OMID] Activated($isEnabled)")
        } catch (e: IllegalArgumentException) {
            isEnabled = false
            GfpLogger.e(LOG_TAG, "[OMID] Failed to activate. ", e)
        }
    }

    @JvmStatic
    internal fun getOmidJs(context: Context): String {
        return try {
            with(context) {
                // The buffer is sized from available() and filled by one read. The use block
                // closes the stream, and an IOException yields an empty string instead of
                // propagating.
                resources.openRawResource(R.raw.omsdk_v1).use { omidJavascript ->
                    omidJavascript.available().let {
                        val buffer = ByteArray(it)
                        val size = omidJavascript.read(buffer)
                        String(buffer, 0, size, Charset.defaultCharset())
                    }
                }
            }
        } catch (e: IOException) {
            GfpLogger.e("OmidJsLoader", "[OMID] Fail to load the base javascript", e)
            ""
        }
    }

    @JvmStatic
    fun injectOmidScriptToAdm(adm: String): String {
        val isActivate = isActivated()
        // Only IllegalArgumentException and IllegalStateException fall back to adm below; any
        // other exception propagates.
        if (isActivate == false) {
            GfpLogger.w(LOG_TAG, "[OMID] Not Enabled but calling injectOmidScriptToAdm")
            return adm
        }

        return try {
            q_2.w(omidJavaScriptString, adm)
        } catch (e: IllegalArgumentException) {
            GfpLogger.e(LOG_TAG, "[OMID] Failed to inject script to ADM. ", e)
            adm
        } catch (e: IllegalStateException) {
            GfpLogger.e(LOG_TAG, "[OMID] Failed to inject script to ADM. ", e)
            adm
        }
    }

    @JvmStatic
    fun injectScriptUrlToAdm(adm: String, scriptUrl: String): String {
        if (!isActivated()) {
            return adm
        }

        // If the output of q_2.w contains PLACE_HOLDER_TAG, that tag becomes a script element
        // whose src is scriptUrl. If the tag is absent, replace returns an equal string, takeIf
        // yields null, and the original adm is returned.
        return try {
            // Inject a placeholder script first, then swap its tag for the external script reference
            "<script src=\"$scriptUrl\"></script>".let { script ->
                q_2.w(REPLACEMENT, adm).let { modifiedHtml ->
                    modifiedHtml.replace(PLACE_HOLDER_TAG, script).takeIf { it != modifiedHtml }
                } ?: adm
            }
        } catch (e: IllegalArgumentException) {
            GfpLogger.e(LOG_TAG, "[OMID] Failed to inject script URL to ADM. ", e)
            adm
        } catch (e: IllegalStateException) {
            GfpLogger.e(LOG_TAG, "[OMID] Failed to inject script URL to ADM. ", e)
            adm
        }
    }

    @JvmStatic
    fun isActivated(): Boolean {
        return isEnabled
    }
}
