/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.tortario.qanda.baseapp.ui.latex

interface LatexLoadListener{
}
