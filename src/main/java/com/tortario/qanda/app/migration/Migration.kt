/*
 * Pairs an integer version with a cleanup action that each subclass supplies through `migrate()`.
 */
package com.tortario.qanda.app.migration

internal abstract class Migration(val version: Int) {
    abstract fun migrate()
}
