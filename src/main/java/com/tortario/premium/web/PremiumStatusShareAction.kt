/*
 * Builds a short link for the URL the activity was opened from and shares it. The URL gets a
 * user_id query parameter, and shortLinkBuilder receives the link, Open Graph meta and a campaign
 * before it is built on the IO dispatcher. The result goes to the web page's JavaScript and to a
 * system share chooser. Any failure other than coroutine cancellation is only logged.
 */
package com.tortario.premium.web

import android.content.Intent
import android.net.Uri
import com.tortario.premium.R
import com.tortario.qanda.domain.shortlink.model.QandaShortLink
import com.tortario.qanda.domain.shortlink.model.QandaShortLinkCampaign
import com.tortario.qanda.domain.shortlink.model.QandaShortLinkOgMeta
import com.tortario.qanda.domain.shortlink.model.QandaShortLinkProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PremiumStatusShareAction(
    private val activity: PremiumStatusActivity,
    private val link: PremiumShareParentViewLink,
) {
    suspend fun share() {
        try {
            // If me has no value, the null userId becomes the text "null" through Kotlin's
            // nullable toString, so user_id=null is appended.
            val shortLinkWithUserId = Uri.parse(activity.navigation.from)
                .buildUpon()
                .appendQueryParameter("user_id", activity.viewModel.me.value?.userId.toString())
                .build()
                .toString()

            activity.shortLinkBuilder.shortLink =
                QandaShortLink(QandaShortLinkProvider.BASIC, shortLinkWithUserId)

            activity
                .let { activity ->
                    Pair(activity.getString(R.string.share_premium_title), activity.getString(R.string.share_premium_message))
                }
                .let { (title, description) ->
                    activity.shortLinkBuilder.ogMeta = QandaShortLinkOgMeta(link.imageUrl, title, description)
                }

            activity.shortLinkBuilder.campaign = QandaShortLinkCampaign()

            // Building may block, so it runs on the IO dispatcher, and share resumes on the
            // caller's context once the link is returned.
            val shortLink = withContext(Dispatchers.IO) {
                activity.shortLinkBuilder.buildSuspended()
            }

            // Hands the generated link to the page's onGenerateDynamicLink function before the
            // chooser opens.
            activity.binding.webview.evaluateJs("onGenerateDynamicLink(\"$shortLink\")".trimIndent())

            activity.startActivity(Intent.createChooser(
                Intent()
                    .setAction(Intent.ACTION_SEND)
                    .putExtra(
                        Intent.EXTRA_TEXT,
                        """
                        ${activity.getString(R.string.share_premium_title)}
                        ${activity.getString(R.string.share_premium_message)}

                        $shortLink
                    """.trimIndent()
                    )
                    .setType("text/plain"),
                activity.getString(R.string.short_link_builder_message_share)
            ))
        } catch (e: CancellationException) {
            // Rethrown so that cancellation keeps propagating instead of being swallowed by the
            // generic catch below.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Failed to generate share link")
        }
    }
}
