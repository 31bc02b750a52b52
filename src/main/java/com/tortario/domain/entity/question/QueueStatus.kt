/*
 * Pairs a targeted and a normal question status; either may be null.
 */
package com.tortario.domain.entity.question

data class QueueStatus(var targeted: TargetedQuestionStatus? = null,
                       var normal: NormalQuestionStatus? = null)
