/*
 * Implements the member-less listener with an empty body, adding no state or behavior.
 */
package com.tortario.qanda.baseapp.ui.latex

class LatexLoadListenerImpl : LatexLoadListener {

}
