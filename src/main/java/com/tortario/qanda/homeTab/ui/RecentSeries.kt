package com.tortario.qanda.homeTab.ui

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.defaultJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/** The content last opened in a series (written from its callers, SeriesActivity and its view model). */
@Serializable
data class RecentSeries(val seriesId: String, val contentId: String)

/** The stored list under key (a JSON array in the preferences), empty when none is stored. */
fun LocalStore.getList(key: String): List<RecentSeries> =
    getString(key, null)?.let { runCatching { defaultJson.decodeFromString<List<RecentSeries>>(it) }.getOrNull() }
        ?: emptyList()

fun LocalStore.putList(key: String, list: List<RecentSeries>) = putString(key, defaultJson.encodeToString(list))
