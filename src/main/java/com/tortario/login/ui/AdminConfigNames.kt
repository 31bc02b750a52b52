/*
 * Maps a Config to its name, usable wherever a (Config) -> String function is expected.
 */
package com.tortario.login.ui

import com.tortario.qanda.domain.config.model.Config

class AdminConfigNames : (Config) -> String {
    override fun invoke(it: Config): String = it.name
}
