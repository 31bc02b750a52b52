package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.ReportChoiceListDto
import com.tortario.qanda.data.community.model.ReportParamsDto
import fw.b_2
import jw.a_2
import jw.f_2
import jw.k_2
import jw.o_2
import jw.s_2
import jw.t_2

interface ReportApi {
    /**
     * Per HTTP, max-stale=3600 accepts a cached choice list up to one hour (3600 s) past expiry.
     */
    @f_2("/lounge-service/reports/choices/")
    @k_2("Cache-Control: max-stale=3600")
    fun getReportChoices(
        @t_2("source") source: String?
    ): b_2<ReportChoiceListDto>

    @f_2("/lounge-service/core/user-status/")
    fun getUserBanStatus(): b_2<Unit>

    @o_2("/lounge-service/comments/{id}/report/")
    fun reportComment(
        @s_2("id") commentId: String,
        @a_2 reportParams: ReportParamsDto
    ): b_2<Unit>

    @o_2("/lounge-service/posts/{id}/report/")
    fun reportPost(
        @s_2("id") postId: String,
        @a_2 reportParams: ReportParamsDto
    ): b_2<Unit>

    /**
     * No id in the path, so the reported profile must be named in reportParams.
     */
    @o_2("/lounge-service/reports/profile/")
    fun reportProfile(
        @a_2 reportParams: ReportParamsDto
    ): b_2<Unit>
}
