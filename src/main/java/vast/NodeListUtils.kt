/*
 * Copies a DOM NodeList into an ArrayList sized to its length, keeping item order.
 */
package vast

import org.w3c.dom.Node
import org.w3c.dom.NodeList

fun NodeList.toList(): ArrayList<Node> =
    ArrayList<Node>(length).also { result ->
        for (i in 0 until length) {
            result.add(item(i))
        }
    }
