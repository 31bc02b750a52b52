/*
 * An immutable, Serializable record holding an id, a description, a user-input flag and a
 * userInputString of type x<String>.
 */
package com.tortario.community.view.adapter

import j1.u.x
import java.io.Serializable

data class SingleSelectItem(val id:Int, val description: String, val userInput: Boolean,
                            val userInputString: x<String>
) : Serializable
