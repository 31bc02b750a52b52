/*
 * Holds no directions: a private constructor and an empty companion.
 */
package com.tortario.withDraw

class UserWithdrawalStep1FragmentDirections private constructor() {
    companion object
}
