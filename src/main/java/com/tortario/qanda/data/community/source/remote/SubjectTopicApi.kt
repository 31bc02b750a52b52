package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.CommunityTabsDto
import fw.b_2
import jw.f_2
import jw.i_2
import jw.o_2
import jw.s_2

interface SubjectTopicApi {
    /**
     * Each caller picks the Cache-Control value for this request.
     */
    @f_2("/lounge-service/interests/tabs/")
    fun getTabs(
        @i_2("Cache-Control") cacheControl: String?,
    ): b_2<CommunityTabsDto>

    /**
     * topicType fills a path segment even though it is declared nullable.
     */
    @o_2("/lounge-service/interests/topics/{topic_type}/request/")
    fun requestTopicOpen(
        @s_2("topic_type") topicType: String?
    ): b_2<Unit>
}
