package com.tortario.qanda.academy.home.model

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

sealed class ContentUiModel {

    data class Goal(
        val title: String,
    ) : ContentUiModel()

    data class Video(
        val items: List<Item>,
    ) : ContentUiModel() {
        data class Item(
            val chapter: String,
            val title: String,
            val duration: String,
            val url: String,
        )
    }

    data class Circuit(
        val name: String,
        val label: String,
        val items: List<Item>,
    ) : ContentUiModel() {
        data class Item(
            val index: Int,
            val title: String,
            val isCompleted: Boolean,
            val homeworks: List<Homework.Item>,
            val textColor: ColorStateList,
            val background: Drawable,
        ) {
            // Styling fields (textColor, background) are left out of equality.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as Item
                if (index != other.index) return false
                if (title != other.title) return false
                if (isCompleted != other.isCompleted) return false
                if (homeworks != other.homeworks) return false
                return true
            }

            override fun hashCode(): Int {
                var result = index
                result = 31 * result + title.hashCode()
                result = 31 * result + isCompleted.hashCode()
                result = 31 * result + homeworks.hashCode()
                return result
            }
        }
    }

    data class Homework(
        val label: String,
        val items: List<Item>,
    ) : ContentUiModel() {
        data class Item(
            val title: String,
            val limitDuration: String,
            val studentAssignmentName: String,
            val count: Int,
            val contentName: String,
            @ColorInt
            val textColor: Int,
            val isCompleted: Boolean,
        ) {
            override fun hashCode(): Int {
                var result = title.hashCode()
                result = 31 * result + count
                result = 31 * result + limitDuration.hashCode()
                result = 31 * result + (if (isCompleted) 1 else 0)
                result = 31 * result + studentAssignmentName.hashCode()
                result = 31 * result + contentName.hashCode()
                result = 31 * result + textColor
                return result
            }

            override fun toString(): String =
                "Item(title=$title, count=$count, limitDuration=$limitDuration, isCompleted=$isCompleted, " +
                    "studentAssignmentName=$studentAssignmentName, contentName=$contentName, textColor=$textColor)"
        }
    }

    data class Clinic(
        val label: String,
        val items: List<Homework.Item>,
    ): ContentUiModel()

    data class Test(
        val label: String,
        val items: List<Item>,
    ) : ContentUiModel() {
        data class Item(
            val title: String,
            val desc: String,
            val duration: String,
            val score: String,
            val studentAssignmentName: String,
            val contentName: String,
        )
    }
}
