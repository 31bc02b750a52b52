/*
 * Pairs an error code with its message; VastAd's toString branches on the code.
 */
package vast.model

data class VastAdError(var errorCode: String, var errorMessage: String)
