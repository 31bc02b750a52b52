/*
 * Two-level concurrent map of GateKeeper values, both levels keyed by strings.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {

    val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

}
