/*
 * Shows the user's reports in a list and opens a chat screen when one is tapped. onViewCreated
 * creates the request container and the adapter, attaches the adapter to the RecyclerView, then
 * calls loadReports. Results go to onReportsLoaded and failures to onReportsError, and both set
 * the empty view from the adapter's current item count. onDestroyView disposes pending requests
 * and nulls the container, so loadReports only sends a request between those two callbacks.
 */
package com.tortario.report.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.domain.report.model.Report
import com.tortario.qanda.domain.report.repository.ReportRepository
import com.tortario.setting.databinding.FragMyReportBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class MyReportFragment : Hilt_MyReportFragment<FragMyReportBinding>(
    FragMyReportBinding::inflate
) {

    /** The list's requests, cleared with the view. */
    private var disposables: CompositeDisposable? = null

    private var adapter: MyReportRecyclerViewAdapter? = null

    @Inject
    lateinit var reportRepository: ReportRepository

    /**
     * Also called by the hosting activity to refresh. While disposables is null the safe call
     * skips its argument as well, so getReportList is not called at all.
     */
    fun loadReports() {
        disposables?.add(
            reportRepository.getReportList()
                .subscribe(this::onReportsLoaded, this::onReportsError)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disposables = CompositeDisposable()
        // The row's click passes the report's websocket url, which is sent to ChatActivity as the
        // "chatRoomUrl" extra.
        adapter = MyReportRecyclerViewAdapter {
            startActivity(
                Intent(context, ChatActivity::class.java).putExtra("chatRoomUrl", it)
            )
        }

        binding.myReportRecyclerView.apply {
            // The qualified this is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@MyReportFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
        }

        loadReports()
    }

    private fun onReportsLoaded(reports: List<Report>) {
        adapter?.submitList(reports)
        // The empty view is shown only when the adapter exists and holds no items
        binding.myReportEmptyView.visibility =
            if (adapter != null && adapter!!.itemCount == 0) View.VISIBLE else View.GONE
    }

    private fun onReportsError(error: Throwable) {
        // On failure the list keeps what it already showed, so a failed first load leaves zero
        // items and shows the empty view.
        binding.myReportEmptyView.visibility =
            if (adapter != null && adapter!!.itemCount == 0) View.VISIBLE else View.GONE
        Timber.d(error)
    }

    override fun onDestroyView() {
        // Disposing stops pending results from reaching the callbacks, which touch binding, after
        // the view is gone.
        disposables?.dispose()
        disposables = null
        super.onDestroyView()
    }
}
