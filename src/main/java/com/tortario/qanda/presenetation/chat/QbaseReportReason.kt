/*
 * Pairs each Qbase report reason with a numeric id and a string resource. The ids run 1 to 7, with
 * ETC last at 7.
 */
package com.tortario.qanda.presenetation.chat

import com.tortario.qanda.R

enum class QbaseReportReason(val id: Int, val reasonStrId: Int) {
    Reason1(1, R.string.qbase_report_wrong),
    Reason2(2, R.string.qbase_report_not_shown),
    Reason3(3, R.string.qbase_report_nothing),
    Reason4(4, R.string.qbase_report_wrong_sort),
    Reason5(5, R.string.qbase_report_no_solve),
    Reason6(6, R.string.qbase_report_unmatched),
    ETC(7, R.string.report_etc);
}
