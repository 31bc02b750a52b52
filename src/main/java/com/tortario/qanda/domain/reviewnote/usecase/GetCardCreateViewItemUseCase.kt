/*
 * Declares an injectable class with no constructor arguments and no members.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import javax.inject.Inject

class GetCardCreateViewItemUseCase
@Inject
constructor()
