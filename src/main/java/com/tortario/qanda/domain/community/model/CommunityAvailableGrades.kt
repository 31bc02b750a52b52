/*
 * Wraps a list of grade values stored as Float.
 */
package com.tortario.qanda.domain.community.model

data class CommunityAvailableGrades(val grades: List<Float>)
