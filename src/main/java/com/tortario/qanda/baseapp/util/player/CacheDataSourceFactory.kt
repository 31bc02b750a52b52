/*
 * Implements h_2.a_2, whose a method returns an h_2, and has an empty companion object.
 */
package com.tortario.qanda.baseapp.util.player

import fe.h_2

class CacheDataSourceFactory : h_2.a_2 {

    init {
        throw NullPointerException()
    }

    override fun a(): h_2 {
        kc.a_2(null)
        throw NullPointerException()
    }

    companion object
}
