/*
 * Declares a use case class with no constructor parameters and no members.
 */
package com.tortario.qanda.domain.reward.usecase

class ReportRewardAdCompleteUseCase
