/*
 * Gives String a second name for sort keys without adding type checks.
 */
package com.tortario.qanda.data.home.model

typealias SortingKey = String
