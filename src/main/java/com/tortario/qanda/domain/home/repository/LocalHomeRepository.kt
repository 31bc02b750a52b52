package com.tortario.qanda.domain.home.repository

import com.tortario.qanda.domain.home.model.HomeWidgetData
import kotlinx.coroutines.flow.Flow

/** The home's widgets kept on the device. */
interface LocalHomeRepository {
    /** Replaces the kept widgets with [list]. */
    suspend fun update(list: List<HomeWidgetData>)

    fun clear()

    fun getLocalHomeData(): Flow<List<HomeWidgetData>>
}
