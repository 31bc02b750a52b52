package com.tortario.qanda.common.di

/**
 * Declares no members, so any class can implement it freely.
 */
interface GradeModule
