/*
 * Declares GetUnCheckedCountUseCase, a class with no body, state or methods.
 */
package com.tortario.qanda.domain.problemsolving.usecase

class GetUnCheckedCountUseCase
