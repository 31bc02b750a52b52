/*
 * A no-argument producer whose invoke throws NullPointerException rather than returning a value.
 */
package com.tortario.videoexplanation.presentation

class VideoExplanationPlayerActivityFactoryProducer : () -> Any {

    override fun invoke(): Any {
        throw NullPointerException()
    }
}
