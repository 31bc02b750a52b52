package com.tortario.qanda.data.menu.di

/**
 * Has no members or constructor parameters and declares nothing itself.
 */
class MenuModule
