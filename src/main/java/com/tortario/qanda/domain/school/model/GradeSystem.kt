package com.tortario.qanda.domain.school.model

enum class GradeSystem(var language: String, var elementYear: Int, var middleYear: Int, var highYear: Int = 0, var otherYear : Int = 0) {
    KOREAYEAR("", 6, 9, 12),
    JAPANYEAR("", 6, 9, 12),
    ENGLISHYEAR("", 6, 9, 13, 15),
    VIETNAMYEAR("", 5, 9, 12),
    INDONESIAYEAR("", 6, 9, 12),
    THAIYEAR("", 6, 12),
    SPAINYEAR("", 6, 9, 12),
    BRAZILYEAR("", 5, 9, 12);

    fun hasLanguage(type : String?) : Boolean{
        return type == this.language
    }
    companion object{


    }
}
