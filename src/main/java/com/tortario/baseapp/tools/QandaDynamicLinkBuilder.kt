package com.tortario.baseapp.tools

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import jm.b_2
import jm.c_2
import jm.d_2
import jm.e_2
import jm.f_2
import jm.g_2
import re0.a_2
import util.logEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class QandaDynamicLinkBuilder(private val context: Context, linkSuffix: String) {

    private var dynamicLink: c_2 = g_2.c()
        .a().c("https://dynamic-links.example")
        .f(Uri.parse("https://deeplink.example/$linkSuffix"))

    /**
     * Reported with every tracked link, and stays "unknown" unless setCampaign runs first.
     */
    private var campaign = "unknown"

    /**
     * The callback receives null when the failure listener fires or when reading the link throws.
     * A null link from n0 is still tracked, appearing as the text "null", and is passed on as
     * null.
     */
    fun createShortLink(onLinkCreated: (String?) -> Unit) {
        dynamicLink
            .a()
            .f { exception ->
                a_2.d(exception)
                onLinkCreated(null)
            }
            .i { shortDynamicLink ->
                runCatching { shortDynamicLink.n0() }
                    .onSuccess { uri ->
                        val link = uri?.toString()
                        trackLinkCreation(link)
                        onLinkCreated(link)
                    }
                    .onFailure { e ->
                        a_2.d(e)
                        onLinkCreated(null)
                    }
            }
    }

    fun shareDynamicLink(shareMenuTitle: String, appendWithLink: String, excludePackagePrefixes: List<String>) {
        dynamicLink
            .a()
            .f { exception ->
                a_2.d(exception)
            }
            .i { shortDynamicLink ->
                runCatching {
                    shortDynamicLink.n0()!!
                }.onSuccess { uri ->
                    trackLinkCreation(uri.toString())
                    showShareMenu(
                        shareMenuTitle,
                        "$appendWithLink$uri",
                        excludePackagePrefixes
                    )
                }.onFailure { e ->
                    a_2.d(e)
                }
            }
    }

    /**
     * Suspends until one listener resumes the continuation. Failure rethrows the listener's
     * exception and success returns the link text. A null link is tracked as "null" and then
     * resumes with the NullPointerException from !!.
     */
    suspend fun awaitShortLink(): String {
        return suspendCoroutine { continuation ->
            dynamicLink.a()
                .f(ShortLinkFailureListener(continuation))
                .i {
                    trackLinkCreation("${it.n0()}")
                    continuation.resumeWith(
                        runCatching {
                            it.n0()!!.toString()
                        }
                    )
                }
        }
    }

    private fun trackLinkCreation(link: String?) {
        logEvent(
            context, "create_dynamic_link",
            "link" to "$link",
            "campaign" to campaign,
        )
    }

    fun setAndroidMinVersion(minVersion: Int? = null): QandaDynamicLinkBuilder {
        dynamicLink = dynamicLink
            .b(
                b_2.a_2(APP_PACKAGE).apply {
                    // The minimum version is added only when one is given; null leaves it out.
                    minVersion?.let { version ->
                        b(version)
                    }
                }.a()
            )
        return this
    }

    fun setCampaign(campaign: String): QandaDynamicLinkBuilder {
        // Also stored for trackLinkCreation; the builder receives two fixed strings plus the
        // campaign.
        this.campaign = campaign
        dynamicLink = dynamicLink
            .d(
                d_2.a_2()
                    .d("sharing")
                    .c("dynamic_link")
                    .b(campaign)
                    .a()
            )
        return this
    }

    fun setIosParameters(iosFallbackUrl: String?): QandaDynamicLinkBuilder {
        dynamicLink = dynamicLink
            .e(
                e_2.a_2("IOS_BUNDLE_ID")
                    .b("APP_STORE_ID")
                    .apply {
                        iosFallbackUrl?.let { url ->
                            c(url)
                        }
                    }
                    .a()
            )
        return this
    }

    fun setSocialMetaTags(
        title: String,
        description: String?,
        imageUrl: String?,
    ): QandaDynamicLinkBuilder {
        dynamicLink = dynamicLink
            .g(
                f_2.a_2()
                    .d(title)
                    .apply {
                        // Only the title is always set. The image URL is parsed to a Uri, and it
                        // and the description are added only when non-null.
                        imageUrl?.let { url ->
                            c(Uri.parse(url))
                        }
                        description?.let { desc ->
                            b(desc)
                        }
                    }.a()
            )
        return this
    }

    fun showShareMenu(
        shareMenuTitle: String,
        shareText: String,
        excludePackagePrefixes: List<String>,
    ) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }

        // Lists every activity that accepts plain-text ACTION_SEND, the set that both branches
        // filter by package prefix.
        val infos = context.packageManager.queryIntentActivities(shareIntent, 0)

        // Before API 24 the chooser cannot exclude components, so only the allowed targets are offered
        val chooserIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A package is excluded if it starts with any prefix, so "com.example" drops
            // com.example.chat; an empty prefix list excludes nothing.
            val blackList = infos.asSequence().filter { info ->
                excludePackagePrefixes.any { noAcceptPackage -> info.activityInfo.packageName.startsWith(noAcceptPackage) }
            }.map { info ->
                ComponentName(info.activityInfo.packageName, info.activityInfo.name)
            }.toList().toTypedArray()

            Intent.createChooser(shareIntent, shareMenuTitle).apply {
                putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, blackList)
            }
        } else {
            val targetShareIntents = infos.asSequence().filter { info ->
                excludePackagePrefixes.all { noAcceptPackage -> !info.activityInfo.packageName.startsWith(noAcceptPackage) }
            }.map { info ->
                Intent(Intent.ACTION_SEND).apply {
                    component = ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "text/plain"
                }
            }.toList().toMutableList()

            // When every target is excluded, no chooser is shown at all.
            if (targetShareIntents.isEmpty()) return

            // The first allowed target becomes the chooser's main intent and the rest are offered
            // as extra initial entries.
            Intent.createChooser(targetShareIntents.removeAt(0), shareMenuTitle).apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toTypedArray())
            }
        }

        context.startActivity(chooserIntent)
    }

    private class ShortLinkFailureListener(
        private val continuation: Continuation<String>,
    ) : sj.e_2 {
        /**
         * Resuming with a failure makes awaitShortLink throw this exception to its caller.
         */
        override fun b(exception: Exception) {
            a_2.d(exception)
            continuation.resumeWith(Result.failure(exception))
        }
    }

    companion object {
        private const val APP_PACKAGE = "ANDROID_PACKAGE_NAME"
    }
}
