/*
 * Holds two mutable boolean flags, each starting from its constructor argument.
 */
package app.ui.state

class FlagPair(firstFlag: Boolean, secondFlag: Boolean) {
    var firstFlag: Boolean = firstFlag

    var secondFlag: Boolean = secondFlag
}
