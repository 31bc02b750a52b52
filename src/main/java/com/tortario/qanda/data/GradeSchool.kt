/*
 * School levels with Korean names, continuous grade ranges and category numbers.
 */
package com.tortario.qanda.data

enum class GradeSchool(val nameKR:String, val minGrade:Int, val maxGrade:Int, val gradeCategory:Int?) {

    ELEMENT("초등학교", 1, 6, 1),
    MIDDLE("중학교",7, 9, 2),
    HIGH("고등학교", 10, 12, 3)

}
