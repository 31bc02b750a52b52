// Stand-in for the Naver login SDK's callback (com.navercorp.nid:oauth, not served by Maven).
package com.navercorp.nid.oauth

interface OAuthLoginCallback {
    fun onSuccess()

    fun onFailure(httpStatus: Int, message: String)

    fun onError(errorCode: Int, message: String)
}
