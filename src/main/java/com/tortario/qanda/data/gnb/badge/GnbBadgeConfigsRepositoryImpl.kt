/*
 * Implements GnbBadgeConfigsRepository, taking no constructor arguments and declaring no members
 * of its own.
 */
package com.tortario.qanda.data.gnb.badge

import com.tortario.qanda.domain.gnb.repository.GnbBadgeConfigsRepository

class GnbBadgeConfigsRepositoryImpl() : GnbBadgeConfigsRepository {

}
