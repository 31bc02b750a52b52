package com.tortario.qanda.domain.school.model

import com.tortario.qanda.domain.locale.model.AppLocale

enum class GradeSystem(var language: String, var elementYear: Int, var middleYear: Int, var highYear: Int = 0, var otherYear : Int = 0) {
    KOREAYEAR(AppLocale.KOREAN.languageCode, 6, 9, 12),
    JAPANYEAR(AppLocale.JAPAN.languageCode, 6, 9, 12),
    ENGLISHYEAR(AppLocale.ENGLISH_STANDARD.languageCode, 6, 9, 13, 15),
    VIETNAMYEAR(AppLocale.VIETNAM.languageCode, 5, 9, 12),
    INDONESIAYEAR(AppLocale.INDONESIA.languageCode, 6, 9, 12),
    THAIYEAR(AppLocale.THAI.languageCode, 6, 12),
    SPAINYEAR(AppLocale.SPANISH.languageCode, 6, 9, 12),
    BRAZILYEAR(AppLocale.BRAZIL.languageCode, 5, 9, 12);

    fun hasLanguage(type : String?) : Boolean{
        return type == this.language
    }
    companion object{


    }
}
