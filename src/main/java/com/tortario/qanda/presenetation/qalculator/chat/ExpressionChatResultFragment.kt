/*
 * Shows the captured expression image with a highlighted crop region while the attached presenter
 * works, then closes or redirects the host ExpressionChatActivity. The presenter is attached in
 * onViewCreated and detached in onDestroyView, and it calls back through the ExpressionChatView
 * methods. Results go to the activity's showToastAndFinish, and retry requests go to its
 * openWebViewFragment. A coroutine tied to the view's lifecycle ends the screen with an error
 * toast if the view is still alive 65 seconds after creation.
 */
package com.tortario.qanda.presenetation.qalculator.chat

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.fragment.BaseBindingFragment
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragChatExpressionBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeoutException
import javax.inject.Inject

class ExpressionChatResultFragment : BaseBindingFragment<FragChatExpressionBinding>(FragChatExpressionBinding::inflate), ExpressionChatView {
    /**
     * Must be injected before onViewCreated runs, because attachView is called there.
     */
    @Inject
    lateinit var mPresenter: ExpressionChatPresenter

    override fun onExpressionResult(message: String?) {
        (activity as ExpressionChatActivity).showToastAndFinish(message)
    }

    /**
     * cropBounds is multiplied by the drawable's intrinsic width and height, so it is expected in
     * fractions of the image, for example 0.1..0.5 horizontally on a 1000 px wide image maps to
     * 100..500 px.
     */
    override fun showExpressionImage(imageUri: Uri, cropBounds: RectF, radiusInPixel: Float) {
        // Returns early when the fragment is not attached, since Glide.with(this) needs a fragment
        // with a context.
        if (context == null) {
            return
        }
        // The highlight stays hidden until the new image has loaded, so it never shows bounds from
        // an earlier image.
        binding.expressionHighlight.visibility = View.GONE

        Glide.with(this)
            .load(imageUri)
            .transform(RoundedCorners(radiusInPixel.toInt()))
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    binding.expressionHighlight.visibility = View.VISIBLE

                    val highlight = binding.expressionHighlight

                    val width = resource.intrinsicWidth
                    val height = resource.intrinsicHeight

                    // These sizes give the highlight view the coordinate space that the mapped
                    // bounds are expressed in.
                    highlight.contentWidth = width
                    highlight.contentHeight = height
                    // This is the view's own RectF, which set() overwrites in place. Layout is
                    // then requested so the view redraws with the new bounds.
                    val highlightBounds = highlight.highlightBounds

                    val matrix = Matrix()
                    // Scaling by (width, height) turns fractional bounds into pixels, for example
                    // (0.1, 0.2, 0.5, 0.6) on 1000x800 becomes (100, 160, 500, 480).
                    matrix.setScale(width.toFloat(), height.toFloat())

                    val rect = RectF(cropBounds)
                    matrix.mapRect(rect)
                    highlightBounds.set(rect)
                    highlight.scaleType = ImageView.ScaleType.FIT_CENTER
                    highlight.requestLayout()
                    // Returning false lets Glide still put the drawable into expressionImage.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure Glide's default handling applies, and the highlight stays hidden.
                    return false
                }
            })
            .into(binding.expressionImage)
    }

    /**
     * Prompt and progress updates are deliberately ignored by this view.
     */
    override fun onPromptUpdated(
        prompt: String?,
        expression: String?,
        isProgressBarOn: Boolean
    ) {
    }

    override fun finish() {
        activity?.finish()
    }

    override fun onRetryRequested() {
        (activity as ExpressionChatActivity).openWebViewFragment()
    }

    override fun onDestroyView() {
        // Detaching before super stops the presenter from calling back into a view that is being
        // torn down.
        mPresenter.detachView(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivityV3).loadLottieAnimation(
            binding.lottieRecognizing,
            R.raw.recognizing
        )
        mPresenter.attachView(this@ExpressionChatResultFragment)

        // Launched in the view lifecycle scope, so the timer is cancelled when the view is
        // destroyed and only fires while this screen is still shown.
        viewLifecycleOwner.lifecycleScope.launch {
            // give up when no result has arrived in time
            delay(65000L)
            val timeOutException = TimeoutException("formula calculation timeout")
            Timber.e(timeOutException)
            showToastRes(R.string.error_retry)
            this@ExpressionChatResultFragment.finish()
        }
    }


}
