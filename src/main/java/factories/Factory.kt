/*
 * Contract for building an Instance from a Source, where create may return null.
 */
package factories

import source.Source

interface Factory {

    fun create(source: Source): Instance?
}
