/*
 * Two kinds of search result item, one for students, one for teachers.
 */
package com.tortario.scrapnote.ui.adapter

enum class SearchSolutionItemType{
    STUDENT,
    TEACHER
}
