/*
 * Wraps ReportRestApi for the domain layer. It maps each list entry with toReport or
 * toReportCategory, subscribes on the IO scheduler and delivers each result or error on the
 * Android main thread.
 */
package com.tortario.qanda.data.report.repository

import com.tortario.qanda.data.report.model.toReport
import com.tortario.qanda.data.report.model.toReportCategory
import com.tortario.qanda.data.report.source.remote.ReportRestApi
import com.tortario.qanda.domain.report.model.Report
import com.tortario.qanda.domain.report.model.ReportCategory
import com.tortario.qanda.domain.report.repository.ReportRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** Calls the ticket API off the main thread and answers on it (the screens touch views). */
class ReportRepositoryImpl(private val reportRestApi: ReportRestApi) : ReportRepository {
    /**
     * Each DTO is converted one for one in the server's order, and an empty response stays an
     * empty list.
     */
    override fun getReportList(): Single<List<Report>> =
        reportRestApi.getReportList().map { list -> list.map { it.toReport() } }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun getReportCategoryList(): Single<List<ReportCategory>> =
        reportRestApi.getReportCategoryList().map { list -> list.map { it.toReportCategory() } }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The params map is sent unchanged as the ticket's fields, and completion or error arrives on
     * the main thread.
     */
    override fun createReport(params: HashMap<String, String>): Completable =
        reportRestApi.createReport(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
