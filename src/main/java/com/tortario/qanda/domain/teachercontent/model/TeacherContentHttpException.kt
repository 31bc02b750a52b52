package com.tortario.qanda.domain.teachercontent.model

class TeacherContentHttpException(val code: Int) : Exception()
