/*
 * Declares a suspending lookup that turns an optional help origin into a URL string.
 */
package com.tortario.qanda.setting.help

interface HelpUrlRepository {
    suspend fun getHelpUrl(helpOrigin: HelpOrigin?): String
}
