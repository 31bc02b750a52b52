package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.CommunityProfileDto
import com.tortario.qanda.data.community.model.LevelDialogDto
import fw.b_2
import jw.f_2
import jw.s_2

interface CommunityProfileApi {
    /**
     * userId is a String here, while author filters elsewhere take an Int.
     */
    @f_2("/lounge-service/users/{user_id}")
    fun getProfile(
        @s_2("user_id") userId: String
    ): b_2<CommunityProfileDto>

    @f_2("/lounge-service/activities/levels/")
    fun getLevelDialog(): b_2<LevelDialogDto>
}
