package com.tortario.qalculator.presentation.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import com.tortario.qalculator.presentation.view.solver.SolverListener
import com.tortario.qalculator.presentation.viewModel.QalculResultViewModel
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.search.R
import com.tortario.search.databinding.ActvQalculatorSolutionBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import timber.log.Timber

/**
 * Shows the solution of one formula in the solver web page. The formula comes from a file named by
 * the intent's data, or is fetched by formula id or OCR expression id. The page's helpful/not
 * helpful answer is sent back through [QalculResultFeedbackTask].
 */
@AndroidEntryPoint(BaseMVVMActivity::class)
class QalculResultActivity : Hilt_QalculResultActivity<ActvQalculatorSolutionBinding, QalculResultViewModel>() {

    override val layoutResId: Int = R.layout.actv_qalculator_solution

    override val viewModel: QalculResultViewModel by viewModels()

    // -1 means the id is absent.
    val formulaId2: Long by lazy { intent.getLongExtra(EXTRA_FORMULA_ID, -1L) }
    val ocrExpressionId2: Long by lazy { intent.getLongExtra(EXTRA_OCR_EXPRESSION_ID, -1L) }
    val requestId2: String? by lazy { intent.getStringExtra(EXTRA_OCR_SEARCH_REQUEST_ID) }
    val latex2: String? by lazy { intent.getStringExtra(EXTRA_LATEX) }
    val pageNumber: Int by lazy { intent.getIntExtra(EXTRA_PAGE_NUMBER, 0) }
    val index2: Int by lazy { intent.getIntExtra(EXTRA_INDEX, 0) }

    private val showHelpfulFeedback: Boolean by lazy { intent.getBooleanExtra(EXTRA_SHOW_HELPFUL_FEEDBACK, true) }
    private val inputAnswer: Boolean by lazy { intent.getBooleanExtra(EXTRA_INPUT_ANSWER, false) }

    /** The formula being shown; null until it is read or fetched. */
    val formula: LiveData<String> get() = viewModel.formulaText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val renderView = binding.solverRenderView
        renderView.locale = localStore.locale
        renderView.showProgressBar = { showProgressDialog(true) }
        renderView.hideProgressBar = { dismissProgressDialog() }
        renderView.setOnWebViewListener(object : SolverListener {
            override fun onReady() {
                if (!showHelpfulFeedback) renderView.evaluateJs("removeFeedbackPopup()")
            }

            override fun onFeedbackRequested(feedback: Boolean) {
                // The page calls in on its own thread; the feedback is handled on the main thread.
                runOnUiThread(QalculResultFeedbackTask(this@QalculResultActivity, feedback))
            }

            override fun onCancelWebView() {
                runOnUiThread { finish() }
            }

            override fun onLoading() {
                runOnUiThread { showProgressDialog(true) }
            }

            override fun onVideoContentMore(_id: String) {
                Timber.d("video content more $_id")
            }

            override fun onVideoContent(_id: String) {
                Timber.d("video content $_id")
            }

            override fun onConceptBookContentMore(_id: String) {
                Timber.d("concept book content more $_id")
            }

            override fun onConceptBookContent(_id: String) {
                Timber.d("concept book content $_id")
            }
        })

        // The page is loaded once both the formula and the url with its headers are known.
        viewModel.combinedResult.observe(this) { (formula, url, headers) ->
            renderView.solution = formula
            renderView.headers = headers
            renderView.loadUrl(url)
        }

        val data = intent.data
        when {
            data != null -> viewModel.formulaText.value = readFormula(data)
            formulaId2 != -1L -> viewModel.emitFormulaWithFormulaId(formulaId2)
            ocrExpressionId2 != -1L -> viewModel.emitFormulaWithExpressionId(ocrExpressionId2)
        }
        viewModel.emitQalculatorUrl(inputAnswer)
    }

    private fun readFormula(uri: Uri): String? = runCatching {
        contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
    }.onFailure { Timber.e(it) }.getOrNull()

    companion object {
        private const val EXTRA_FORMULA_ID = "formulaId"
        private const val EXTRA_OCR_EXPRESSION_ID = "ocrExpressionId"
        private const val EXTRA_OCR_SEARCH_REQUEST_ID = "ocrSearchRequestId"
        private const val EXTRA_LATEX = "latex"
        private const val EXTRA_PAGE_NUMBER = "pageNumber"
        private const val EXTRA_INDEX = "index"
        private const val EXTRA_SHOW_HELPFUL_FEEDBACK = "showHelpfulFeedback"
        private const val EXTRA_INPUT_ANSWER = "inputAnswer"
        private const val EXTRA_RETURN_DIALOG_ENABLE = "isReturnDialogEnable"
        private const val EXTRA_ACTIVE_INDEX = "activeIndex"
        private const val EXTRA_TEXT_BOOK_TITLE = "textBookTitle"
        private const val EXTRA_SUB_TITLE = "subTitle"
        private const val EXTRA_SEARCH_TITLE = "searchTitle"

        /** Result of a formula typed in the calculator. */
        fun newIntentForFormulaId(context: Context, formulaId: Long, isReturnDialogEnable: Boolean): Intent =
            Intent(context, QalculResultActivity::class.java)
                .putExtra(EXTRA_FORMULA_ID, formulaId)
                .putExtra(EXTRA_RETURN_DIALOG_ENABLE, isReturnDialogEnable)

        /** Result of an expression edited from an OCR search; feedback goes by the search request. */
        fun newIntent(
            context: Context,
            id: Long,
            questionId: String,
            mathML: String,
            pageNumber: Int,
            index: Int,
        ): Intent = Intent(context, QalculResultActivity::class.java)
            .putExtra(EXTRA_OCR_EXPRESSION_ID, id)
            .putExtra(EXTRA_OCR_SEARCH_REQUEST_ID, questionId)
            .putExtra(EXTRA_LATEX, mathML)
            .putExtra(EXTRA_PAGE_NUMBER, pageNumber)
            .putExtra(EXTRA_INDEX, index)

        /** Result of a solution already serialized into the file [solutionUri]. */
        fun newIntent(
            context: Context,
            solutionUri: Uri,
            activeIndex: Int,
            textBookTitle: String?,
            subTitle: String?,
            searchTitle: String?,
            inputAnswer: Boolean,
        ): Intent = Intent(context, QalculResultActivity::class.java).apply {
            data = solutionUri
            putExtra(EXTRA_ACTIVE_INDEX, activeIndex)
            putExtra(EXTRA_TEXT_BOOK_TITLE, textBookTitle)
            putExtra(EXTRA_SUB_TITLE, subTitle)
            putExtra(EXTRA_SEARCH_TITLE, searchTitle)
            putExtra(EXTRA_INPUT_ANSWER, inputAnswer)
            putExtra(EXTRA_SHOW_HELPFUL_FEEDBACK, false)
        }

        /** Writes [serializedSolution] to a private file and returns its uri; runs off the main thread. */
        fun createSolutionUri(context: Context, serializedSolution: String): Uri {
            val directory = File(context.filesDir, "qalculator_result")
            if (!directory.exists()) directory.mkdirs()
            val file = File(directory, "solution")
            file.writeText(serializedSolution)
            return Uri.fromFile(file)
        }
    }
}
