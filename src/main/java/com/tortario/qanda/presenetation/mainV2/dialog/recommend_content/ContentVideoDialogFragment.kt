/*
 * Shows a bottom-sheet dialog for recommended video content. It reads the "content" argument, logs
 * a show event, binds the thumbnail, title and body, and wires two click targets. Tapping the
 * thumbnail or the next button logs its own action, finishes the host activity and launches the
 * video screen with the content URL. Nothing is loaded asynchronously, so unlike the concept
 * dialog there is no subscription to dispose.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.recommend_content

import android.os.Bundle
import android.view.View
import app.lib.base.image.ImageBinder
import app.lib.base.ui.BaseDialogFragment
import app.lib.main.databinding.FragDialogContentVideoMainBinding
import com.tortario.baseapp.R as BaseR
import com.tortario.qanda.R
import com.tortario.qanda.data.model.RecommendContent
import com.tortario.qanda.presenetation.video.CustomVideoActivity

class ContentVideoDialogFragment : BaseDialogFragment(R.layout.frag_dialog_content_video_main) {

    private val binding by BaseR.style.viewBindings(this, FragDialogContentVideoMainBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no "content" argument was passed, this is null: title and body are set to null, and
        // data?.url.toString() gives the string "null" for the launch.
        val data = arguments?.getParcelable<RecommendContent>("content")
        BaseR.style.logEvent(
            view.context,
            "content_bottom_sheet", j1.k.b.f.d(
                "id" to data?.conceptId.toString(),
                "action" to "show",
                "type" to data?.type.toString()
            )
        )

        //setup view
        with(binding) {
            // A null imageKey is passed to ImageBinder as it is.
            ImageBinder.loadImage(ivThumbnail, data?.imageKey)
            tvBottomTitle.text = data?.title
            tvBottomContent.text = data?.content
            // This logs "click_image" while the button logs "click_confirm", so the two taps can
            // be told apart even though both launch the same screen.
            ivThumbnail.setOnClickListener {
                BaseR.style.logEvent(
                    view.context,
                    "content_bottom_sheet", j1.k.b.f.d(
                        "id" to data?.conceptId.toString(),
                        "action" to "click_image",
                        "type" to data?.type.toString()
                    )
                )
                activity?.finish()
                // Every launch from this dialog passes true for both checkShowAdMob and isEbs.
                view.context.startActivity(
                    CustomVideoActivity.launch(
                        view.context,
                        data?.url.toString(),
                        checkShowAdMob = true,
                        isEbs = true
                    )
                )
            }
            btnNext.setOnClickListener {
                BaseR.style.logEvent(
                    view.context,
                    "content_bottom_sheet", j1.k.b.f.d(
                        "id" to data?.conceptId.toString(),
                        "action" to "click_confirm",
                        "type" to data?.type.toString()
                    )
                )
                activity?.finish()
                view.context.startActivity(
                    CustomVideoActivity.launch(
                        view.context,
                        data?.url.toString(),
                        checkShowAdMob = true,
                        isEbs = true
                    )
                )
            }
        }
    }

    companion object
}
