/*
 * Request data type that Coil routes to LatexMapper for rendering.
 */
package com.tortario.qanda.baseapp.ui.qandaImageView

import com.tortario.qanda.baseapp.ui.latex.LatexGenerator

data class Latex(val latexGeneratorBuilder: LatexGenerator.Builder)
