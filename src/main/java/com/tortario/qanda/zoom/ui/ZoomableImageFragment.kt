/*
 * Shows one zoomable image whose model arrives through the arguments set by newInstance. When the
 * view is created it picks a load source from the model's uri, url or image key and enqueues a
 * Coil request with a custom target. On success the bitmap is optionally alpha-blended with the
 * model's color and handed to the scaling image view; on error a toast is shown. The binding
 * exists only from onCreateView to onDestroyView, where the request is also disposed, and both
 * callbacks return early once the binding is cleared.
 */
package com.tortario.qanda.zoom.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.core.graphics.BitmapNative
import com.tortario.qanda.databinding.FragZoomableImageBinding
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.model.fromLanguageCode
import java.util.Locale
import timber.log.Timber

class ZoomableImageFragment : Fragment() {

    var binding: FragZoomableImageBinding? = null
    private var zoomableImage: ZoomableImage? = null
    /**
     * Kept so onDestroyView can cancel a load still in flight.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragZoomableImageBinding.inflate(inflater, container, false).apply {
        this@ZoomableImageFragment.binding = this
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing before clearing the binding stops a pending load from reaching the target
        // after the view is gone.
        disposable?.dispose()
        disposable = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one newInstance writes; a missing or differently typed value
        // leaves zoomableImage null.
        zoomableImage = arguments?.get("zoomableImage") as? ZoomableImage

        // Priority is uri, then url, then image key; with none of them set the request is built
        // with null data.
        val data: Any? = if (zoomableImage?.uri != null) {
            zoomableImage?.uri
        } else if (zoomableImage?.url != null) {
            zoomableImage?.url
        } else if (zoomableImage?.imageKey != null) {
            // The device language picks the storage host: a language that maps to Korean uses the
            // first prefix, any other the second, so a key "abc" becomes the prefix followed by
            // "abc.jpg".
            val locale = Locale.getDefault().language.fromLanguageCode()

            val prefix = if (locale == AppLocale.KOREAN) {
                "https://thumb.example/app-storage/"
            } else {
                "http://thumb-fl.example/app-storage/"
            }
            "$prefix${zoomableImage?.imageKey}.jpg"
        } else null

        // The binding is set by onCreateView, which runs before this method.
        binding!!.imageView.setDebug(false)
        val request = ImageRequest.Builder(requireContext())
            .data(data)
            .listener(onError = { _, result -> Timber.d(result.throwable) })
            .target(object : Target {
                override fun onSuccess(drawable: Drawable) {
                    // The view may be gone by the time the load ends.
                    val binding = binding ?: return
                    binding.progress.visibility = View.GONE
                    drawable.toBitmap().let {
                        // The color is converted to an Int and blended into the decoded bitmap;
                        // with no color the bitmap is used unchanged.
                        val targetBitmap = zoomableImage?.blendingColor?.toInt()?.let { color ->
                            BitmapNative.blendAlpha(it, color, true)
                        } ?: it
                        binding.imageView.setImage(ImageSource.cachedBitmap(targetBitmap))
                    }
                }

                override fun onError(drawable: Drawable?) {
                    val binding = binding ?: return
                    binding.progress.visibility = View.GONE
                    Toast.makeText(context, R.string.error_has_occurred, Toast.LENGTH_LONG).show()
                }

                // No placeholder is applied when the load starts.
                override fun onStart(drawable: Drawable?) = Unit
            })
            .build()
        disposable = requireContext().imageLoader.enqueue(request)
    }

    companion object {
        /**
         * The image travels in the arguments bundle, so a recreated fragment reads the same model
         * again in onViewCreated.
         */
        fun newInstance(zoomableImage: ZoomableImage): Fragment {
            return ZoomableImageFragment().apply {
                arguments = bundleOf("zoomableImage" to zoomableImage)
            }
        }
    }
}
