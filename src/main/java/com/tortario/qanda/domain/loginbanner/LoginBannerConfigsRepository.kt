/*
 * A contract supplying the login banner configuration; its result may be null.
 */
package com.tortario.qanda.domain.loginbanner

interface LoginBannerConfigsRepository {
    fun getLoginBanner(): LoginBanner?
}
