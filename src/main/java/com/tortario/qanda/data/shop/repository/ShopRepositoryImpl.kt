/*
 * Shop data layer that combines four Retrofit interfaces with one LocalStore flag. Most operations
 * await a call and return the decoded body, so a failure there throws. The two verification
 * helpers use awaitResponse instead, which turns an HTTP error status into false, though network
 * errors can still throw. The overrides at the bottom are one-line delegations to the public
 * helpers above. Several of them pass their argument on under a different meaning, such as a
 * marketing message id used as a product id and a purchase count sent as a price.
 */
package com.tortario.qanda.data.shop.repository

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.shop.source.remote.CoinApi
import com.tortario.qanda.data.shop.source.remote.CouponApi
import com.tortario.qanda.data.shop.source.remote.IamportChageRequestBody
import com.tortario.qanda.data.shop.source.remote.MembershipApi
import com.tortario.qanda.data.shop.source.remote.ShopRestApi
import com.tortario.qanda.domain.shop.model.CoinProduct
import com.tortario.qanda.domain.shop.model.Coupon
import com.tortario.qanda.domain.shop.model.Gifticon
import com.tortario.qanda.domain.shop.model.GoogleProductCode
import com.tortario.qanda.domain.shop.model.Payload
import com.tortario.qanda.domain.shop.repository.ShopRepository
import retrofit2.await
import retrofit2.awaitResponse

class ShopRepositoryImpl(
    private val shopRestApi: ShopRestApi,
    private val coinApi: CoinApi,
    private val couponApi: CouponApi,
    private val membershipApi: MembershipApi,
    private val localStore: LocalStore,
) : ShopRepository {

    /**
     * Reads the switch_gifticon flag with a false default, and hasSubscription returns exactly
     * this value.
     */
    val showGiftButton: Boolean?
        get() = localStore.getBoolean("switch_gifticon", false)

    suspend fun getProductById(productId: Int): Gifticon {
        return shopRestApi.getGifticonProduct(productId).await()
    }

    suspend fun changeToIamportSubscription(productId: String) {
        membershipApi.changeIamPortProduct(IamportChageRequestBody(productId)).await()
    }

    // Verification succeeds when the server answers with a successful HTTP status
    suspend fun verifyInAppProduct(payload: Payload): Boolean {
        // The body is ignored and only the status decides the result; consumePurchase routes here.
        val response = shopRestApi.confirmInAppProduct(payload).awaitResponse()
        return response.isSuccessful
    }

    /**
     * Same status-only check for subscription payloads; verifyPurchase routes here.
     */
    suspend fun verifySubscriptionProduct(payload: Payload): Boolean {
        val response = shopRestApi.confirmSubscriptionProduct(payload).awaitResponse()
        return response.isSuccessful
    }

    suspend fun getPremiumGifticons(): List<Gifticon> {
        return shopRestApi.getPremiumGifticons().await()
    }

    override suspend fun getBasicGifticons(): List<Gifticon> {
        return shopRestApi.getBasicGifticons().await()
    }

    suspend fun changeQandaSubscriptionInApp(hashMap: HashMap<String, String>) {
        shopRestApi.changeInAppSubscription(hashMap).await()
    }

    suspend fun getGifticonProductCode(productId: String?): GoogleProductCode {
        // The platform argument is fixed to the literal "and", and a null productId is forwarded
        // to the API unchanged.
        return shopRestApi.getGoogleProductCode("and", productId).await()
    }

    suspend fun unSubscribeIamPortMembership(): Boolean {
        // Returns the success field of the decoded body, so a 2xx reply can still yield false,
        // while a failing status throws from await.
        return membershipApi.unSubscribeIamPortMembership().await().success
    }

    suspend fun getGifticonCoupons(): List<Coupon> {
        return couponApi.getGifticonCoupons().await()
    }

    suspend fun useGifticonCoupon(couponId: Int) {
        shopRestApi.useGifticonCoupon(couponId).await()
    }

    suspend fun buyGifticon(gifticonId: Int, price: Int) {
        shopRestApi.buyGifticon(gifticonId, price).await()
    }

    override suspend fun verifyPurchase(payload: Payload): Boolean = verifySubscriptionProduct(payload)

    override suspend fun consumePurchase(payload: Payload): Boolean = verifyInAppProduct(payload)

    override suspend fun checkSubscription(): Boolean = unSubscribeIamPortMembership()

    override suspend fun changeSubscriptionToQanda(params: HashMap<String, String>) = changeQandaSubscriptionInApp(params)

    override suspend fun changeSubscriptionToImport(productCode: String) = changeToIamportSubscription(productCode)

    override suspend fun getGifticon(marketingMessageId: Int): Gifticon = getProductById(marketingMessageId)

    override suspend fun getOwnedGifticons(): List<Gifticon> = getPremiumGifticons()

    override suspend fun getCoupons(): List<Coupon> = getGifticonCoupons()

    override suspend fun useGifticon(gifticonId: Int) = useGifticonCoupon(gifticonId)

    /**
     * Answers from the local flag rather than a server lookup, so it reflects whatever LocalStore
     * currently holds.
     */
    override fun hasSubscription(): Boolean? = showGiftButton

    override suspend fun fetchGoogleProduct(googlePlayProductId: String?): GoogleProductCode =
        getGifticonProductCode(googlePlayProductId)

    override suspend fun buyProduct(itemId: Int, numberOfPurchases: Int) = buyGifticon(itemId, numberOfPurchases)

    /**
     * Coin products come straight from CoinApi with no helper: getProducts uses the in-app list
     * and getDefaultProducts the subscription list.
     */
    override suspend fun getProducts(): List<CoinProduct> = coinApi.getInAppProductList().await()

    override suspend fun getDefaultProducts(): List<CoinProduct> = coinApi.getSubscriptionProductList().await()
}
