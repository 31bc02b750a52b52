/*
 * Shows a bottom sheet for a search result reference passed as an argument. Each time the view is
 * created, it logs a source_check event and binds the view model to the layout. It then hands the
 * reference to the view model and observes the view model's result events for the lifetime of the
 * view.
 */
package com.tortario.search.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.modules.search.databinding.DialogSearchResultReferenceBinding
import app.modules.search.presentation.dialog.ResultObserver
import app.modules.search.presentation.dialog.SearchResultReferenceViewModel
import com.tortario.baseapp.argumentDelegate
import com.tortario.baseapp.baseV3.BaseMVVMBottomSheetDialogFragment
import com.tortario.baseapp.logEvent
import com.tortario.domain.entity.webview.WebViewSearchResultReference
import com.tortario.qanda.R

class SearchResultReferenceDialogFragment :
    BaseMVVMBottomSheetDialogFragment<DialogSearchResultReferenceBinding, SearchResultReferenceViewModel>(
        R.layout.dialog_search_result_reference
    ) {
    private val searchResultReference by argumentDelegate<WebViewSearchResultReference?>()
    override val viewModel by viewModels<SearchResultReferenceViewModel> { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent(
            event = "source_check",
            params = arrayOf(
                "action" to "pop_view",
                "status" to if (searchResultReference?.buyLink != null) "buy_on" else "buy_off",
                "ocr_search_request_id" to searchResultReference?.ocrSearchRequestId.toString(),
                "qbase_question_id" to searchResultReference?.qbaseQuestionId.toString()
            )
        )
        binding.setViewModel(viewModel)
        // Without an argument, the view model never receives a reference.
        searchResultReference?.let { viewModel.setSearchResultReference(it) }
        // Observing with viewLifecycleOwner ties the observer to the view, not to the fragment.
        viewModel.resultEvent.observe(viewLifecycleOwner, ResultObserver(this))
    }

    companion object
}
