/*
 * Binds community content into views: a profile image is circle-cropped with a 1dp white border,
 * and text optionally gets a 2dp end-margin image span at its end. Post text becomes clickable:
 * hashtag taps open HashTagActivity, and URL spans are swapped for ClickableSpans that forward to
 * the listener. The TextView's R.id.tag_origin and R.id.tag_id tags feed the logging, which is
 * skipped when a tag is not a String or the tracker is null.
 */
package com.tortario.qanda.community.ui

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.transform.CircleCropTransformation
import com.tortario.qanda.baseapp.ui.image.loadImageConfigured
import com.tortario.qanda.baseapp.ui.image.transform.BorderTransformation
import com.tortario.qanda.baseapp.util.NoSelectionLinkMovementMethod
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.community.R
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.community.ui.activity.HashTagActivity
import com.tortario.qanda.community.ui.widget.EndMarginImageSpan
import com.tortario.qanda.community.ui.widget.linkifyHashtags
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.tracker.Tracker

fun bindCommunityProfile(image: String?, imageView: ImageView) {
    imageView.loadImageConfigured(image) {
        transformations(
            listOf(
                CircleCropTransformation(),
                BorderTransformation(
                    ContextCompat.getColor(imageView.context, R.color.white),
                    dpToPx(1)
                )
            )
        )
    }
}

fun bindTextWithEndMargin(
    textView: TextView,
    content: String?,
    isWysiwyg: Boolean
) {
    if (!isWysiwyg) {
        textView.text = content
    } else {
        // Null content leaves the text null, with no span added.
        textView.text = content?.let {
            // The added trailing space gives the image span a one-character range to sit on; for
            // "Hi" the text becomes "Hi " and the span covers index 2 to 3.
            SpannableString("$it ").apply {
                setSpan(
                    EndMarginImageSpan(
                        textView.context,
                        dpToPx(2)
                    ),
                    it.length,
                    it.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}

fun bindTextWithUrl(
    textView: TextView,
    content: String?,
    listener: FeedEventListener?,
    tracker: Tracker?
) {
    // Null content becomes empty text, so the span handling below runs on an empty string.
    textView.text = SpannableString(content ?: "")

    // Logging needs the origin tag and a tracker, but the activity is started even when logging is
    // skipped.
    textView.linkifyHashtags { hashtag ->
        (textView.getTag(R.id.tag_origin) as? String)?.let { fromScreen ->
            tracker?.let {
                CommunityLog.HASH_TAG_PAGE
                    .putExtra("previous", fromScreen)
                    .putExtra("hashtag", "#$hashtag")
                    .logBy(it)
            }
        }
        textView.context.startActivity(
            Intent(textView.context, HashTagActivity::class.java).apply {
                putExtra("hashTag", hashtag)
            }
        )
    }

    // Logging needs both the origin and id tags as Strings; the listener still receives the URL
    // when logging is skipped.
    val onClickedUrl: (String) -> Unit = { url ->
        (textView.getTag(R.id.tag_origin) as? String)?.let { fromScreen ->
            (textView.getTag(R.id.tag_id) as? String)?.let { postId ->
                tracker?.let {
                    CommunityLog.POST_LINK_CLICK
                        .putExtra("from", fromScreen)
                        .putExtra("id", postId)
                        .logBy(it)
                }
            }
        }
        listener?.onImageClick(url)
    }

    // Replace URL spans so that link clicks are routed to onClickedUrl
    val spannable = SpannableStringBuilder.valueOf(textView.text)
    val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    for (span in urlSpans) {
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickedUrl(span.url)
            }
        }
        // Positions are read before removeSpan, because a removed span no longer has a position in
        // the text.
        val spanStart = spannable.getSpanStart(span)
        val spanEnd = spannable.getSpanEnd(span)
        // The ClickableSpan is placed over the same range before the URLSpan is dropped, so only
        // the new span handles taps on that range.
        spannable.setSpan(clickable, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.removeSpan(span)
    }
    // The edits are made on the builder, so it is set back as the text for them to show.
    textView.text = spannable

    // A link movement method is needed for the ClickableSpans to receive taps at all.
    textView.movementMethod = NoSelectionLinkMovementMethod
}
