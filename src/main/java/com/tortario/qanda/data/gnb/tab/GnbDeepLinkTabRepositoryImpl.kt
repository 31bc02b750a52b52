/*
 * Implements GnbDeepLinkTabRepository, taking no constructor arguments and declaring no members of
 * its own.
 */
package com.tortario.qanda.data.gnb.tab

import com.tortario.qanda.domain.gnb.repository.GnbDeepLinkTabRepository

class GnbDeepLinkTabRepositoryImpl() : GnbDeepLinkTabRepository {

}
