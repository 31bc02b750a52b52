/*
 * Declares an object that has no members or behaviour of its own.
 */
package com.tortario.qanda.domain.remoteconfig.repository

object RemoteConfigKey
