package com.tortario.qanda.data.teachercontent.source.remote

import com.tortario.qanda.data.teachercontent.model.TeacherBannerDto
import com.tortario.qanda.data.teachercontent.model.TeacherContentPageDto
import fw.b_2
import jw.f_2
import jw.t_2

interface TeacherContentApi {

    @f_2("/api/v3/feed/teacher/banner/")
    fun getTeacherBanner() : b_2<TeacherBannerDto>


    /**
     * The repository passes a page number and ordering, and always leaves university null.
     */
    @f_2("/api/v3/feed/teacher/my_teacher/")
    fun getRecommendTeacher(
        @t_2("page") page: Int,
        @t_2("ordering") ordering: String,
        @t_2("university") university: String?
    ) : b_2<TeacherContentPageDto>
}
