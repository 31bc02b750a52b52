package com.tortario.qanda.domain.school.model

data class ParentGrade(var rootGrade : Int, var rootGradeName : Int, var childGrades: List<ChildGrade>)
