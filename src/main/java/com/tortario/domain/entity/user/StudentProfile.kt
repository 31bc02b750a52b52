/*
 * Holds a student's grade with membership, Wi-Fi client and question credit data in one mutable
 * data class.
 */
package com.tortario.domain.entity.user

import com.tortario.domain.entity.membership.MembershipStatus
import com.tortario.domain.entity.membership.QuestionCreditStatus
import com.tortario.domain.entity.membership.WifiClient

/**
 * Every field has a default, so a no-argument instance has grade 0 and all other fields null.
 */
data class StudentProfile(
  var grade: Int = 0,
  var normalMembershipStatus: MembershipStatus? = null,
  var wifiClient: WifiClient? = null,
  var normalMembershipStatuses: MutableList<MembershipStatus>? = null,
  var questionCreditStatus: List<QuestionCreditStatus>? = null,
  var nextQuestionCreditInfo: NextQuestionCreditInfo? = null
)
