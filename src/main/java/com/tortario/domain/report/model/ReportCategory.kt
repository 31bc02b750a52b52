/*
 * Models a report category with a numeric id and a title, filled from JSON by Gson; equality and
 * hashing both use id and title.
 */
package com.tortario.domain.report.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReportCategory : Serializable {

    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("title")
    lateinit var title: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportCategory) return false
        if (id != other.id) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        // Example: id 2 and a title hash of 5 give 31 * 2 + 5 = 67; an unset lateinit title throws
        // here.
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportCategory(id=$id, title=$title)"
    }
}
