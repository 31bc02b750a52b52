package billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.tortario.qanda.baseapp.util.payment.verifyPurchase
import com.tortario.qanda.domain.payment.model.PurchaseInfo
import timber.log.Timber

/**
 * The billing helpers that the original screens' InAppHelper and purchase pages call (written from
 * their callers): params for the billing client, the signature check (the built verifyPurchase) and
 * the dispatch of a billing result by its response code.
 */
object BillingUtils {

    fun verifyPurchase(signedData: String, signature: String): Boolean = verifyPurchase(signedData, signature)

    /** A null sku matches nothing. */
    fun matchesSku(productId: String?, sku: String?): Boolean = sku != null && productId == sku

    fun createAcknowledgePurchaseParams(purchase: Purchase): AcknowledgePurchaseParams =
        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

    fun createConsumeParams(purchase: Purchase): ConsumeParams =
        ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

    fun createSkuDetailsParams(sku: String, skuType: String): SkuDetailsParams =
        SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(skuType).build()

    fun findSkuDetails(skuDetailsList: List<SkuDetails>?, sku: String): SkuDetails? =
        skuDetailsList?.firstOrNull { it.sku == sku }

    /** The purchase request that the server verifies (prices in micro units, as the store gives them). */
    fun createPurchaseRequest(skuDetails: SkuDetails, purchase: Purchase, accessToken: String): PurchaseInfo =
        skuDetails.toPurchaseInfo(purchase, accessToken)

    /**
     * OK runs onSuccess; a lost or missing service runs onDisconnected; any other code runs onFailed
     * with the code.
     */
    fun handleBillingResult(
        billingResult: BillingResult,
        onDisconnected: () -> Unit = {},
        onFailed: (Int) -> Unit = {},
        onSuccess: () -> Unit = {},
    ) {
        when (val code = billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> onSuccess()
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> onDisconnected()
            else -> {
                Timber.d("billing result $code: ${billingResult.debugMessage}")
                onFailed(code)
            }
        }
    }
}

fun isValidSignature(signedData: String, signature: String): Boolean = verifyPurchase(signedData, signature)

/** OK runs onSuccess, a cancel by the user onCancel, any other code onFailure with the code. */
fun BillingResult.handlePurchaseResult(onFailure: (Int) -> Unit, onCancel: () -> Unit, onSuccess: () -> Unit) {
    when (responseCode) {
        BillingClient.BillingResponseCode.OK -> onSuccess()
        BillingClient.BillingResponseCode.USER_CANCELED -> onCancel()
        else -> onFailure(responseCode)
    }
}

fun SkuDetails.toPurchaseInfo(purchase: Purchase, productCode: String): PurchaseInfo = PurchaseInfo(
    priceAmountMicros.toString(),
    priceCurrencyCode,
    purchase.orderId ?: "",
    productCode,
    purchase.products.firstOrNull() ?: "",
    purchase.purchaseToken,
    null,
    null,
    null,
)
