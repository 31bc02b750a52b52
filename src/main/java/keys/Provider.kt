/*
 * Provider and its nested Handle are both Lookup types that add no members.
 */
package keys

interface Provider : Lookup {

    interface Handle : Lookup
}
