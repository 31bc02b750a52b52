/*
 * Shows one question image page created through newInstance. onViewCreated reads the image and
 * page position from the arguments and loads the image. For editable images it also shows an edit
 * icon and makes a tap open CameraActivity in paint-only mode on that image, logging the tap.
 */
package com.tortario.qanda.question.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import basefragment.BaseViewBindingFragment
import com.tortario.qanda.baseapp.log.AskQuestionFirebaseLogger
import com.tortario.qanda.baseapp.model.CameraInitData
import com.tortario.qanda.camera.ui.CameraActivity
import com.tortario.qanda.databinding.FragAskQuestionItemBinding
import imageloader.loadImage
import javax.inject.Inject

class AskQuestionImageFragment() : BaseViewBindingFragment<FragAskQuestionItemBinding>(FragAskQuestionItemBinding::inflate) {

    private var askQuestionImage: AskQuestionImage? = null
    private var position: Int? = null

    @Inject
    lateinit var firebaseLogger: AskQuestionFirebaseLogger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        askQuestionImage = arguments?.getParcelable(KEY_ASK_QUESTION_IMAGE)
        // getInt returns 0 for a missing key, so position is null only when there are no arguments
        // at all.
        position = arguments?.getInt(KEY_POSITION)

        askQuestionImage?.run {
            // A Uri wins over a url when both are set; with neither, no image is loaded.
            when {
                uri != null -> {
                    binding.itemImage.run {
                        loadImage(this, askQuestionImage?.uri)
                    }
                }
                url != null -> {
                    binding.itemImage.run {
                        loadImage(this, askQuestionImage?.url)
                    }
                }
            }
            if (editable) {
                binding.editIcon.visibility = View.VISIBLE
                binding.itemImage.setOnClickListener { onImageClick(it) }
            } else {
                // Non-editable images get no click listener, so taps on them do nothing.
                binding.editIcon.visibility = View.GONE
            }
        }
    }

    private fun onImageClick(it: View?) {
        // Uses the same Uri-before-url priority as loading, and the log call runs even if neither
        // is set.
        when {
            askQuestionImage?.uri != null -> {
                openCameraWithUri(askQuestionImage?.uri!!)
            }
            askQuestionImage?.url != null -> {
                openCameraWithUrl(askQuestionImage?.url!!)
            }
        }

        firebaseLogger.logImageClick()
    }

    /**
     * Opens CameraActivity with camera and crop off and painting on. This Uri path also passes the
     * page position and throws IllegalStateException if it is null.
     */
    fun openCameraWithUri(uri: Uri) {
        val cameraInitData = CameraInitData().run {
            useCamera = false
            useCrop = false
            usePaint = true
            pictureUri = uri
            position = this@AskQuestionImageFragment.position
                ?: throw IllegalStateException("position is null")
            this
        }
        // Started from the host activity, so the result with request code 1002 is delivered there
        // and not to this fragment.
        requireActivity().startActivityForResult(
            CameraActivity.getIntent(requireActivity(), cameraInitData),
            1002
        )
    }

    /**
     * Uses the same settings as openCameraWithUri but sets pictureUrl instead, and sets no
     * position.
     */
    fun openCameraWithUrl(url: String) {
        val cameraInitData = CameraInitData().run {
            useCamera = false
            useCrop = false
            usePaint = true
            pictureUrl = url
            this
        }
        requireActivity().startActivityForResult(
            CameraActivity.getIntent(requireActivity(), cameraInitData),
            1002
        )
    }

    companion object {
        private const val KEY_ASK_QUESTION_IMAGE = "askQuestionImage"
        private const val KEY_POSITION = "position"

        fun newInstance(askQuestionImage: AskQuestionImage, i: Int): AskQuestionImageFragment {
            return AskQuestionImageFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(KEY_ASK_QUESTION_IMAGE, askQuestionImage)
                bundle.putInt(KEY_POSITION, i)
                arguments = bundle
            }
        }
    }
}
