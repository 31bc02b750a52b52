/*
 * SubKey narrows Key without adding members, so every SubKey is also a Lookup.
 */
package keys

interface SubKey : Key
