/*
 * Declares an empty AiSearchModule class with no members or annotations.
 */
package com.tortario.qanda.data.aisearch.di

class AiSearchModule
