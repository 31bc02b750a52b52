/*
 * Builds Firebase short dynamic links to a path under a fixed domain and delivers them to a
 * callback, to a coroutine, or to a share chooser. The constructor starts a DynamicLink builder
 * with the domain prefix and the deep link. Each set method replaces firebaseDynamicLink with the
 * builder returned by the Firebase setter, so optional parameters must be set before a build
 * method runs. Each build method sends its own buildShortDynamicLink request, so calling two of
 * them requests the link twice. The context is used only by buildAndOpenShareMenu, to query share
 * targets and start the chooser.
 */
package com.tortario.qanda.baseapp.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class QandaDynamicLinkBuilder(
    val context: Context,
    linkSuffix: String,
) {
    /**
     * Mutable builder state; every setter reassigns it and every build method reads it.
     */
    private var firebaseDynamicLink =
        FirebaseDynamicLinks.getInstance().createDynamicLink().apply {
            val dynamicLinkPrefix = "https://links.example"
            val dynamicLinkDomain = "https://app.example"

            setDomainUriPrefix(dynamicLinkPrefix)
            setLink(Uri.parse("$dynamicLinkDomain/$linkSuffix"))
        }

    /**
     * Source and medium are fixed to "sharing" and "dynamic_link"; only the campaign varies per
     * call.
     */
    fun setGoogleAnalyticsParams(campaign: String) {
        firebaseDynamicLink = firebaseDynamicLink.setGoogleAnalyticsParameters(
            DynamicLink.GoogleAnalyticsParameters.Builder()
                .setSource(sharing)
                .setMedium(dynamic_link)
                .setCampaign(campaign)
                .build(),
        )
    }

    /**
     * The title is always set. The description and image are added only when non-null, and the
     * image string is parsed into a Uri.
     */
    fun setSocialMetaTagParams(
        title: String,
        description: String? = null,
        imageUrl: String? = null,
    ) {
        firebaseDynamicLink = firebaseDynamicLink.setSocialMetaTagParameters(
            DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(title)
                .apply {
                    imageUrl?.let {
                        setImageUrl(Uri.parse(it))
                    }
                    description?.let {
                        setDescription(it)
                    }
                }
                .build(),
        )
    }

    /**
     * The Android package is the fixed appPackage constant. A minimum version code is added only
     * when one is given.
     */
    fun setAndroidParams(minVersion: Int? = null) {
        firebaseDynamicLink = firebaseDynamicLink.setAndroidParameters(
            DynamicLink.AndroidParameters.Builder(appPackage)
                .apply {
                    if (minVersion != null) {
                        setMinimumVersion(minVersion)
                    }
                }
                .build(),
        )
    }

    /**
     * The fixed bundle id and App Store id are always set. The minimum version string is added
     * only when one is given.
     */
    fun setIosParams(iosMinVersion: String? = null) {
        firebaseDynamicLink = firebaseDynamicLink.setIosParameters(
            DynamicLink.IosParameters.Builder(iosAppPackage)
                .setAppStoreId(iosAppStoreIdValue)
                .apply {
                    if (iosMinVersion != null) {
                        setMinimumVersion(iosMinVersion)
                    }
                }
                .build(),
        )
    }

    /**
     * onLinkCreated receives null when the request fails or reading shortLink throws. Otherwise it
     * receives the link as a string, which is also null if shortLink is null.
     */
    fun build(
        onLinkCreated: (String?) -> Unit,
    ) {
        firebaseDynamicLink.buildShortDynamicLink()
            .addOnFailureListener { onLinkCreated.invoke(null) }
            .addOnSuccessListener { shortDynamicLink ->
                runCatching {
                    shortDynamicLink.shortLink
                }.onSuccess {
                    onLinkCreated.invoke(it?.toString())
                }.onFailure {
                    Timber.d(it)
                    onLinkCreated.invoke(null)
                }
            }
    }

    /**
     * Suspends until the request completes. It resumes with the task's exception on failure, or
     * with a failed Result when shortLink is null and the !! throws.
     */
    suspend fun buildSuspended() = suspendCoroutine<String> { continuation ->
        firebaseDynamicLink.buildShortDynamicLink()
            .addOnFailureListener {
                Timber.d(it)
                continuation.resumeWithException(it)
            }
            .addOnSuccessListener { shortDynamicLink ->
                continuation.resumeWith(
                    runCatching {
                        shortDynamicLink.shortLink!!.toString()
                    },
                )
            }
    }

    /**
     * Shares the text "appendWithLink shortLink" as text/plain. Share targets whose package name
     * starts with any prefix in excludePackagePrefixes are left out. If reading the link fails,
     * the error is only logged and no menu opens. A failed request has no listener, so nothing
     * happens.
     */
    fun buildAndOpenShareMenu(
        shareMenuTitle: String,
        appendWithLink: String,
        excludePackagePrefixes: List<String>,
    ) {
        firebaseDynamicLink.buildShortDynamicLink()
            .addOnSuccessListener { shortDynamicLink ->
                runCatching {
                    shortDynamicLink.shortLink!!
                }.onSuccess { shortLink ->
                    val dynamicLinkText = "$appendWithLink $shortLink"
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        putExtra(Intent.EXTRA_TEXT, dynamicLinkText)
                        type = "text/plain"
                    }
                    // Holds every activity that accepts the send intent, not just the excluded
                    // ones. For example, the prefix "com.example" matches an activity in package
                    // "com.example.chat".
                    val activitiesToExclude = context.packageManager
                        .queryIntentActivities(intent, 0)

                    val excludedActivities =
                        activitiesToExclude.filter { resolveInfo ->
                            excludePackagePrefixes.any { prefix ->
                                resolveInfo.activityInfo.packageName.startsWith(prefix)
                            }
                        }.map { resolveInfo ->
                            ComponentName(
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name,
                            )
                        }

                    val chooserIntent =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Intent.createChooser(intent, shareMenuTitle).apply {
                                putExtra(
                                    Intent.EXTRA_EXCLUDE_COMPONENTS,
                                    excludedActivities.toTypedArray(),
                                )
                            }
                        } else {
                            val shareIntents =
                                activitiesToExclude.filterNot { resolveInfo ->
                                    excludePackagePrefixes.any { prefix ->
                                        resolveInfo.activityInfo.packageName.startsWith(prefix)
                                    }
                                }.map { resolveInfo ->
                                    Intent(Intent.ACTION_SEND).apply {
                                        component = ComponentName(
                                            resolveInfo.activityInfo.packageName,
                                            resolveInfo.activityInfo.name,
                                        )
                                        putExtra(Intent.EXTRA_TEXT, dynamicLinkText)
                                        type = "text/plain"
                                    }
                                }.toMutableList()
                            // The first remaining target becomes the chooser's base intent, and
                            // the others are passed as EXTRA_INITIAL_INTENTS so that all of them
                            // appear.
                            val finalIntent = shareIntents.removeAt(0)
                            Intent.createChooser(
                                finalIntent,
                                shareMenuTitle,
                            ).apply {
                                putExtra(
                                    Intent.EXTRA_INITIAL_INTENTS,
                                    shareIntents.toTypedArray(),
                                )
                            }
                        }

                    context.startActivity(chooserIntent)
                }.onFailure {
                    Timber.d(it)
                }
            }
    }

    object Campaigns

    object MinVersions {
        object Timer

        object CommunityShare

        object CoinMission
    }

    companion object {
        private const val appPackage = "com.example.app"

        private const val iosAppPackage = "Example.App" // a.k.a bundle id
        private const val iosAppStoreIdValue = "YOUR_APP_STORE_ID"

        /**
         * Used as the fixed Google Analytics source and medium in setGoogleAnalyticsParams.
         */
        private const val sharing = "sharing"
        private const val dynamic_link = "dynamic_link"
    }
}
