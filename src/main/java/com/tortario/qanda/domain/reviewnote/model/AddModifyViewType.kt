/*
 * Declares three constants, INPUT, TITLE and LIST, that tag view kinds.
 */
package com.tortario.qanda.domain.reviewNote.model

enum class AddModifyViewType{
    INPUT,
    TITLE,
    LIST
}
