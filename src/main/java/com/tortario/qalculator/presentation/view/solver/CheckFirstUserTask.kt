/*
 * Calls the page's check_first_user, always with true, since firstUser never changes.
 */
package com.tortario.qalculator.presentation.view.solver

internal class CheckFirstUserTask(private val renderView: SolverRenderView) : Runnable {
    private val firstUser: Boolean = true

    override fun run() {
        renderView.evaluateJs("check_first_user($firstUser)")
    }
}
