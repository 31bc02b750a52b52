/*
 * Lists the three values carried by the modifyFrom argument; PROBLEM is used when that argument is
 * absent.
 */
package com.tortario.scanner.ui.fragment

enum class ModifyFrom{
    PROBLEM,
    SOLUTION,
    RE_SUBMIT
}
