/*
 * Declares an empty class whose only member is an empty nested Builder class.
 */
package com.tortario.qanda.baseapp.camera.utils

class FrameMetadata {
    class Builder
}
