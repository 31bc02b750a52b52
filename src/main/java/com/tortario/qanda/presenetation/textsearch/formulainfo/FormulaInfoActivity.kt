/*
 * Shows one formula note: its image, a grid of related formulas and an optional concept link.
 * onCreate reads the formula id, previous page, extras and visibility flag from the intent,
 * attaches the presenter (which calls initView back) and asks it to load the note, which comes
 * back through showFormulaInfo. Tapping a related formula starts this activity again with
 * CLEAR_TOP and SINGLE_TOP, so an existing instance gets onNewIntent and reloads in place, passing
 * the formula it is leaving. A deep-link helper builds a back stack of the main home screen
 * followed by this screen.
 */
package com.tortario.qanda.presenetation.textsearch.formulainfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.R
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.image.ImageBinder
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.baseapp.view.AppNavigatorHolder
import com.tortario.baseapp.view.GridSpacingDecoration
import com.tortario.domain.model.FormulaInfoResponse
import com.tortario.qanda.data.local.LocalStore
import com.tortario.qanda.databinding.ActvFormulaInfoBinding
import com.tortario.qanda.presenetation.textsearch.FormulaInfoPresenterContract
import com.tortario.qanda.presenetation.textsearch.FormulaInfoView
import com.tortario.qanda.presenetation.textsearch.common.formula.FormulaInfoAdapter
import com.tortario.qanda.tools.view.DimensionUtils
import javax.inject.Inject
import kotlin.jvm.internal.Ref

@DeepLink("qanda://formula/{formulaId}?name={name}")
class FormulaInfoActivity : BaseActivityV3(), FormulaInfoView {

    lateinit var binding: ActvFormulaInfoBinding

    @Inject
    lateinit var presenter: FormulaInfoPresenterContract
    private lateinit var formulaAdapter: FormulaInfoAdapter

    private var formulaId: String? = null
    private var isRelatedConceptVisible: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActvFormulaInfoBinding>(this, com.tortario.qanda.R.layout.actv_formula_info)

