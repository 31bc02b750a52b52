/*
 * Three variants, OLD, A and B, with no behaviour attached.
 */
package com.tortario.baseapp.tools.ab

enum class MainHomeRenewal {
    OLD, A, B
}
