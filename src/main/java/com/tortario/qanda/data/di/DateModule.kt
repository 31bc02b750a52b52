/*
 * Declares an empty internal interface with no members or annotations.
 */
package com.tortario.qanda.data.di

internal interface DateModule
