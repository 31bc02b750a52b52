package com.tortario.qanda.domain.common.usecase

/**
 * Declares no members; only the Input and Output type parameters are fixed here.
 */
interface CoroutinesUseCase<Input, Output>
