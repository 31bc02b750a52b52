/*
 * Holds feed statistics for one question together with the viewer's own easy, difficult and
 * history-save flags, and implements Serializable.
 */
package com.tortario.domain.feed.model

import java.io.Serializable

import mq.c_2

/**
 * Each property is tagged with a c_2 annotation holding a snake_case key, and every property has a
 * default, so an instance can be built with no arguments.
 */
data class QuestionFeedData(
    @c_2("exposal_count")
    val exposalCount: Int = 0,
    @c_2("subtitle")
    val subtitle: String? = null,
    @c_2("difficult_count")
    val difficultCount: Int = 0,
    @c_2("title")
    val title: String? = null,
    @c_2("history_save_count")
    val historySaveCount: Int = 0,
    @c_2("is_difficult")
    val isDifficult: Boolean = false,
    @c_2("easy_count")
    val easyCount: Int = 0,
    @c_2("top_rate")
    val topRate: String? = null,
    @c_2("is_easy")
    val isEasy: Boolean = false,
    @c_2("is_history_save")
    val isHistorySave: Boolean = false,
    @c_2("correct_rate")
    val correctRate: Float? = null,
    @c_2("text_tags")
    val textTags: List<String>? = null
) : Serializable
