@file:JvmName("a_2")

package androidx.compose.foundation.lazy

// Identity conversion of an index value.
fun a(value: Int): Int = value

// Compares two index values.
fun b(value: Int, other: Int): Boolean = value == other
