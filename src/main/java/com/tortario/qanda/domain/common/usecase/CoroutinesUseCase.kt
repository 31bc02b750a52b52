package com.tortario.qanda.domain.common.usecase

/**
 * A use case that runs as one suspending call from Input to Output.
 */
interface CoroutinesUseCase<Input, Output> {
    suspend fun suspendExecute(parameters: Input): Output
}

/**
 * Runs a use case that takes no input.
 */
suspend fun <Output> CoroutinesUseCase<Unit, Output>.suspendExecute(): Output = suspendExecute(Unit)
