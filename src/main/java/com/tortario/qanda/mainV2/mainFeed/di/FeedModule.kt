/*
 * Declares an empty class with no members or annotations.
 */
package com.tortario.qanda.mainV2.mainFeed.di

class FeedModule
