/*
 * Shows one image in a zoomable photo view, taken from a ZoomableImage that newInstance stores in
 * the fragment arguments. onViewCreated reads the item back, picks a load source and hands it to
 * ImageLoader. The loader's listener either puts the bitmap into photoView or shows a retry toast.
 * The binding exists only between onCreateView and onDestroyView, and photoView is assigned in
 * onViewCreated, so rotateImage works only after that.
 */
package com.tortario.qanda.presenetation.zoom

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.tortario.baseapp.chat.ZoomableImage
import com.tortario.baseapp.view.QandaPhotoView
import com.tortario.qanda.R
import extensions.UiUtils
import imageloader.ImageLoader
import qandabinding.FragmentZoomableImageBinding

class ZoomableImageFragment : Fragment() {
    private var binding: FragmentZoomableImageBinding? = null
    private var zoomableImage: ZoomableImage? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing binding is
     * null then.
     */
    val getBinding: FragmentZoomableImageBinding
        get() = binding!!
    lateinit var photoView: QandaPhotoView

    fun rotateImage() {
        photoView.rotate(90F)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZoomableImageBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to a destroyed view; getBinding then throws
        // until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the same key that newInstance writes; a missing value, or one that is not a
        // ZoomableImage, leaves zoomableImage null.
        zoomableImage = arguments?.get("zoomableImage") as? ZoomableImage

        photoView = getBinding.qandaPhotoView

        // The first present field wins, in the order uri, url, data, so an item with both a uri
        // and a url loads the uri. With no item, or none of the three fields set, the source is
        // null.
        val any = when {
            zoomableImage?.imageUri != null -> zoomableImage?.imageUri
            zoomableImage?.imageUrl != null -> zoomableImage?.imageUrl
            zoomableImage?.imageData != null -> photoView.decodeImageData(zoomableImage?.imageDataString)
            else -> null
        }

        ImageLoader.load(requireContext()) {
            source { any }
            placeholder { UiUtils.drawableOf(this@ZoomableImageFragment, R.drawable.img_nophoto) }
            errorImage { UiUtils.drawableOf(this@ZoomableImageFragment, R.drawable.img_nophoto) }
            listener {
                object : ImageLoader.Listener {
                    override fun onSuccess(bitmap: Bitmap) {
                        photoView.setImage(bitmap)
                    }

                    /**
                     * A load failure shows a long retry toast while the fragment is attached.
                     */
                    override fun onFailure(bitmap: Bitmap?) {
                        val ctx = context ?: return
                        Toast.makeText(
                            ctx,
                            R.string.error_retry,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(item: ZoomableImage) = ZoomableImageFragment().apply {
            // This key must match the one read in onViewCreated.
            arguments = bundleOf("zoomableImage" to item)
        }
    }
}
