/*
 * Pairs a TopicSubject with an optional header title, Parcelable for bundles.
 */
package com.tortario.community.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryItem(
    val topicSubject: TopicSubject,
    val headerTitle: String? = null
) : Parcelable
