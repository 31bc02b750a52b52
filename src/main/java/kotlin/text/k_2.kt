@file:JvmName("k_2")

package kotlin.text

/**
 * Appends [element] to this builder, converted with [transform] when one is given.
 */
public fun <T> StringBuilder.a(element: T, transform: ((T) -> CharSequence)?) {
    // A transform, when given, takes precedence over every type check below.
    when {
        transform != null -> append(transform(element))
        // A null element matches this branch and is appended as a null CharSequence.
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
