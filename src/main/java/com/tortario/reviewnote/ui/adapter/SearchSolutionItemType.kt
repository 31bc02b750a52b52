/*
 * Tags a search solution item as either STUDENT or TEACHER.
 */
package com.tortario.reviewnote.ui.adapter

enum class SearchSolutionItemType {
    STUDENT,
    TEACHER
}
