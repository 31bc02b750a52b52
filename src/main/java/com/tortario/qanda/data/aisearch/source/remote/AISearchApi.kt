package com.tortario.qanda.data.aisearch.source.remote

import Jq.e_2
import Nq.f_2
import Nq.t_2
import com.tortario.qanda.data.aisearch.model.AgentsDto

interface AISearchApi {
    /**
     * The filter query defaults to mode=AI_SEARCH; callers can pass another value.
     */
    @f_2("search/v1/agents")
    fun getAgents(
        @t_2("filter") mode: String = "mode=AI_SEARCH"
    ): e_2<AgentsDto>
}
