/*
 * Parcelable form of a communication tab and its topic list, with parceling code generated by
 * Parcelize.
 */
package com.tortario.qanda.community.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunicationTabParcel(
        val id: Int,
        val name: String,
        val tabType: String,
        val topics: List<TopicSubjectParcel>
) : Parcelable
