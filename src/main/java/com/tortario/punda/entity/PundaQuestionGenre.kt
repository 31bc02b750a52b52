/*
 * A question's genre as Gson parses it, with a non-null user grade, plus a solved flag that is
 * read and set through isSolved and setSolved.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PundaQuestionGenre(
      @SerializedName("id") var id: Int,
      @SerializedName("name") var name: String,
      @SerializedName("subtitle") var subtitle: String,
      @SerializedName("order") var order: Int,
      @SerializedName("qtid") var qtid: String,
      @SerializedName("user_genre_grade") var userGenreGrade: UserGenreGrade
) : Serializable {
    @JvmField
    var solved = false
    fun isSolved() = solved
    fun setSolved(solved: Boolean) {
        this.solved = solved
    }
}
