/*
 * Declares a singleton object that has no members.
 */
package com.tortario.qanda.community.model

object CommunityTabTypes
