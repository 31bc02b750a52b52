/*
 * Builds a styled tooltip with the Skydoves Balloon library for a given text and lifecycle owner.
 * The balloon wraps its content and shows centered 14sp text over a white background with rounded
 * corners. Its custom triangle arrow is centered on the anchor. It has no dimming overlay and
 * ignores outside touches.
 */
package com.tortario.qanda.baseapp.util

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner

import com.tortario.qanda.baseapp.R
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonSizeSpec

object BalloonUtils {
    /**
     * Only builds the balloon; nothing here shows it or binds it to an anchor view.
     */
    fun createBalloon(context: Context, lifecycleOwner: LifecycleOwner, text: String): Balloon {
        return Balloon.Builder(context)
            .setWidth(BalloonSizeSpec.WRAP)
            .setHeight(BalloonSizeSpec.WRAP)
            .setText(text)
            .setTextSize(14f)
            .setTextGravity(Gravity.CENTER)
            .setTextColor(ContextCompat.getColor(context, R.color.melon100))
            .setTextTypeface(ResourcesCompat.getCachedFont(context, R.font.roboto_m) ?: Typeface.SANS_SERIF)
            .setArrowSize(16)
            .setIconSpace(6)
            .setArrowPosition(0.5f)
            .setArrowDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_faq_triangle
                )
            )
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setPaddingLeft(16)
            .setPaddingRight(16)
            .setPaddingTop(12)
            .setPaddingBottom(12)
            .setMarginRight(25)
            .setCornerRadius(6f)
            .setBackgroundColor(ContextCompat.getColor(context, com.zing.zalo.zalosdk.R.color.white))
            .setLifecycleOwner(lifecycleOwner)
            .setIsVisibleOverlay(false)
            .setDismissWhenTouchOutside(false)
            .build()
    }
}
