/*
 * Empty interface that declares no members or operations of its own.
 */
package com.tortario.qanda.domain.gnb.repository

interface GnbDeepLinkTabRepository
