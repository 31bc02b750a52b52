/*
 * Handles the page's back request for a search result; every other bridge call is left to
 * SearchWebViewInterfaceBase, which gets the same WebView and fragment. goBack runs on the
 * fragment's view lifecycle scope and reads hasSingleSource from the shared MultiSearchViewModel,
 * closing the search at once for a single source.
 */
package com.tortario.search.presentation.multi

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import kotlinx.coroutines.launch
import com.tortario.search.R
import com.tortario.search.domain.interfaces.SearchWebViewInterfaceBase

class SearchFragmentWebInterface(
    private val fragment: SearchFragment,
    webView: QandaWebView,
) : SearchWebViewInterfaceBase(
    webView,
    fragment,
) {
    override fun goBack() {
        fragment.viewLifecycleScope.launch {
            val hasSingleSource = fragment.multiSearchViewModel.hasSingleSource
            // With more than one source, closing needs confirmation first; the negative button
            // only dismisses the dialog.
            if (!hasSingleSource) {
                MaterialAlertDialogBuilder(fragment.requireContext(), 0).apply {
                    setTitle(R.string.search_multi_result_back_dialog_title)
                    setMessage(R.string.search_multi_result_back_dialog_message)
                    setPositiveButton(R.string.search_multi_result_back_dialog_positive_button) { _, _ ->
                        fragment.multiSearchViewModel.closeSearch()
                    }
                    setNegativeButton(R.string.search_multi_result_back_dialog_negative_button) { dialog, _ ->
                        dialog.dismiss()
                    }
                }.show()
            } else {
                fragment.multiSearchViewModel.closeSearch()
            }
        }
    }
}
