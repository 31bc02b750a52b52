/*
 * Full-screen dialog that pages through images, starting at a chosen index, with a "current /
 * total" counter, a close button and pull-to-dismiss. newInstance packs the images as ImageParcel
 * objects plus the start index into arguments. onViewCreated unpacks them into Image objects for
 * the pager adapter and keeps the counter in step with page selection. PullDismissLayout calls
 * back here to fade the content while dragging and to dismiss when the pull completes.
 */
package com.tortario.qanda.community.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.tortario.qanda.baseapp.ui.PullDismissLayout
import com.tortario.qanda.baseapp.util.applyLayoutOptions
import com.tortario.qanda.baseapp.util.getDialogWindow
import com.tortario.qanda.community.databinding.DialogDetailImageBinding
import com.tortario.qanda.community.model.ImageParcel
import com.tortario.qanda.community.ui.adapter.DetailImageAdapter
import com.tortario.qanda.domain.community.model.Image

class DetailImageDialog : DialogFragment(), PullDismissLayout.Listener {

    private lateinit var binding: DialogDetailImageBinding
    private lateinit var urls: ArrayList<Image>
    private var position = 0

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // The second argument is the theme resource applied to this dialog.
        return Dialog(requireActivity(), 2132083512)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogDetailImageBinding.inflate(inflater, container, false)

        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets content draw behind the system bars; applyLayoutOptions on the counter and the
        // close button below then adjusts them for the bar areas.
        getDialogWindow()?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }

        val args = requireNotNull(arguments)

        // Missing arguments or a missing list throw. The last Image field has no counterpart in
        // the parcel and comes back as null.
        urls = requireNotNull(args.getParcelableArrayList<ImageParcel>(ARG_URLS)).map {
            Image(
                it.url, it.imageKey, it.width, it.height, it.shareUrl, null
            )
        } as ArrayList<Image>

        position = args.getInt(ARG_POSITION)

        binding.pager.apply {
            adapter = DetailImageAdapter(urls)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.imagePosition.text = "${position + 1} / ${urls.size}"
                }
            })
            // Posted so the jump runs after the pager has attached its adapter; false skips the
            // scroll animation.
            post {
                setCurrentItem(position, false)
            }
        }

        binding.imagePosition.apply {
            // Filled here so the counter shows before any page callback runs; start index 0 of 5
            // images shows "1 / 5".
            text = "${position + 1} / ${urls.size}"
            applyLayoutOptions(bottom = true)
        }

        binding.closeButton.apply {
            applyLayoutOptions(top = true)
            setOnClickListener {
                dismiss()
            }
        }

        binding.dismissLayout.apply {
            listener = this@DetailImageDialog
            animateAlpha = true
        }
    }

    override fun onPullStarted() {}

    override fun onDragProgress(fraction: Float) {
        // A fraction of 0 keeps the view opaque and 1 makes it transparent; halfway gives an alpha
        // of 0.5.
        binding.root.alpha = 1 - fraction
    }

    override fun onDismissed() {
        // Dismisses even if the host has already saved its state.
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_URLS = "urls"
        private const val ARG_POSITION = "position"
        fun newInstance(position: Int, urls: List<Image>) =
            DetailImageDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(
                        ARG_URLS,
                        ArrayList(urls.map { ImageParcel(it.height, it.width, it.url, it.imageKey, it.shareUrl) })
                    )
                    putInt(ARG_POSITION, position)
                }
            }
    }
}
