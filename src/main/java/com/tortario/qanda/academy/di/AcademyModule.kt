package com.tortario.qanda.academy.di

/**
 * Binder declares no members here.
 */
class AcademyModule {
    interface Binder
}
