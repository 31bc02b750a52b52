/*
 * Holds one mutable count named free, which starts at zero.
 */
package com.tortario.domain.entity.question

data class NormalQuestionStatus(
    var free: Int = 0
) {

}
