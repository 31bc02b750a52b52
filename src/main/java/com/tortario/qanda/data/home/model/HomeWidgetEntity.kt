package com.tortario.qanda.data.home.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tortario.qanda.domain.home.model.HomeWidgetData

/** One row of the home widget store (`main_home_widget_db`); a widget's id is its key. */
@Entity(tableName = "main_home_widget_db")
data class HomeWidgetEntity(
    val type: String,
    val name: String,
    @PrimaryKey val id: String,
    val contents: String,
)

object HomeWidgetMapper {
    fun toEntities(list: List<HomeWidgetData>): List<HomeWidgetEntity> =
        list.map { HomeWidgetEntity(it.type, it.name, it.id, it.contents) }

    fun toModels(list: List<HomeWidgetEntity>): List<HomeWidgetData> =
        list.map { HomeWidgetData(it.type, it.name, it.id, it.contents) }
}
