/*
 * Sealed log kinds: three exposure variants carrying a name string, plus click and view.
 */
package com.tortario.qanda.log.model

sealed class FirebaseLogType {
    sealed class Expose(val name : String) : FirebaseLogType(){
        object Appear : Expose("appear")
        object Swipe : Expose("swipe")
        object Rolling : Expose("rolling")
    }
    object Click : FirebaseLogType()
    object View : FirebaseLogType()
}
