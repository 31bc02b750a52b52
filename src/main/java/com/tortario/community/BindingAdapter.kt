/*
 * Holds binding helpers for community views: loading a bordered profile image, appending a hashtag
 * span after text, hiding the FAB on the first item, wiring hashtag and URL clicks with optional
 * analytics, and applying hex colors to a MaterialButton with fallbacks. Each function is
 * stateless and works only on the view passed in. Values stored on the TextView under the R.id.b
 * and R.id.a tags feed the analytics events.
 */
package com.tortario.community

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.tortario.qanda.schoolexam.omr.dpToPx
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tortario.community.util.CommunityLog
import com.tortario.community.view.activity.HashTagActivity
import com.tortario.qanda.baseapp.util.setOnPreventDoubleClick
import gw.HashTagSpan
import gw.setIconTintColor
import gw.setOnHashTagClickListener
import h70.FirebaseTracker
import i8.a_2
import o10.ImageLoader
import p10.BorderTransformation
import logging.Logger
import wv.UrlClickListener

/**
 * 커뮤니티 프로필 이미지를 로드
 * 얇은 테두리 (1dp)를 적용
 */
fun bindCommunityProfile(imageView: ImageView, url: String?) {
    // Transformations run in list order, so a_2 is applied before the 1dp border.
    ImageLoader.load(imageView, url) {
        transformations(
            listOf(
                a_2(),
                BorderTransformation(
                    borderColor = ContextCompat.getColor(imageView.context, R.color.h),
                    borderWidth = 1.dpToPx()
                )
            )
        )
    }
}

fun setTextWithTrailingSpan(
    textView: TextView,
    text: String?,
    showTrailingHashtag: Boolean
) {
    // One space is appended and the span covers only that character. For example, "hi" becomes "hi
    // " with the span on range 2 to 3. Null text skips the span and clears the view.
    val displayText = if (showTrailingHashtag && text != null) {
        val spannable = SpannableString("$text ")
        val context = textView.context
        spannable.setSpan(
            HashTagSpan(
                context,
                colorResId = R.attr.b,
                marginStart = 2.dpToPx()
            ),
            text.length,
            text.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable
    } else {
        text
    }
    textView.text = displayText
}

/**
 * @param isFirstItem true면 FAB를 숨기고 앵커를 해제
 */
fun hideFloatingButton(fab: FloatingActionButton, isFirstItem: Boolean) {
    // A false value changes nothing, so rebinding with a non-first item does not bring the FAB
    // back.
    if (isFirstItem) {
        fab.hide()
        // The cast requires the FAB's parent to be a CoordinatorLayout; any other parent throws
        // ClassCastException.
        val layoutParams = fab.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.anchorId = View.NO_ID
        // The params are set again so that the cleared anchor takes effect. INVISIBLE keeps the
        // FAB's space in the layout, unlike GONE.
        fab.setLayoutParams(layoutParams)
        fab.visibility = View.INVISIBLE
    }
}

fun bindTextWithUrl(
    textView: TextView,
    text: String?,
    listener: UrlClickListener?,
    tracker: FirebaseTracker?
) {
    // Null text is shown as an empty string.
    val spannableString = SpannableString(text ?: "")
    textView.text = spannableString
    // The leading "#" is removed both for logging and for the activity argument. The event is
    // logged only when the tag and tracker are present, but navigation happens regardless.
    textView.setOnHashTagClickListener {
        val fromName = textView.getTag(R.id.b) as? String
        if (fromName != null && tracker != null) {
            CommunityLog.HASH_TAG_PAGE
                .putExtra("previous", fromName)
                .putExtra("hashtag", it.removePrefix("#"))
                .logBy(tracker)
        }

        textView.context.startActivity(HashTagActivity.createIntent(textView.context, it.removePrefix("#")))
    }
    // The click event needs the source tag, the post-id tag and a tracker. The listener is called
    // even when logging is skipped.
    textView.setOnPreventDoubleClick(true) {
        val fromName = textView.getTag(R.id.b) as? String
        val clickedPostId = textView.getTag(R.id.a) as? String
        if (fromName != null && clickedPostId != null && tracker != null) {
            CommunityLog.POST_LINK_CLICK
                .putExtra("from", fromName)
                .putExtra("id", clickedPostId)
                .logBy(tracker)
        }
        listener?.onUrlClick(it)
    }
}

fun MaterialButton.bindButtonColors(
    bgColorHex: String?,
    txtColorHex: String?
) {
    // 배경색 적용
    if (bgColorHex.isNullOrEmpty()) {
        setBackgroundColor(
            ContextCompat.getColor(context, R.color.b)
        )
    } else {
        try {
            // The hex value is expected without "#", so "FF0000" becomes "#FF0000"; a string
            // parseColor rejects falls back to the default color.
            setBackgroundColor(Color.parseColor("#" + bgColorHex))
        } catch (e: IllegalArgumentException) {
            Logger.d(e)
            setBackgroundColor(
                ContextCompat.getColor(context, R.color.b)
            )
        }
    }

    // 텍스트 색상 적용 (text + icon tint)
    if (txtColorHex.isNullOrEmpty()) {
        // A null or empty hex applies the same default as a parse failure.
        applyDefaultButtonColors(this)
    } else {
        try {
            val textColor = Color.parseColor("#" + txtColorHex)
            setTextColor(textColor)
            setIconTintColor(textColor)
        } catch (e: IllegalArgumentException) {
            Logger.d(e)
            applyDefaultButtonColors(this)
        }
    }
}

private fun applyDefaultButtonColors(button: MaterialButton) {
    // A color state list is used so that text and icon follow the resource's per-state colors.
    val defaultColor = ContextCompat.getColorStateList(button.context, R.color.b)
    button.setTextColor(defaultColor)
    button.iconTint = defaultColor
}
