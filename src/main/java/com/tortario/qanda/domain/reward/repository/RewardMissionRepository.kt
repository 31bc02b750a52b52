/*
 * Declares a reward mission repository type that has no members.
 */
package com.tortario.qanda.domain.reward.repository

interface RewardMissionRepository
