/*
 * Shows one formula note: its image, a horizontal list of related formula notes and an optional
 * link to a related concept. onCreate reads the launch intent into fields, observes the view
 * model's contents and apiState, and then requests the note. Picking a related note relaunches
 * this activity with clear-top and single-top flags, so when it is on top the same instance gets
 * onNewIntent, which rewrites the fields and requests again. The contents observer then redraws
 * the reused views. The first request, the retry button and the adapter callback share formulaId,
 * previousPage and extras, reading them when they run rather than when they are set up.
 */
package com.tortario.qanda.textsearch.formulainfo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.ui.HorizontalSpaceItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.core.state.ApiState
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.ActvFormulaInfoBinding
import com.tortario.qanda.textsearch.conceptinfo.all.ui.ConceptInfoFormulaAdapter
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoActivity
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class FormulaInfoActivity : Hilt_FormulaInfoActivity() {

    private lateinit var binding: ActvFormulaInfoBinding
    /**
     * Nullable because it is built partway through onCreate; the contents observer reaches it
     * through a safe call.
     */
    private var adapter: ConceptInfoFormulaAdapter? = null
    private val viewModel: FormulaInfoViewModel by viewModels()

    private var previousPage: String = ""
    private var formulaId: String? = null
    private var extras: HashMap<String, String> = hashMapOf()

    val injectable: Boolean = true

    /**
     * Defaults to true whenever the intent lacks the extra, in both onCreate and onNewIntent.
     */
    private var isVisibleRelatedConcept: Boolean = true

    companion object {
        fun createIntent(
            context: Context,
            formulaId: String?,
            name: String?,
            isVisibleRelatedConcept: Boolean,
            previousPage: String,
            extras: HashMap<String, String>?
        ) = Intent(context, FormulaInfoActivity::class.java)
            .apply {
                // With both flags, launching this screen while an instance is already on top
                // delivers the intent to that instance's onNewIntent instead of stacking a second
                // copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("formulaId", formulaId)
                putExtra("name", name)
                putExtra("previous_page", previousPage)
                putExtra("isVisibleRelatedConcept", isVisibleRelatedConcept)
                putExtra("extras", extras)
            }
    }

    /**
     * A null id sends no request, so the screen keeps whatever it showed before, or nothing on a
     * first launch. The intent built by the deep link carries no formulaId extra.
     */
    private fun requestFormulaInfo(formulaId: String?, previousPage: String, extras: HashMap<String, String>) {
        formulaId?.let {
            viewModel.requestFormulaInfo(formulaId, previousPage, extras)
        }
    }

    private fun updateConceptVisibility() {
        binding.llConcept.isVisible = isVisibleRelatedConcept
    }

    override fun onBackPressed() {
        // A caller that started this screen for a result gets RESULT_OK when the user goes back,
        // whether by the system back action or the toolbar back button.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.actv_formula_info)

        // Deep links carry the previous page as a query parameter, other launches as an extra
        previousPage = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // When no previous page is given by either route, the fallback is "none".
            intent.data?.getQueryParameter("previous_page") ?: "none"
        } else {
            intent.getStringExtra("previous_page") ?: "none"
        }

        viewModel.run {
            contents.observe(this@FormulaInfoActivity) { contents ->
                binding.scrollView.scrollY = 0
                binding.recyclerView.layoutManager?.scrollToPosition(0)

                contents.formulaNote?.let { formula ->
                    if (formula.relatedFormulaNotes.isNullOrEmpty()) {
                        binding.llAnotherFormula.isGone = true
                    } else {
                        binding.llAnotherFormula.isVisible = true
                        adapter?.submitList(formula.relatedFormulaNotes)
                    }

                    binding.ivFormulaImage.loadImage(formula.imageUrl)

                    binding.llConcept.isVisible = isVisibleRelatedConcept

                    formula.relatedConcept?.let { relatedConcept ->
                        binding.titleText.setOnClickListener {
                            ConceptInfoActivity.createIntent(this@FormulaInfoActivity, relatedConcept.id, relatedConcept.name).let {
                                startActivity(it)
                            }
                        }
                    } ?: binding.titleText.setOnClickListener(null)
                    // The picture alone, untitled, with its download and without rotation.
                    binding.ivFormulaImage.setOnClickListener {
                        startActivity(
                            Intent(this@FormulaInfoActivity, ZoomableImageActivity::class.java).putExtras(
                                bundleOf("zoomableImage" to ZoomableImage(formula.imageUrl, ""), "useDownload" to true, "useRotate" to false)
                            )
                        )
                    }
                }
            }

            // Loading shows only the progress view and Failed shows only the error layout; any
            // other state hides both.
            apiState.observe(this@FormulaInfoActivity) { state ->
                binding.progress.isVisible = state is ApiState.Loading
                binding.error.root.isVisible = state is ApiState.Failed
            }
        }


        binding.toolbar.toolbarTitle.text = intent.getStringExtra("name")

        binding.toolbar.toolbarBack.apply {
            isVisible = true
            // Starts at 0, so the first click always passes. For example, a click at 10000 ms is
            // handled, one at 11500 ms is ignored because 1500 < 2000, and one at 12000 ms is
            // handled.
            var lastClickTime = 0L
            // Ignore repeated clicks within two seconds
            setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - lastClickTime >= 2000L) {
                    onBackPressed()
                    lastClickTime = now
                }
            }
        }
        binding.toolbar.toolbarClose.apply {
            // Each button keeps its own timestamp, so a back click does not throttle a close
            // click.
            var lastClickTime = 0L
            // Ignore repeated clicks within two seconds
            setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - lastClickTime >= 2000L) {
                    val dialog = BasicDialog(this@FormulaInfoActivity)
                    dialog.setTitleText(getString(R.string.log_out_title))
                    dialog.setNegativeButton(getString(R.string.close)) { dialog.dismiss() }
                    dialog.setPositiveButton(getString(R.string.log_out_confirm)) {
                        dialog.dismiss()
                        // Runs only from the positive button. The dialog cannot be dismissed by
                        // back or an outside touch, so the user must pick one of its two buttons.
                        startActivity(AppNavigatorProvider.appNavigator.createMainIntent(this@FormulaInfoActivity))
                    }
                    dialog.setCancelable(false)
                    dialog.show()
                    lastClickTime = now
                }
            }
        }

        adapter = ConceptInfoFormulaAdapter { relatedNoteItem ->
            val currentPageData = hashMapOf(Pair("formula_note_id", formulaId ?: ""))
            createIntent(this, relatedNoteItem.id, relatedNoteItem.name, isVisibleRelatedConcept, "formula_note", currentPageData)
                .run(::startActivity)
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(HorizontalSpaceItemDecoration(dpToPx(10), dpToPx(18)))

        binding.error.btnRetry.throttleSingleClick {
            requestFormulaInfo(formulaId, previousPage, extras)
        }

        formulaId = intent.getStringExtra("formulaId")
        // A missing extra, or one passed as null by createIntent, leaves an empty map.
        extras = (intent.getSerializableExtra("extras") as HashMap<String, String>?) ?: hashMapOf()

        isVisibleRelatedConcept = intent.getBooleanExtra("isVisibleRelatedConcept", true)
        // Applies visibility at once, before any contents arrive; the contents observer applies it
        // again.
        updateConceptVisibility()

        requestFormulaInfo(formulaId, previousPage, extras)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            binding.toolbar.toolbarTitle.text = intent.getStringExtra("name")

            // The outgoing id is captured before the field is overwritten so that it can be
            // reported as the origin of the next request.
            val previousId = formulaId ?: ""
            formulaId = intent.getStringExtra("formulaId")
            isVisibleRelatedConcept = intent.getBooleanExtra("isVisibleRelatedConcept", true)
            updateConceptVisibility()

            // Previous page and extras always come from this screen's own state here; any
            // previous_page or extras extras in the new intent are not read.
            previousPage = "formula_info"
            val previousExtras = hashMapOf(Pair("formula_id", previousId))

            extras = previousExtras

            requestFormulaInfo(formulaId, previousPage, extras)
        }
    }

    object FormulaInfoDeepLinks {
        @DeepLink("eomti://note/formula")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            // The main screen is placed beneath this one, so going back from a deep-linked formula
            // lands on the main screen instead of leaving the app.
            return TaskStackBuilder.create(context).apply {
                addNextIntent(AppNavigatorProvider.appNavigator.createMainIntent(context))
                addNextIntent(Intent(context, FormulaInfoActivity::class.java))
            }
        }
    }
}
