/*
 * An empty injectable class with no dependencies, fields or methods.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

class GetStudyCardViewItemUseCase @Inject constructor()
