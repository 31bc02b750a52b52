/*
 * Declares ImageFlipperPlugin as a memberless implementation of the ImagePlugin interface.
 */
package com.tortario.qanda.baseapp.flipper

class ImageFlipperPlugin: ImagePlugin
