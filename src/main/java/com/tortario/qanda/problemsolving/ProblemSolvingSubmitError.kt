package com.tortario.qanda.problemsolving

/**
 * A class representing that an error occurred when submitting an answer.
 */
sealed class ProblemSolvingSubmitError {

    /**
     * An object representing that the problem does not exist.
     */
    object NotFound : ProblemSolvingSubmitError()

    /**
     * An object representing that the problem has been already submitted.
     */
    object AlreadySubmitted : ProblemSolvingSubmitError()
}
