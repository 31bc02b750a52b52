/*
 * Holds four display strings for one class, filled by toClassUiModel.
 */
package com.tortario.qanda.study.academy.home.model

internal data class ClassUiModel(
    val title: String,
    val teacher: String,
    val period: String,
    val iteration: String
)
