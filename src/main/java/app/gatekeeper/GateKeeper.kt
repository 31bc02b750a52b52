/*
 * Immutable named boolean flag whose equality covers both name and value.
 */
package app.gatekeeper

data class GateKeeper(val name:String, val value:Boolean)
