/*
 * Declares three remote calls for student recent search history: a suspending page fetch by date
 * and optional page cursor, a daily count by date returned as d, and a suspending bulk delete that
 * sends a string map.
 */
package com.tortario.ads.recent_search.network

import core.app.app.model.HistoryDailyCount
import core.app.app.search.history.HistoryResponse
import r1.b0.a_2
import r1.b0.f
import r1.b0.o
import r1.d
import r1.t

interface RecentSearchApi {

    @f("/api/v3/future/history/student/recent_search/")
    suspend fun requestHistory(@r1.b0.t("date") historyDate: String, @r1.b0.t("page") pageCursor: Int?): HistoryResponse

    @f("/api/v3/future/history/student/recent_search/daily_count/")
    fun requestHistoryDailyCount(@r1.b0.t("date") date: String): d<List<HistoryDailyCount>>

    @o("api/v3/future/history/student/recent_search/bulk_delete/")
    suspend fun requestDeleteHistory(@a_2 body: HashMap<String, String>): t<*>

}
