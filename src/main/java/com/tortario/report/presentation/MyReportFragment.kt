package com.tortario.report.presentation

import android.os.Bundle
import android.view.View
import base.BaseBindingFragment
import com.tortario.qanda.baseapp.ui.DividerDecoration
import com.tortario.qanda.domain.report.model.Report
import com.tortario.setting.databinding.FragMyReportBinding
import javax.inject.Inject
import logging.Logger
import app.events.NavigatorProvider
import repository.ReportRepository

class MyReportFragment : BaseBindingFragment<FragMyReportBinding>(
    FragMyReportBinding::inflate
) {

    private var adapter: MyReportRecyclerViewAdapter? = null

    @Inject
    lateinit var reportRepository: ReportRepository

    /**
     * When disposables is null the safe call skips its argument, so no request is made at all.
     */
    fun loadReports() {
        disposables?.add(
            reportRepository.getReportList()
                .subscribe(this::onReportsLoaded, this::onReportsError)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = MyReportRecyclerViewAdapter {
            startActivity(
                NavigatorProvider.get().createWebSocketIntent(context, it)
            )
        }

        binding.myReportRecyclerView.apply {
            // The qualified this is needed because inside apply a bare adapter would be the
            // RecyclerView's own property.
            adapter = this@MyReportFragment.adapter
            addItemDecoration(DividerDecoration(requireActivity()))
        }

        // Loading starts after the adapter exists, so the result callback has a list to fill.
        loadReports()
    }

    private fun onReportsLoaded(reports: List<Report>) {
        adapter?.submitList(reports)
        // The empty view is shown only when the adapter exists and holds no items
        binding.myReportEmptyView.visibility =
            if (adapter != null && adapter!!.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * A failed load keeps the current list and only logs the error.
     */
    private fun onReportsError(error: Throwable) {
        binding.myReportEmptyView.visibility =
            if (adapter != null && adapter!!.itemCount == 0) View.VISIBLE else View.GONE
        Logger.d(error)
    }
}
