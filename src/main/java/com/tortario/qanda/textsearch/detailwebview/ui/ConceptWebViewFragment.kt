/*
 * Shows a web page in a bottom sheet dialog that opens expanded, with a toolbar holding the title,
 * the URL, a close button and a popup menu whose report item opens a list of reasons. newInstance
 * packs the URL, title and other values into the arguments and stores the report callback.
 * onCreateView inflates the binding, onViewCreated calls setupContent to read the arguments and
 * load the page, and the dialog's show listener finds the sheet's FrameLayout to configure its
 * BottomSheetBehavior. The reason picked in the report dialog is passed to report, and
 * onDestroyView clears the web view's progress listener.
 */
package com.tortario.qanda.textsearch.detailwebview.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragConceptWebviewBinding
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger as AppLogger
import webclient.WebViewProgressListener
import java.io.Serializable

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ConceptWebViewFragment : Hilt_ConceptWebViewFragment() {
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragConceptWebviewBinding

    /**
     * Set only by newInstance; on an instance built any other way, picking a report reason throws
     * because this was never initialized.
     */
    lateinit var report: (String) -> Unit

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onMoreClick(view: View) {
        showMoreMenu()
    }

    /**
     * Runs after the dialog is shown, once the sheet container exists; if design_bottom_sheet is
     * not found, the behavior is left unconfigured.
     */
    private fun onDialogShow(di: DialogInterface) {
        val bottomSheet =
            (di as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val bottomSheetBehavior = BottomSheetBehavior.from(it)
            setupBottomSheet(bottomSheetBehavior)
        }
    }

    /**
     * Only report_page has an action, and false is returned for every item.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.report_page -> showReportDialog()
        }

        return false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The show listener is attached here because the sheet view can only be looked up once the
        // dialog is on screen.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { onDialogShow(it) }
        }
    }

    private fun setupContent() {
        val isQandaPassGroup = arguments?.getBoolean("is_qanda_pass_group", false)
        val hasMembership = arguments?.getBoolean("has_membership", false)
        // Uses the "title" argument, falling back to "headerTitle" when title is absent.
        val title = arguments?.getString("title") ?: arguments?.getString("headerTitle")
        // Throws IllegalStateException with this message when there are no arguments or no url
        // among them.
        val url =
            checkNotNull(arguments?.getString("url")) { "Required value was null.".toString() }

        binding.tvToolbarTitle.text = title
        binding.tvUrl.text = url
        AppLogger.d("isQandaPassGroup $isQandaPassGroup hasMembership $hasMembership ")

        binding.webView.apply {
            loadUrl(url)
            setWebViewProgress(object : WebViewProgressListener {
                override fun onProgressChanged(progress: Int) {
                    // At 100 or more the bar is hidden; below that, for example at 40, the bar is
                    // shown and set to 40.
                    if (progress >= 100) {
                        binding.webViewProgressBar.visibility = View.GONE
                    } else {
                        binding.webViewProgressBar.apply {
                            visibility = View.VISIBLE
                            setProgress(progress)
                        }
                    }
                }
            })
            // Screen height minus 80dp in pixels; with heightPixels 2000 and density 3.0 this
            // gives 2000 - 240 = 1760.
            layoutParams.height = resources.displayMetrics.heightPixels - (80 * resources.displayMetrics.density).toInt()
        }
        binding.btnClose.setOnClickListener(::onCloseClick)
        binding.menuAnchor.setOnClickListener(::onMoreClick)
    }

    private fun setupBottomSheet(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // A peek height equal to the full system screen height makes the collapsed state as tall
        // as the screen.
        behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Swiping the sheet to hidden also dismisses the fragment, so the dialog does not
                // linger without a visible sheet.
                if (newState.equals(BottomSheetBehavior.STATE_HIDDEN)) {
                    dismiss()
                }
                // While dragging, only let the sheet follow the gesture when the page is scrolled to the top
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // scrollY is the web view's vertical offset in pixels, so any nonzero value
                    // snaps the sheet back to expanded.
                    if (binding.webView.scrollY != 0) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        })
    }

    private fun showMoreMenu() {
        PopupMenu(requireContext(), binding.menuAnchor).apply {
            menuInflater.inflate(R.menu.menu_contents, menu)
            // Goes through the companion helper, which forwards to onMenuItemClick.
            setOnMenuItemClickListener { onToolbarMenuItemClick(this@ConceptWebViewFragment, it) }
            show()
        }
    }

    private fun showReportDialog() {
        val reasons = resources.getStringArray(R.array.content_report_reasons)
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.content_report_title))
            .setItems(reasons) { dialog, which ->
                report.invoke(reasons[which])
                dialog.dismiss()
            }
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_concept_webview, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the listener so the web view no longer holds the anonymous object that refers to
        // binding after the view is destroyed.
        binding.webView.setWebViewProgress(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupContent()

        val sourceType = arguments?.getString("sourceType")
        val sourceId = arguments?.getInt("sourceId")
    }

    companion object {
        @JvmStatic
        fun onToolbarMenuItemClick(fragment: ConceptWebViewFragment, item: MenuItem): Boolean =
            fragment.onMenuItemClick(item)

        /**
         * hasMembership defaults to false and both payment funnel values default to null; the
         * callback is stored on the instance, not in the bundle.
         */
        fun newInstance(
            url: String,
            title: String,
            sourceType: String,
            sourceId: Int,
            reportButtonCallBack: (String) -> Unit,
            hasMembership: Boolean = false,
            paymentFunnelData: List<Any>? = null,
            paymentFunnelBtnString: String? = null
        ) = ConceptWebViewFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("title", title)
                putString("sourceType", sourceType)
                putString("payment_funnel_btn_string", paymentFunnelBtnString)
                putInt("sourceId", sourceId)
                putBoolean("has_membership", hasMembership)
                // as? gives null when the list is not Serializable, so the key then holds null.
                putSerializable("payment_funnel_data", paymentFunnelData as? Serializable)
            }
            this.report = reportButtonCallBack
        }
    }
}
