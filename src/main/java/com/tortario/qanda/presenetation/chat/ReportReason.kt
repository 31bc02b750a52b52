/*
 * Three report reasons, with ids 1 to 3, each tied to a label string resource.
 */
package com.tortario.qanda.presenetation.chat

import com.tortario.qanda.R

enum class ReportReason(val id: Int, val reasonStrId: Int) {
    WRONG(1, R.string.report_wrong),
    FONT(2, R.string.report_font),
    ETC(3, R.string.report_etc);
}
