/*
 * Declares an empty interface that adds no members of its own.
 */
package com.tortario.qanda.problemsolving

interface ProblemSolvingActivityDelegate
