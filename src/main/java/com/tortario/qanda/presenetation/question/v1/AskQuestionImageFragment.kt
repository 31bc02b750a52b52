/*
 * Shows one question image as a page, reading the image and its position from the arguments that
 * newInstance stores. onViewCreated loads the Uri in preference to the URL. Only for clickable
 * images, it shows the highlight icon and sets a tap handler. A tap opens CameraActivity with
 * camera and crop off and painting on, then logs the click. The host activity starts
 * CameraActivity, so the result goes to the activity, not the fragment, under request code 1002.
 */
package com.tortario.qanda.presenetation.question.v1

import android.net.Uri
import android.os.Bundle
import android.view.View
import base.BaseBindingFragment
import com.tortario.baseapp.camera.CameraInitData
import com.tortario.baseapp.log.AskQuestionFirebaseLogger
import com.tortario.qanda.presenetation.camera.CameraActivity
import databinding.FragAskQuestionItemBinding
import imageloader.loadImage
import javax.inject.Inject

class AskQuestionImageFragment :
    BaseBindingFragment<FragAskQuestionItemBinding>(inflate = FragAskQuestionItemBinding::inflate) {

    @Inject
    lateinit var firebaseLogger: AskQuestionFirebaseLogger

    /**
     * Filled from the arguments in onViewCreated and null until then.
     */
    private var askQuestionImage: AskQuestionImage? = null
    private var position: Int? = null

    companion object {
        fun newInstance(askQuestionImage: AskQuestionImage, position: Int) = AskQuestionImageFragment().apply {
            arguments = Bundle().apply {
                putParcelable("askQuestionImage", askQuestionImage)
                putInt("position", position)
            }
        }
    }

    private fun onImageClicked(v: View) {
        // The Uri wins when both are set, as in onViewCreated; with neither set nothing opens, but
        // the click is still logged.
        if (askQuestionImage?.uri != null) {
            launchCameraWithUri(askQuestionImage?.uri!!)
        } else if (askQuestionImage?.url != null) {
            launchCameraWithUrl(askQuestionImage?.url!!)
        }
        firebaseLogger.logHighlightClick()
    }

    private fun launchCameraWithUri(uri: Uri) {
        val cameraInitData =
            CameraInitData().apply {
                setUseCamera(false)
                setUseCrop(false)
                setUsePaint(true)
                setPictureUri(uri)
                // Only the Uri path passes the position, and it throws if the position was never
                // read.
                position?.let {
                    setPosition(it)
                } ?: throw IllegalStateException("position is null")
            }

        requireActivity().startActivityForResult(
            CameraActivity.createIntent(
                requireActivity(),
                cameraInitData
            ),
            1002
        )
    }

    private fun launchCameraWithUrl(url: String) {
        val cameraInitData =
            CameraInitData().apply {
                setUseCamera(false)
                setUseCrop(false)
                setUsePaint(true)
                setPictureUrl(url)
            }

        requireActivity().startActivityForResult(
            CameraActivity.createIntent(
                requireActivity(),
                cameraInitData
            ),
            1002
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        askQuestionImage = arguments?.getParcelable("askQuestionImage")
        // getInt gives 0 for a missing key, so position stays null only when the fragment has no
        // arguments at all.
        position = arguments?.getInt("position")

        // With no image in the arguments the view is left empty and no click handler is set.
        with(askQuestionImage ?: return) {
            when {
                uri != null -> {
                    binding.itemImage.loadImage(uri)
                }

                url != null -> {
                    binding.itemImage.loadImage(url)
                }
            }

            if (clickable) {
                binding.highlightIcon.visibility = View.VISIBLE
                binding.itemImage.setOnClickListener {
                    onImageClicked(it)
                }
            } else {
                binding.highlightIcon.visibility = View.GONE
            }

        }
    }
}
