package com.tortario.qanda.data.autocrop.source.remote

import com.tortario.qanda.data.autocrop.AutoCropResponse

import fw.b_2

import jw.a_2
import jw.o_2

import pu.b0_2

interface AutoCropApi {

    @o_2(".")
    fun predict(@a_2 body: b0_2): b_2<AutoCropResponse>

}
