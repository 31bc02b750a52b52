package com.tortario.qanda.domain.scrapnote.usecase

/**
 * Has no constructor parameters, properties or methods of its own.
 */
class GetStudyCardViewItemUseCase
