/*
 * The three kinds of entry a CoverItem can be.
 */
package com.tortario.qanda.domain.reviewNote.model

enum class CoverItemType {
    NORMAL,
    ADD,
    MANAGE
}
