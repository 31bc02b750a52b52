/*
 * Builds a question-image panel, adds it to the given root view, and shows a loaded image in it at
 * an aspect ratio kept between 0.13 and 0.625. updateImage first points the activity's nested
 * scroll view at the image so touches inside it go to the image, then loads the URL through Glide.
 * When the image is ready, the callback sizes the ratio layout, shows the image, and turns it if a
 * degree is given. For tall or very wide images it may call showScrollingGuideImageView, which
 * shows a one-time guide and fades it out. Whether the guide was already shown is kept in
 * LocalStore.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewbinder

import android.graphics.drawable.Drawable
import android.os.Handler
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tortario.baseapp.tools.ContextUtils
import com.tortario.qanda.R
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.presenetation.base.GlideRequests
import com.tortario.qanda.presenetation.qandaSearch.QandaChatActivity
import kotlinx.android.synthetic.main.layout_scrolling_image.view.*

class ScrollingImageViewBinder(var activity: QandaChatActivity, var rootView: ViewGroup, var mGlideRequests: GlideRequests, var localStore: LocalStore) {
    // Inflated once with no parent, so the init block must attach it; every later call works on
    // this view.
    var view : View = View.inflate(activity, R.layout.layout_scrolling_image, null)


    init {
        rootView.addView(view)
    }

    fun updateImage(imageUrl : String?, degree : Int) {
        // the callbacks below keep working on the view that was current when the image was requested
        val view = this.view
        // Each call replaces the scroll view's touch listener. A touch inside the image's screen
        // bounds is passed to the image and consumed, so the image gets it instead of the scroll
        // view. Any other touch returns false and the scroll view handles it as usual.
        activity.findViewById<NestedScrollView>(R.id.nestedScrollView).setOnTouchListener { _, event ->
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            if (ContextUtils.isViewInBounds(view.imgv_question, x, y)) {
                view.imgv_question!!.dispatchTouchEvent(event)
                return@setOnTouchListener true
            }
            false
        }
        mGlideRequests.load(imageUrl)
                .fitCenter().thumbnail(0.1f)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                        // The flag starts true and only the middle branch clears it. So both
                        // clamped cases, too tall and too wide, show the guide.
                        var showScrollingGuide = true
                        view.ratio_question_layout.visibility = View.VISIBLE

                        // Height over width as a float. For example, a 1000 wide by 2000 high
                        // image gives 2.0, which is above 0.625: the layout is set to 0.625 and
                        // the guide is shown. A 1000 by 500 image gives 0.5, which is used as is,
                        // with no guide.
                        val ratio = resource.intrinsicHeight / resource.intrinsicWidth.toFloat()

                        if (ratio > 0.625f) {   // 비율이 너무 크면 스크롤하도록 보여줌
                            view.ratio_question_layout.setRatio(0.625f)
                            showScrollingGuide = true
                        } else if (ratio < 0.13f) { // 비율이 너무 작아도 좀 키워줌.
                            view.ratio_question_layout.setRatio(0.13f)
                        } else {
                            view.ratio_question_layout.setRatio(ratio)
                            showScrollingGuide = false
                        }

                        // This uses the binder's view property, not the captured local view.
                        this@ScrollingImageViewBinder.view.visibility = View.VISIBLE
                        // CENTER_CROP fills the ratio-bound layout, so a clamped image is cropped
                        // rather than letterboxed.
                        view.imgv_question.scaleType = ImageView.ScaleType.CENTER_CROP
                        view.imgv_question.setImageDrawable(resource)
                        // Only positive degrees rotate; zero or negative values leave the image as
                        // loaded.
                        if (degree > 0) {
                            view.imgv_question.rotate(degree)
                        }
                        if (showScrollingGuide)
                            showScrollingGuideImageView()
                    }
                })
    }

    fun showScrollingGuideImageView() {
        // Keyed by a fixed tooltip name, so the guide shows at most once for as long as LocalStore
        // keeps the flag.
        if (localStore.isTooltipShown("scrollable_image_guide")) {
            return
        } else {
            // The flag is saved before the guide appears, so repeated calls before the fade still
            // skip it.
            localStore.setTooltipShown("scrollable_image_guide")
            val view = this.view
            view.imgv_scroll_guide.visibility = View.VISIBLE
            // The guide stays fully visible for 1500 ms. It then fades over 500 ms and is set to
            // GONE when the animation ends, about two seconds in total.
            Handler(activity.mainLooper).postDelayed({
                val fadeOut = AlphaAnimation(1f, 0f).apply {
                    duration = 500
                    interpolator = AccelerateDecelerateInterpolator()
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(animation: Animation) {
                            view.imgv_scroll_guide.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                        }

                        override fun onAnimationStart(animation: Animation) {
                        }
                    })
                }
                view.imgv_scroll_guide.startAnimation(fadeOut)
            }, 1500)
        }
    }
}
