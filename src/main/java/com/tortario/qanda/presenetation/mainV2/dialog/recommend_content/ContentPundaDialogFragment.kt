/*
 * Shows a bottom-sheet dialog for a recommended concept. It reads the "content" argument, logs a
 * show event, then fetches the concept from the repository and fills in the question, choices,
 * title and body. The next button finishes the host activity and opens the concept problem-set
 * screen. The fetch's subscription is kept in a field so it can be disposed when the view is
 * destroyed.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.recommend_content

import android.os.Bundle
import android.view.View
import app.lib.base.ui.BaseDialogFragment
import app.lib.main.databinding.FragDialogContentPundaMainBinding
import com.tortario.baseapp.R as BaseR
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.data.model.RecommendContent
import com.tortario.qanda.presenetation.punda.PundaProblemSetToolBarActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class ContentPundaDialogFragment : BaseDialogFragment(R.layout.frag_dialog_content_punda_main) {

    @Inject
    lateinit var pundaRepository: PundaRepository

    private val binding by BaseR.style.viewBindings(this, FragDialogContentPundaMainBinding::bind)
    /**
     * Assigned in onViewCreated and disposed in onDestroyView, so a late result cannot write to a
     * binding whose view has gone.
     */
    private var subscription: Disposable? = null

    override fun onDestroyView() {
        // Disposing before super tears down the view means no callback can still reach the binding
        // during teardown.
        subscription?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This may be null; the log then records the string "null" for id and type, and the fetch
        // and launch fall back to concept id 0.
        val data = arguments?.getParcelable<RecommendContent>("content")
        BaseR.style.logEvent(
            requireContext(),
            "content_bottom_sheet", j1.k.b.f.d(
                "id" to data?.conceptId.toString(),
                "action" to "show",
                "type" to data?.type.toString()
            )
        )

        //setup view
        subscription = pundaRepository.getPundaConcept(data?.conceptId?.toInt() ?: 0)
            .subscribe({ concept ->
                binding.questionView.questionRenderer = concept.items[0].render
                // Only the first concept item supplies both the rendered question and its answer
                // choices.
                binding.answerChoiceSolveView.choiceList = concept.items[0].answer.choices
                with(binding) {
                    tvBottomTitle.text = data?.title
                    tvBottomContent.text = data?.content
                    // The click listener is attached only after the concept loads, so the button
                    // does nothing until the fetch succeeds.
                    btnNext.setOnClickListener {
                        activity?.finish()
                        requireContext().startActivity(
                            PundaProblemSetToolBarActivity.launchConcept(
                                requireContext(),
                                data?.conceptId?.toInt() ?: 0
                            )
                        )
                    }
                }
            }, { it.printStackTrace() })
    }

    companion object
}
