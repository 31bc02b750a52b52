/*
 * Returns the CommunityLevel synchronously; the result is nullable.
 */
package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.CommunityLevel

interface CommunityLevelConfigsRepository {
    fun getCommunityLevel(): CommunityLevel?
}
