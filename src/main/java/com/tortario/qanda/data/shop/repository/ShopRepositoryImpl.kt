package com.tortario.qanda.data.shop.repository

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.shop.source.remote.CoinApi
import com.tortario.qanda.data.shop.source.remote.CouponApi
import com.tortario.qanda.data.shop.source.remote.IamportChageRequestBody
import com.tortario.qanda.data.shop.source.remote.MembershipApi
import com.tortario.qanda.data.shop.source.remote.ShopRestApi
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

    override val showGiftButton: Boolean?
        get() = localStore.getBoolean("switch_gifticon", false)

    override suspend fun getProductById(productId: Int): Gifticon {
        return shopRestApi.getGifticonProduct(productId).await()
    }

    override suspend fun changeToIamportSubscription(productId: String) {
        membershipApi.changeIamPortProduct(IamportChageRequestBody(productId)).await()
    }

    // Verification succeeds when the server answers with a successful HTTP status
    override suspend fun verifyInAppProduct(payload: Payload): Boolean {
        // awaitResponse does not throw on a non-2xx status, so a rejected purchase returns false.
        // Network or conversion failures still throw.
        val response = shopRestApi.confirmInAppProduct(payload).awaitResponse()
        return response.isSuccessful
    }

    /**
     * Same contract as verifyInAppProduct: an HTTP rejection gives false, and a transport failure
     * throws.
     */
    override suspend fun verifySubscriptionProduct(payload: Payload): Boolean {
        val response = shopRestApi.confirmSubscriptionProduct(payload).awaitResponse()
        return response.isSuccessful
    }

    override suspend fun getPremiumGifticons(): List<Gifticon> {
        return shopRestApi.getPremiumGifticons().await()
    }

    override suspend fun getBasicGifticons(): List<Gifticon> {
        return shopRestApi.getBasicGifticons().await()
    }

    override suspend fun changeQandaSubscriptionInApp(hashMap: HashMap<String, String>) {
        shopRestApi.changeInAppSubscription(hashMap).await()
    }

    override suspend fun getGifticonProductCode(productId: String?): GoogleProductCode {
        // productId may be null and is passed through unchanged, together with the fixed value
        // "and".
        return shopRestApi.getGoogleProductCode("and", productId).await()
    }

    override suspend fun unSubscribeIamPortMembership(): Boolean {
        // await throws on a non-2xx status, so false here only comes from the success field of a
        // successful response body.
        return membershipApi.unSubscribeIamPortMembership().await().success
    }

    override suspend fun getGifticonCoupons(): List<Coupon> {
        return couponApi.getGifticonCoupons().await()
    }

    override suspend fun useGifticonCoupon(couponId: Int) {
        shopRestApi.useGifticonCoupon(couponId).await()
    }

    /**
     * The price goes from the client along with the id. A non-2xx reply throws rather than
     * returning.
     */
    override suspend fun buyGifticon(gifticonId: Int, price: Int) {
        shopRestApi.buyGifticon(gifticonId, price).await()
    }

}
