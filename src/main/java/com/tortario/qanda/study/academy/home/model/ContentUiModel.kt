/*
 * UI models for the home screen's content sections: timed tests, videos, clinics, circuits of
 * homework sets, homework lists and a goal line. Each section holds a label or name and a list of
 * items ready for display, with strings already formatted and colours and drawables already
 * resolved. Clinic reuses Homework.Item, and Circuit.Item nests a list of Homework.Item, so
 * equality on these types recurses through their lists. Every type except Video writes its
 * equality by hand. In these, drawables and ColorStateList values are kept out of equals and
 * hashCode, so they never make two models unequal.
 */
package com.tortario.qanda.study.academy.home.model

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

sealed class ContentUiModel {

    /**
     * A test section: a label plus its test entries. It equals another Test only when the labels
     * match and the two item lists are equal element by element, in order.
     */
    class Test(val label: String, val items: List<Item>) : ContentUiModel() {
        /**
         * A single test entry. It carries a badge drawable and ribbon colour for display, and its
         * studentAssignmentName identifies the assignment it stands for.
         */
        class Item(
            val title: String,
            val desc: String,
            val duration: String,
            val score: String,
            val badge: Drawable?,
            val ribbonColor: Int,
            val studentAssignmentName: String
        ) {
            /**
             * Compares the text fields, ribbonColor and studentAssignmentName, but not badge. Two
             * entries that differ only in their badge drawable are therefore equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // The exact-class check means an object of any other class never matches, even if
                // it has the same fields.
                if (javaClass != other?.javaClass) return false

                other as Item

                if (title != other.title) return false
                if (desc != other.desc) return false
                if (duration != other.duration) return false
                if (score != other.score) return false
                if (ribbonColor != other.ribbonColor) return false
                if (studentAssignmentName != other.studentAssignmentName) return false

                return true
            }

            /**
             * Mixes exactly the fields equals compares, 31 times per step, so equal entries always
             * hash alike while badge has no effect.
             */
            override fun hashCode(): Int {
                var result = title.hashCode()
                result = 31 * result + desc.hashCode()
                result = 31 * result + duration.hashCode()
                result = 31 * result + score.hashCode()
                result = 31 * result + ribbonColor
                result = 31 * result + studentAssignmentName.hashCode()
                return result
            }

            /**
             * Unlike equals, this includes badge, so two equal entries can still print
             * differently.
             */
            override fun toString(): String {
                return "Item(title=$title, desc=$desc, duration=$duration, score=$score, badge=$badge, " +
                        "ribbonColor=$ribbonColor, studentAssignmentName=$studentAssignmentName)"
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Test) return false

            if (label != other.label) return false
            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            var result = label.hashCode()
            result = 31 * result + items.hashCode()
            return result
        }

        override fun toString(): String {
            return "Test(label=$label, items=$items)"
        }
    }

    /**
     * A data class, so its equality and hash use the items list and, through it, every field of
     * each Video.Item.
     */
    data class Video(
        val items: List<Item>,
    ) : ContentUiModel() {
        /**
         * Url is the address a LandingPoint.Video can carry when the user opens this video.
         */
        data class Item(
            val chapter: String,
            val title: String,
            val duration: String,
            val url: String
        )
    }

    /**
     * A clinic section reuses Homework.Item, so its rows compare by the same fields as homework
     * rows.
     */
    class Clinic(val label: String, val items: List<Homework.Item>) : ContentUiModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Clinic) return false

            if (label != other.label) return false
            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            var result = label.hashCode()
            result = 31 * result + items.hashCode()
            return result
        }

        override fun toString(): String {
            return "Clinic(label=$label, items=$items)"
        }
    }

    /**
     * A circuit section: name and label plus ordered steps. All three must match for equality.
     */
    class Circuit(
        val name: String,
        val label: String,
        val items: List<Item>
    ) : ContentUiModel() {
        /**
         * One step of a circuit, with its position, completion flag and the homework sets it
         * contains. textColor and background are for display only.
         */
        class Item(
            val index: Int,
            val title: String,
            val isCompleted: Boolean,
            val homeworks: List<Homework.Item>,
            val textColor: ColorStateList?,
            val background: Drawable?
        ) {
            /**
             * Leaves out textColor and background, so restyling a step alone does not make it
             * unequal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Item

                if (index != other.index) return false
                if (title != other.title) return false
                if (isCompleted != other.isCompleted) return false
                // List equality compares each Homework.Item in order, so a change to any nested
                // homework makes the step unequal.
                if (homeworks != other.homeworks) return false

                return true
            }

            /**
             * Starts from index and folds in the same four fields equals uses.
             */
            override fun hashCode(): Int {
                var result = index
                result = 31 * result + title.hashCode()
                result = 31 * result + isCompleted.hashCode()
                result = 31 * result + homeworks.hashCode()
                return result
            }

            override fun toString(): String {
                return "Item(index=$index, title=$title, isCompleted=$isCompleted, homeworks=$homeworks, " +
                        "textColor=$textColor, background=$background)"
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Circuit) return false

            if (name != other.name) return false
            if (label != other.label) return false
            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + label.hashCode()
            result = 31 * result + items.hashCode()
            return result
        }

        override fun toString(): String {
            return "Circuit(name=$name, label=$label, items=$items)"
        }
    }

    /**
     * A homework section: a label and its homework rows.
     */
    class Homework(val label: String, val items: List<Item>) : ContentUiModel() {
        /**
         * A row whose textColor is a packed ARGB colour int. Here colour does count toward
         * equality, unlike in Circuit.Item.
         */
        class Item(
            val count: Int,
            val title: String,
            val limitDuration: String,
            val studentAssignmentName: String,
            val isCompleted: Boolean,
            @ColorInt val textColor: Int
        ) {
            /**
             * The `!is` check accepts any Item instance. It compares every field, including
             * textColor.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Item) return false

                if (title != other.title) return false
                if (count != other.count) return false
                if (limitDuration != other.limitDuration) return false
                if (isCompleted != other.isCompleted) return false
                if (studentAssignmentName != other.studentAssignmentName) return false
                if (textColor != other.textColor) return false

                return true
            }

            override fun hashCode(): Int {
                var result = title.hashCode()
                result = 31 * result + count
                result = 31 * result + limitDuration.hashCode()
                // The Boolean contributes 1 or 0. For example, with all other fields the same, a
                // completed row hashes exactly 1 higher than an uncompleted one.
                result = 31 * result + (if (isCompleted) 1 else 0)
                result = 31 * result + studentAssignmentName.hashCode()
                result = 31 * result + textColor
                return result
            }

            override fun toString(): String {
                return "Item(title=$title, count=$count, limitDuration=$limitDuration, isCompleted=$isCompleted, " +
                        "studentAssignmentName=$studentAssignmentName, textColor=$textColor)"
            }
        }

        /**
         * Equal only when the labels match and every row is equal in the same order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Homework) return false

            if (label != other.label) return false
            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            var result = label.hashCode()
            result = 31 * result + items.hashCode()
            return result
        }

        override fun toString(): String {
            return "Homework(label=$label, items=$items)"
        }
    }

    /**
     * A single-line goal section whose identity is its title text alone.
     */
    class Goal(val title: String) : ContentUiModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Goal) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "Goal(title=$title)"
        }
    }
}
