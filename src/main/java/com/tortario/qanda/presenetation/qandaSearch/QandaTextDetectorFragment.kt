/*
 * Shows one question image, fetched from a key or from a local Uri, in a detector view and plays a
 * dot animation over it whenever the shared view model sends points. Each factory stores exactly
 * one argument. onCreateView inflates the layout and gets the view model scoped to the host
 * activity. onViewCreated loads the image through Glide and only then subscribes. Each incoming
 * command that carries points is copied into an OcrTextDetectInfo, handed to the image view and
 * started.
 */
package com.tortario.qanda.presenetation.qandaSearch

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tortario.baseapp.tools.createUrl
import com.tortario.domain.entity.chatSearch.OcrDotAnimationPoint
import com.tortario.domain.entity.chatSearch.OcrDotAnimationPoints
import com.tortario.domain.entity.chatSearch.ReceiveInstantCommand
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.base.BaseFragment
import kotlinx.android.synthetic.main.layout_qanda_text_detector.view.*

import alsavex.jang.imagesmaple.OcrTextDetectInfo
import alsavex.jang.imagesmaple.OctTextDetectPointInfo

class QandaTextDetectorFragment: BaseFragment() {

    /**
     * Assigned in onCreateView, so observeViewModel and updateDotAnimation must not run before it,
     * or lateinit access throws.
     */
    lateinit var viewModel: QandaChatViewModel

    companion object {
        /**
         * The "imageKey" literal must match the one read in onViewCreated, or no image is shown.
         */
        fun newInstance(imageKey: String): QandaTextDetectorFragment {
            val fragment: QandaTextDetectorFragment = QandaTextDetectorFragment()
            val args: Bundle = Bundle()
            args.putString("imageKey", imageKey)
            fragment.arguments = args

            return fragment
        }

        fun newInstance(imageUri: Uri): QandaTextDetectorFragment {
            val fragment: QandaTextDetectorFragment = QandaTextDetectorFragment()
            val args: Bundle = Bundle()
            args.putParcelable("imageUri", imageUri)
            fragment.arguments = args

            return fragment
        }
    }

    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_qanda_text_detector, container, false)

        // Scoping to the activity makes this fragment share one QandaChatViewModel with the
        // activity; activity!! throws if the fragment is not attached.
        viewModel = ViewModelProviders.of(activity!!).get(QandaChatViewModel::class.java)
        viewModel.setOwner(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageKey: String? = arguments?.getString("imageKey")
        val imageUri:Uri? = arguments?.getParcelable("imageUri")

        // A key wins over a Uri if both are present; with neither, no image is loaded but the
        // observer is still registered.
        if (imageKey != null) {
            showTextDetectorImageLayout(imageKey)
        } else if (imageUri != null) {
            showTextDetectorImageLayout(imageUri)
        }

        observeViewModel()
    }

    fun observeViewModel() {
        // Commands that are null or have null ocrDotAnimationPoints are ignored, so only commands
        // with points restart the animation.
        viewModel.observeUpdateDotAnimationCommand(Observer<ReceiveInstantCommand> {  command ->
            command?.let {
                it.ocrDotAnimationPoints?.let {
                    updateDotAnimation(it)
                }
            }
        })
    }

    private fun showTextDetectorImageLayout(imageUri: Uri) {
        view!!.container_text_detector.visibility = View.VISIBLE
        mGlideRequests.load(imageUri)
                .into(object: SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view!!.text_detector_imageview.setImageDrawable(resource)
                    }
                })
    }

    private fun showTextDetectorImageLayout(imageKey: String) {
        view!!.container_text_detector.visibility = View.VISIBLE
        // Unlike the Uri overload, the key is first passed through createUrl and the result is
        // loaded.
        mGlideRequests.load(createUrl(imageKey))
                .into(object: SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view!!.text_detector_imageview.setImageDrawable(resource)
                    }
                })
    }

    /**
     * Clears the detector view before hiding its container.
     */
    fun hideTextDetectorImageLayout() {
        view!!.text_detector_imageview.clear()
        view!!.container_text_detector.visibility = View.GONE
    }

    /**
     * Every point is converted one by one, while image_url and period pass through unchanged; the
     * info is set before start() on each command.
     */
    fun updateDotAnimation(points: OcrDotAnimationPoints) {
        val ocrTextDetectInfo: OcrTextDetectInfo = OcrTextDetectInfo(
                points.image_url,
                points.period,
                points.points.map {
                    toOctTextDetectPointInfo(it)
                }
        )
        view!!.text_detector_imageview.setOcrTextDetectInfo(ocrTextDetectInfo)
        view!!.text_detector_imageview.start()
    }

    /**
     * Copies x, y, duration and offset field for field, in that order.
     */
    private fun toOctTextDetectPointInfo(point: OcrDotAnimationPoint): OctTextDetectPointInfo {
        return OctTextDetectPointInfo(
                point.x,
                point.y,
                point.duration,
                point.offset
        )
    }

    /**
     * Uses safe calls because view may already be null here, and clears before super tears the
     * view down.
     */
    override fun onDestroyView() {
        view?.text_detector_imageview?.clear()
        super.onDestroyView()
    }
}
