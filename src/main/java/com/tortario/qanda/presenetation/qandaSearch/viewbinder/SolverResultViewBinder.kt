/*
 * Shows a solver-result panel that the constructor inflates and attaches to the given root view,
 * and that updateSolverResult fills on each call. Each call makes the panel visible and picks
 * either the first-time title block or the normal one. It then refills one shared preview adapter
 * with the given expressions. Taps on a preview item go back to the activity's chat presenter as
 * postbacks that carry the expression id.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewbinder

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.JsonObject
import com.tortario.baseapp.view.SimpleDividerItemDecoration
import com.tortario.domain.entity.chatSearch.ChatActionBase
import com.tortario.domain.entity.qalculator.OcrExpression
import com.tortario.qanda.R
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.presenetation.base.GlideRequests
import com.tortario.qanda.presenetation.qandaSearch.QandaChatActivity
import com.tortario.qanda.presenetation.qandaSearch.SolverPreviewAdapter

class SolverResultViewBinder(
    var activity: QandaChatActivity,
    var rootView: ViewGroup,
    var mGlideRequests: GlideRequests,
    var localStore: LocalStore
) {
    /**
     * A historyId of -1 makes the first-time title block possible and is also passed to the
     * adapter as a flag. Other ids always get the normal title. Later calls reuse the adapter
     * created by the first call.
     */
    fun updateSolverResult(
        title: String?,
        ocrExpressions: List<OcrExpression>?,
        historyId: Int
    ) {
        this.view.visibility = View.VISIBLE
        // The first-time block appears at most once, because the tooltip key is marked as shown
        // right away. For example, a first call with historyId -1 shows the first-user container,
        // and a second call with -1 takes the else branch.
        if (!localStore.isTooltipShown("update_solver_result") && historyId == -1) {
            localStore.setTooltipShown("update_solver_result")
            view.findViewById<LinearLayout>(R.id.container_solver_result_title).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.container_solver_result_title_first_user).visibility = View.VISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.container_solver_result_title).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.container_solver_result_title_first_user).visibility = View.GONE
            view.findViewById<TextView>(R.id.search_solver_title).visibility = View.VISIBLE
        }
        // A null or empty title leaves the text from the previous call in place rather than
        // clearing it.
        if (!TextUtils.isEmpty(title)) {
            view.findViewById<TextView>(R.id.search_solver_title).text = title
        }
        // Clearing the existing adapter, instead of building a new one, keeps the divider
        // decoration from being added to the RecyclerView again on every update.
        if (solverPreviewAdapter != null) {
            solverPreviewAdapter?.clear()
        } else {
            solverPreviewAdapter = SolverPreviewAdapter(activity, null, object : SolverPreviewAdapter.ExpressionListener {
                override fun showDetail(position: Int, ocrExpression: OcrExpression) {
                    // Both callbacks send the same payload, only the expression id, and differ
                    // only in the action name the presenter receives.
                    val payload = JsonObject()
                    payload.addProperty("ocr_expression_id", ocrExpression.id)
                    activity.searchChatPresenter.sendChatActionPostback(ChatActionBase("view_solver_result", data = payload))
                }

                override fun editExpression(position: Int, ocrExpression: OcrExpression) {
                    val payload = JsonObject()
                    payload.addProperty("ocr_expression_id", ocrExpression.id)
                    activity.searchChatPresenter.sendChatActionPostback(ChatActionBase("edit_expression", data = payload))
                }
            }, mGlideRequests, historyId == -1)
            (view.findViewById<View>(R.id.search_solver_recyclerview) as RecyclerView).addItemDecoration(
                SimpleDividerItemDecoration(
                    activity
                )
            )
            (view.findViewById<View>(R.id.search_solver_recyclerview) as RecyclerView).layoutManager = LinearLayoutManager(activity)
            (view.findViewById<View>(R.id.search_solver_recyclerview) as RecyclerView).isNestedScrollingEnabled = false
            (view.findViewById<View>(R.id.search_solver_recyclerview) as RecyclerView).adapter = solverPreviewAdapter
        }
        if (solverPreviewAdapter != null) {
            solverPreviewAdapter!!.add(ocrExpressions)
        }
    }

    /**
     * Assigned in init, which runs after the adapter field is set to null, so the view exists
     * before any update can run.
     */
    var view: View
    var solverPreviewAdapter: SolverPreviewAdapter? = null

    init {
        // Inflating with a null parent means the layout params of the inflated root are not
        // applied until addView attaches it to rootView.
        view = LayoutInflater.from(activity).inflate(R.layout.layout_solver_result, null)
        rootView.addView(view)
    }
}
