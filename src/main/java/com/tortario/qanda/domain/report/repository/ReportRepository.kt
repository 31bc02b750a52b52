package com.tortario.qanda.domain.report.repository

import com.tortario.qanda.domain.report.model.Report
import com.tortario.qanda.domain.report.model.ReportCategory
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The user's support tickets (reports): the list, the categories and a new one. Written from the
 * report screens' calls.
 */
interface ReportRepository {
    fun getReportList(): Single<List<Report>>

    fun getReportCategoryList(): Single<List<ReportCategory>>

    /** [params]: "category", "content" and, when images were uploaded, "image_keys". */
    fun createReport(params: HashMap<String, String>): Completable
}
