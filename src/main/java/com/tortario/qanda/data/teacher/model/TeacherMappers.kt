package com.tortario.qanda.data.teacher.model

import com.tortario.qanda.domain.teacher.model.Teacher

/** The teacher of a list row; school is the university and major, as TeacherRepositoryImpl.getTeacher gives it. */
fun TeacherDto.toTeacher() = Teacher(
    id = id,
    nickname = nickname,
    profileImageUrl = profileImageUrl,
    otherProfileImageKeys = otherProfileImageKeys,
    googleEmail = googleEmail,
    selfIntro = selfIntro,
    school = "${university?.name ?: ""} $major".trim()
)
