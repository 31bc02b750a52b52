/*
 * Keeps a shared table of restricted event parameters, filled from fetched app settings by
 * loadRules and queried by getMatchedRuleType. The rule list and the set of event names marked for
 * processing live in the companion object, so every instance shares them, and lookups return null
 * until a load adds rules.
 */
package analytics

import android.util.Log
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.d0_2
import crashshield.CrashShield
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject
import app.clicks2.SdkGlobals

class RestrictiveEventRules {

    fun loadRules() {
        if (CrashShield.isObjectCrashing(this)) return
        try {
            val settings = FetchedAppSettingsManager.f(SdkGlobals.getApplicationId(), false) ?: return
            val eventsDataStr = settings.o

            if (eventsDataStr == null || eventsDataStr.length == 0) {
                return
            }
            val eventsDataJSON = JSONObject(eventsDataStr)
            // Clearing and refilling under the same lock that getMatchedRuleType copies through
            // keeps readers from seeing a half-built list, unless a parse error stops the loop
            // partway.
            synchronized(restrictiveRules) {
            restrictiveRules.clear()
            processEventNames.clear()
            val keys = eventsDataJSON.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val eventDataJSON = eventsDataJSON.getJSONObject(key) ?: continue
                val restrictiveParamJSON = eventDataJSON.optJSONObject("restrictive_param")
                val ruleData = EventRule(key, HashMap())
                // Events without restrictive_param get no rule, yet can still be recorded below:
                // {"buy": {"process_event_name": 0}} adds only "buy" to processEventNames, because
                // has checks presence, not value.
                if (restrictiveParamJSON != null) {
                    ruleData.restrictiveParams = d0_2.i(restrictiveParamJSON)
                    restrictiveRules.add(ruleData)
                }
                if (eventDataJSON.has("process_event_name")) {
                    processEventNames.add(ruleData.eventName)
                }
            }
            }
        } catch (e: Exception) {
            // swallow
        } catch (t: Throwable) {
            CrashShield.handleThrowable(this, t)
        }
    }

    fun getMatchedRuleType(eventName: String?, paramName: String?): String? {
        if (CrashShield.isObjectCrashing(this)) return null
        try {
            // Scanning a copy means the lookup does not hold the lock. The first rule whose name
            // equals eventName and which has paramName as a key supplies the value, and a null
            // eventName never matches.
            val rules = synchronized(restrictiveRules) { ArrayList(restrictiveRules) }
            for (rule in rules) {
                if (rule == null || eventName != rule.eventName) continue
                for (param in rule.restrictiveParams.keys) {
                    if (paramName == param) {
                        return rule.restrictiveParams[param]
                    }
                }
            }
        } catch (e: Exception) {
            Log.w(tag, "getMatchedRuleType failed", e)
        } catch (t: Throwable) {
            CrashShield.handleThrowable(this, t)
        }
        return null
    }

    class EventRule(var eventName: String, restrictiveParams: HashMap<String, String>) {
        var restrictiveParams: Map<String, String> = restrictiveParams
    }

    companion object {
        val tag = RestrictiveEventRules::class.java.canonicalName
        val restrictiveRules = ArrayList<EventRule>()
        val processEventNames: MutableSet<String> = CopyOnWriteArraySet()
        val instance = RestrictiveEventRules()
        var enabled = false
    }
}
