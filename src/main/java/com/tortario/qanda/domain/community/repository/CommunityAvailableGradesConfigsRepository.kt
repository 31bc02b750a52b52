/*
 * Reads the available grades, which may be null, and clears them.
 */
package com.tortario.qanda.domain.community.repository

interface CommunityAvailableGradesConfigsRepository {
    fun getAvailableGrades(): List<Int>?
    fun clearAvailableGrades()
}
