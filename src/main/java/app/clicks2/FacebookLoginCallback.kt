/*
 * Callback contract for a Facebook login: success with a result, cancellation, or an error.
 */
package app.clicks2

import com.facebook.FacebookException
import com.facebook.login.r_2

interface FacebookLoginCallback<RESULT> {
    fun onSuccess(loginResult: r_2?)
    fun onCancel()
    fun onError(exception: FacebookException)
}
