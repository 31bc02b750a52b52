/*
 * Declares a generic marker interface with no members for managers of multiple ads.
 */
package com.tortario.qanda.advertisement.utils.base

interface BaseMultipleAdManager<T>
