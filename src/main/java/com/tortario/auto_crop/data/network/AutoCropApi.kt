/*
 * Declares getConfigs, annotated f_2 "/configs", and detect, annotated o_2 ".", which takes a z_2
 * marked a_2.
 */
package com.tortario.auto_crop.data.network

import bk0.z_2
import pl0.b_2
import response.DetectResponse
import sl0.a_2
import sl0.f_2
import sl0.o_2

internal interface AutoCropApi {
    @f_2("/configs")
    fun getConfigs(): b_2<Any>

    @o_2(".")
    fun detect(@a_2 file: z_2): b_2<DetectResponse>
}
