/*
 * Converts school-exam home tabs between the domain model (HomeWidgetContents.HomeSchoolExam.Tab)
 * and the Parcelable classes, in both directions. Tab conversion hands its item list to mapByClass
 * with a MappingTable map keyed by Java class. Each entry in that map calls the single-item
 * conversion in this file.
 */
package com.tortario.qanda.mainV2.home.model

import com.tortario.qanda.core.mapByClass
import com.tortario.qanda.domain.home.model.HomeWidgetContents

/**
 * Items are widened to List<Any> for mapByClass. The cast back is unchecked because of generic
 * erasure, so element types come from what the table's converters return.
 */
fun HomeWidgetContents.HomeSchoolExam.Tab.toParcel(): HomeSchoolExamTabItemParcel = HomeSchoolExamTabItemParcel(
    title = title,
    description = description,
    highlightText = highlightText,
    items = (items as List<Any>).mapByClass(MappingTable.entityToParcelMap) as List<HomeSchoolExamTabColumnParcel>,
    information = information?.let {
        // A null information stays null. Otherwise its title and description are copied into the
        // nested parcel type.
        HomeSchoolExamTabItemParcel.Information(it.title, it.description)
    }
)

/**
 * Mirrors toParcel, using parcelToEntityMap so each HomeSchoolExamTabColumnParcel becomes a
 * Tab.Item.
 */
fun HomeSchoolExamTabItemParcel.toEntity(): HomeWidgetContents.HomeSchoolExam.Tab = HomeWidgetContents.HomeSchoolExam.Tab(
    title = title,
    description = description,
    highlightText = highlightText,
    items = (items as List<Any>).mapByClass(MappingTable.parcelToEntityMap) as List<HomeWidgetContents.HomeSchoolExam.Tab.Item>,
    information = information?.let {
        HomeWidgetContents.HomeSchoolExam.Tab.Information(it.title, it.description)
    }
)

fun HomeWidgetContents.HomeSchoolExam.Tab.Item.toParcel(): HomeSchoolExamTabColumnParcel = HomeSchoolExamTabColumnParcel(
    iconUrl = iconUrl,
    title = title,
    deepLink = deepLink,
    badges = badges.map {
        // Badges are mapped one for one in list order, copying text and both colour strings
        // unchanged.
        HomeSchoolExamTabColumnParcel.BadgeParcel(
            text = it.text,
            textColor = it.textColor,
            bgColor = it.bgColor
        )
    }
)

/**
 * Named arguments keep the fields matched even though title and iconUrl appear in a different
 * order here.
 */
fun HomeSchoolExamTabColumnParcel.toEntity(): HomeWidgetContents.HomeSchoolExam.Tab.Item = HomeWidgetContents.HomeSchoolExam.Tab.Item(
    title = title,
    iconUrl = iconUrl,
    deepLink = deepLink,
    badges = badges.map {
        HomeWidgetContents.HomeSchoolExam.Tab.Item.Badge(
            text = it.text,
            textColor = it.textColor,
            bgColor = it.bgColor
        )
    }
)
