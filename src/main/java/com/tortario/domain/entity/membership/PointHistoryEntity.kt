/*
 * Records one point-balance change, with helpers that turn its type and title into display text.
 */
package com.tortario.domain.entity.membership

import java.util.Date

class PointHistoryEntity(
        var id: Int,
        var createdAt: Date,
        var change: Int,
        var action: Int,
        var title: String,
        var type: Int) {

    /**
     * Type 1 gives "P", type 2 a label ending in a space, and any other type an empty string.
     */
    fun getTypeString(): String {
        if (type == 1) {
            return "P"
        }
        if (type == 2) {
            return "가넷 "
        }
        return ""
    }

    /**
     * Returns the title unchanged; the numeric action is not consulted.
     */
    fun getActionString(): String {
        return title
    }
}
