package com.tortario.qanda.domain.school.model

data class ChildGrade(var childGrade : Int)
