/*
 * Declares abstract get and set access to a value held in a Node, plus a mutable node field.
 */
package app.concurrent

public abstract class NodeAccessor {
    public abstract fun getValue(node: Node<*>?): Any?
    public abstract fun setValue(node: Node<*>?, value: Any?)

    public var node: Node<*>? = null
}
