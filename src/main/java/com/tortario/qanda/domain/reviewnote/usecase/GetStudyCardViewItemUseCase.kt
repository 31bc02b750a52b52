/*
 * An injectable class with an empty constructor and no members.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import javax.inject.Inject

class GetStudyCardViewItemUseCase @Inject constructor()
