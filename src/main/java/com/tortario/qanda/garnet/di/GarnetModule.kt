package com.tortario.qanda.garnet.di

/**
 * Has no members or annotations, so it supplies nothing.
 */
class GarnetModule {
}
