/*
 * Defines an Int predicate that returns true for every input value.
 */
package com.tortario.qanda.data.common.util

val decodeErrorBodyPredicate = { _: Int ->
    true
}
