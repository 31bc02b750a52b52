/*
 * Declares an injectable class with no constructor parameters and no members.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

class GetCardCreateViewItemUseCase @Inject constructor()
