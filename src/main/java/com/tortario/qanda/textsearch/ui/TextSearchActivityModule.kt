/*
 * Declares an interface with no members, so it carries no methods or state.
 */
package com.tortario.qanda.textsearch.ui

interface TextSearchActivityModule
