/*
 * Filters an observed Boolean before forwarding it to the target with l(). Kinds 3 and 9 forward
 * only false values, and every other known kind forwards only true values. The target must be a v
 * and each value must be a Boolean, otherwise the casts throw; an unknown kind throws
 * NullPointerException.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import j1.u.v
import j1.u.y

// Forwards the observed Boolean to the target when it has the state expected for this kind.
class HomeFragmentViewModelObserver(private val kind: Int, private val target: Any) : y<Any?> {

	/**
	 * Values that fail the filter are dropped rather than forwarded as the opposite value.
	 */
	override fun d(b: Any?) {
		when (kind) {
			0 -> {
				val bool: Boolean = b as Boolean
				if(bool) {
					(target as v<Any?>).l(b)
				}
			}
			1 -> {
				val bool: Boolean = b as Boolean
				if(bool) {
					(target as v<Any?>).l(b)
				}
			}
			2 -> {
				val bool: Boolean = b as Boolean
				if(bool) {
					(target as v<Any?>).l(b)
				}
			}
			// Inverted filter: only false reaches the target.
			3 -> {
				val bool: Boolean = b as Boolean
				if(!bool) {
					(target as v<Any?>).l(b)
				}
			}
			4 -> {
				val bool: Boolean = b as Boolean
				if(bool) {
					(target as v<Any?>).l(b)
				}
			}
			5 -> {
				val bool: Boolean = b as Boolean
				if(bool) {
					(target as v<Any?>).l(b)
				}
			}
			6 -> {
				val bool: Boolean = b as Boolean
				if(bool) {
					(target as v<Any?>).l(b)
				}
			}
			7 -> {
				val bool: Boolean = b as Boolean
				if(bool) {
					(target as v<Any?>).l(b)
				}
			}
			8 -> {
				val bool: Boolean = b as Boolean
				if(bool) {
					(target as v<Any?>).l(b)
				}
			}
			// Inverted filter, the same as kind 3.
			9 -> {
				val bool: Boolean = b as Boolean
				if(!bool) {
					(target as v<Any?>).l(b)
				}
			}
			10 -> {
				val bool: Boolean = b as Boolean
				if(bool) {
					(target as v<Any?>).l(b)
				}
			}
			11 -> {
				val bool: Boolean = b as Boolean
				if(bool) {
					(target as v<Any?>).l(b)
				}
			}
			else -> throw NullPointerException()
		}
	}
}