        // A deep-link launch takes previous_page from the URI query and logs a view event, e.g. a
        // page "home" is logged as "Deeplink_home"; other launches read the extra. Both paths fall
        // back to "none".
        val previousPage = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val previousPage = intent.data?.getQueryParameter("previous_page") ?: "none"
            R.style.logEvent(this, "contents_view_count", Pair("Formulainfo", "Deeplink_$previousPage"))
            intent.data?.getQueryParameter("previous_page") ?: "none"
        }else{
            intent.getStringExtra("previous_page") ?: "none"
        }

        // Must come after setContentView, because attaching makes the presenter call initView,
        // which uses binding, and before the load request so results have a view to reach.
        presenter.attachView(this)

        formulaId = intent.getStringExtra("formulaId")
        // An absent extras value becomes an empty map, so the presenter always receives a non-null
        // map.
        val extras = (intent.getSerializableExtra("extras") as HashMap<String, String>?) ?: hashMapOf()
        isRelatedConceptVisible = intent.getBooleanExtra("isVisibleRelatedConcept",true)
        updateConceptVisibility()
        // Without a formulaId nothing is requested and the screen stays empty.
        formulaId?.let {
            presenter.requestFormulaInfo(it, previousPage, extras)
        }
    }

    override fun initView() {
        setToolbarTitle(intent)
        binding.toolbar.toolbarBack.visibility = View.VISIBLE
        binding.toolbar.toolbarBack.setOnClickListener(ToolbarBackClickListener(Ref.LongRef(),2000L,this))
        binding.toolbar.toolbarClose.setOnClickListener(ToolbarCloseClickListener(Ref.LongRef(),2000L,this))

        // A related formula opens in this activity with previous page "formula_note", the current
        // visibility flag, and the current id under "formula_note_id" (an empty string if none).
        formulaAdapter = FormulaInfoAdapter(this) { formula ->
            R.style.logEvent(this, "contents_view_count", Pair("Formulainfo", "Relatedformula"))
            startActivity(createIntent(this, formula.id, formula.name,isRelatedConceptVisible,"formula_note", hashMapOf("formula_note_id" to (formulaId ?: ""))))
        }
        binding.recyclerView.adapter = formulaAdapter
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(DimensionUtils.dpToPx(10), DimensionUtils.dpToPx(18)))
    }

    override fun onBackPressed() {
        // Back navigation always reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }


    override fun showFormulaInfo(result: FormulaInfoResponse?) {
        // A null response leaves the screen as it was.
        result?.let { response ->
            if (response.relatedFormulas().isNullOrEmpty()) {
                binding.llAnotherFormula.visibility = View.GONE
            } else {
                binding.llAnotherFormula.visibility = View.VISIBLE
                formulaAdapter.items = response.relatedFormulas()
            }
            ImageBinder.bindImage(binding.ivFormulaImage, response.imageUrl())
            binding.llConcept.visibility = if(isRelatedConceptVisible) View.VISIBLE else View.GONE
            // With no keyword the listener is cleared, so a reloaded note without a concept cannot
            // open the previous one.
            response.keyword()?.let {
                binding.tvConcept.setOnClickListener(ConceptClickListener(this, it))
            } ?: binding.tvConcept.setOnClickListener(null)
            binding.ivFormulaImage.setOnClickListener(FormulaImageClickListener(this, response))
        }
    }

    override fun scrollToTop() {
        // Both the outer scroll view and the grid are reset, so a note loaded in place starts at
        // the top.
        binding.scrollView.scrollY = 0
        binding.recyclerView.layoutManager?.scrollToPosition(0)
    }

    override fun onDestroy() {
        // The presenter is detached before the base teardown runs.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // The outgoing id is captured before it is overwritten so the request can report which
            // formula led here; with none it is an empty string.
            val beforeFormulaId = formulaId ?: ""
            setToolbarTitle(intent)
            formulaId = it.getStringExtra("formulaId")
            isRelatedConceptVisible = intent.getBooleanExtra("isVisibleRelatedConcept",true)
            updateConceptVisibility()
            formulaId?.let {
                // An in-place reload always reports "formula_info" as the previous page and
                // replaces any extras from the new intent with the outgoing formula id.
                presenter.requestFormulaInfo(
                    it, "formula_info", hashMapOf(
                        "formula_id" to beforeFormulaId
                    )
                )
            }
        }
    }

    private fun updateConceptVisibility(){
        binding.llConcept.visibility = if(isRelatedConceptVisible) View.VISIBLE else View.GONE
    }

    private fun setToolbarTitle(intent: Intent) {
        binding.toolbar.toolbarTitle.text = intent.getStringExtra("name")
    }

    override fun hideProgress() = dismissLoadingDialog()


    override fun showProgress() = showLoadingDialog()


    companion object {
        const val defaultState= 0
        fun createIntent(
            context: Context,
            formulaId: String?,
            name: String?,
            isVisibleRelatedConcept: Boolean,
            previousPage: String,
            extras : HashMap<String, String>?
        ): Intent {
            return Intent(context, FormulaInfoActivity::class.java).apply {
                // With an existing instance, CLEAR_TOP removes the activities above it and
                // SINGLE_TOP delivers the intent to its onNewIntent instead of creating a new one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("formulaId", formulaId)
                putExtra("name", name)
                putExtra("previous_page", previousPage)
                putExtra("isVisibleRelatedConcept",isVisibleRelatedConcept)
                // A null map is allowed here, and onCreate then substitutes an empty one.
                putExtra("extras",extras)
            }
        }
    }

    object FormulaInfoDeepLinks {
        @DeepLink("qanda://formula_info/{formulaId}")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val localStore = LocalStore(context)
            val stackBuilder = TaskStackBuilder.create(context)
            // Any renewal value other than OLD selects the newer home activity class for the
            // bottom of the stack.
            val isV2 = R.style.getMainHomeRenewal(localStore) != MainHomeRenewal.OLD
            stackBuilder.addNextIntent(
                Intent(
                    context, AppNavigatorHolder.appNavigator.activityClassFor(isV2)
                )
            )
            // This screen goes on top, so leaving it from a deep link returns to the home screen.
            stackBuilder.addNextIntent(Intent(context, FormulaInfoActivity::class.java))
            return stackBuilder
        }
    }
}
