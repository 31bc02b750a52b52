/*
 * Identifies a home widget for logging by name, id, type and position. Equality is written out by
 * hand, so two logs match only when all four fields match. The widget-prefixed properties are
 * read-only aliases of the constructor fields.
 */
package com.tortario.qanda.mainV2.home.logger

class HomeWidgetLog(
    val name: String,
    val id: String,
    val type: String,
    val index: Int
) {

    // The names the widgets and loggers read.
    val widgetName: String get() = name
    val widgetId: String get() = id
    val widgetType: String get() = type
    val widgetIndex: Int get() = index

    /**
     * Combines the four fields in declaration order with the usual multiplier of 31, consistent
     * with equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + index
        return result
    }

    override fun toString(): String {
        return "HomeWidgetLog(" +
                "name=$name, " +
                "id=$id, " +
                "type=$type, " +
                "index=$index" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeWidgetLog) return false

        if (this.name != other.name) return false
        if (this.id != other.id) return false
        if (this.type != other.type) return false

        return this.index == other.index
    }
}
