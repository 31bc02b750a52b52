/*
 * Declares an interface with no members, implemented by WebViewIn.
 */
package com.tortario.qanda.qandaSearch.ui

interface WebViewInterface
