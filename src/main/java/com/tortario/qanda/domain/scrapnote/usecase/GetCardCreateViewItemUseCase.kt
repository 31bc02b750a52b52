package com.tortario.qanda.domain.scrapnote.usecase

/**
 * A class with no constructor parameters and no members.
 */
class GetCardCreateViewItemUseCase
