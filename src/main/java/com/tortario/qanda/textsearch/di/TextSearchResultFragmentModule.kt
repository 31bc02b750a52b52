/*
 * Declares an empty interface that has no members to implement.
 */
package com.tortario.qanda.textsearch.di

interface TextSearchResultFragmentModule
