/*
 * Selects one of the view model's five sources by kind, with kinds 5 to 9 repeating kinds 0 to 4
 * in the same order. Kinds 2 and 7 cast the input to Boolean first and throw if it is anything
 * else. The other kinds ignore the input, and an unknown kind throws NullPointerException.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import j1.c.a.c.a_2

class HomeFragmentViewModelSelector(private val kind: Int, private val target: Any) : a_2<Any?, Any?> {

	override fun apply(p0: Any?): Any? {
		return when (kind) {
			0 -> (target as HomeFragmentViewModel).toggleSource
			1 -> (target as HomeFragmentViewModel).switchSource
			2 -> {
				p0 as Boolean
				(target as HomeFragmentViewModel).modeSource
			}
			3 -> (target as HomeFragmentViewModel).stateSource
			4 -> (target as HomeFragmentViewModel).flagSource
			5 -> (target as HomeFragmentViewModel).toggleSource
			6 -> (target as HomeFragmentViewModel).switchSource
			7 -> {
				p0 as Boolean
				(target as HomeFragmentViewModel).modeSource
			}
			8 -> (target as HomeFragmentViewModel).stateSource
			9 -> (target as HomeFragmentViewModel).flagSource
			else -> throw NullPointerException()
		}
	}
}
