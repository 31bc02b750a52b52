package com.tortario.qanda.domain.menu.usecase

import com.tortario.qanda.domain.menu.repository.MenuRepository

/**
 * Takes the same MenuRepository type that GetMenuUseCase depends on.
 */
class GetMyMenuUseCase(
    private val menuRepository: MenuRepository
)
