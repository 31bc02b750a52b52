/*
 * Configures a Coil request so the loaded image goes to a SolutionImageTarget for the given
 * holder.
 */
package com.tortario.reviewnote.ui.adapter

import coil.request.ImageRequest

class SolutionImageLoadBlock(val holder: CardSolutionImageViewHolder) : (ImageRequest.Builder) -> Unit {

    override fun invoke(builder: ImageRequest.Builder) {
        builder.target(SolutionImageTarget(holder))
    }
}
