/*
 * Declares a singleton object that currently has no members at all.
 */
package com.tortario.qanda.domain.remoteconfig.model

object ExperimentDefaultConstants
