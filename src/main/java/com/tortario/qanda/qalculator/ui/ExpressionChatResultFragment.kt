/*
 * Shows a loading animation and the captured expression image while ExpressionChatPresenter works,
 * acting as its result-side view. The presenter is attached in onViewCreated and detached in
 * onDestroyView. While attached, it pushes the image through updateImageUri and ends the screen
 * through openUrl, showWebView or close. A coroutine started with the view shows a timeout error
 * and finishes the activity, unless the view is destroyed first.
 */
package com.tortario.qanda.qalculator.ui

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieComposition
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.databinding.FragChatExpressionBinding
import com.tortario.qanda.core.coroutines.launchCoroutine
import dagger.hilt.android.AndroidEntryPoint
import imageloading.load
import javax.inject.Inject
import kotlinx.coroutines.delay
import logging.Logger
import qalculator.BaseResultFragment
import qalculator.ExpressionChatPresenter
import qalculator.ExpressionChatResultView
import transformation.CornerRadiusTransformation
import java.util.concurrent.TimeoutException

@AndroidEntryPoint
class ExpressionChatResultFragment: BaseResultFragment<FragChatExpressionBinding>(FragChatExpressionBinding::inflate), ExpressionChatResultView {

    @Inject lateinit var mPresenter: ExpressionChatPresenter

    /**
     * Titles and loading state are not rendered on this screen.
     */
    override fun onResult(title: String?, subtitle: String?, isLoading: Boolean) {
        // no op
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Lottie composition is parsed from a raw resource and starts playing once the
        // callback delivers it.
        LottieComposition.Factory.fromInputStream((activity as BaseActivity).resources.openRawResource(R.raw.search_loading)) {
            applyLoadingAnimation(it)
        }
        mPresenter.attach(this)

        // Gives up on the calculation after 65 seconds
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            delay(65_000)
            showError(TimeoutException("formula calculation timeout"))
            close()
        }
    }

    override fun onDestroyView() {
        mPresenter.detach(this)
        super.onDestroyView()
    }

    private fun applyLoadingAnimation(composition: LottieComposition?) {
        binding.loadingAnimation.setComposition(composition!!)
        binding.loadingAnimation.playAnimation()
    }

    override fun updateImageUri(imageUri: Uri, cropBounds: RectF, radius: Float) {
        // Skips the update when the fragment is no longer attached to a context.
        if(context == null) return
        // The highlight stays hidden until the image loads, because its geometry depends on the
        // bitmap size. If loading fails, it remains hidden.
        binding.expressionHighlight.isVisible = false

        binding.expressionImage.load(imageUri, builder = {
            transformations(CornerRadiusTransformation(radius))
        }, listener = object : CoilImage.Listener {
            override fun onSuccess(bitmap: Bitmap) {
                val drawable = BitmapDrawable(resources, bitmap)
                binding.expressionHighlight.isVisible = true
                // The crop bounds are laid out against the loaded drawable's intrinsic width and
                // height, so the overlay matches the bitmap actually displayed.
                binding.expressionHighlight.setCropBounds(cropBounds, drawable.intrinsicWidth, drawable.intrinsicHeight)
            }

            override fun onError(bitmap: Bitmap?) {}
        })
    }

    override fun showWebView() {
        (activity as ExpressionChatActivity).showWebViewFragment()
    }

    override fun openUrl(url: String?) {
        (activity as ExpressionChatActivity).openUrlAndFinish(url)
    }

    override fun onError(throwable: Throwable) {
        Logger.error(throwable)
        showToast(R.string.error_retry)
    }

    override fun close() {
        activity?.finish()
    }

    companion object {
        fun newInstance(): ExpressionChatResultFragment {
            return ExpressionChatResultFragment()
        }
    }
}
