/*
 * Names the three kinds of cover item: normal, add and manage.
 */
package com.tortario.qanda.domain.scrapnote.model

enum class CoverItemType {
    NORMAL,
    ADD,
    MANAGE
}
