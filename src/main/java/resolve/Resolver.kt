/*
 * Resolves a typed Query and returns a value of that query's type parameter T.
 */
package resolve

interface Resolver {

    fun <T> resolve(
        query: Query<T>,
    ): T
}
