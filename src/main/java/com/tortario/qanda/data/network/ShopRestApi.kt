/*
 * Declares the shop and payment HTTP endpoints for Retrofit. Each call returns an RxJava stream
 * that emits the parsed JSON body. Product, subscription and question-product reads are plain
 * GETs, and order creation and coupon use send form-encoded POST bodies.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.shop.CouponResult
import com.tortario.domain.entity.shop.OrderFactory
import com.tortario.domain.entity.shop.ScheduleSubscription
import com.tortario.domain.entity.shop.ShopProduct
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ShopRestApi {

    @GET("/api/v3/shop/")
    fun getShopProducts(): Observable<List<ShopProduct>>

    @GET("/api/v3/payment/schedule/{user_id}/")
    fun getSubscribeSchedule(@Path("user_id") user_id: Int): Observable<ScheduleSubscription>

    /**
     * Completable carries no body, so the caller only learns whether the delete succeeded or
     * failed.
     */
    @DELETE("api/v3/payment/schedule/{user_id}/")
    fun unSubscribeSchedule(@Path("user_id") user_id: Int): Completable

    @GET("/api/v3/shop/question/")
    fun getQuestionProduct(): Observable<ShopProduct>

    @FormUrlEncoded
    @POST("/api/v2/order_factory/")
    fun postOrderFactory(
            @Field("order_raw_data") order_raw_data: String
    ): Observable<OrderFactory>

    /**
     * Both postOrder overloads hit the same endpoint. This one sends every map entry as a form
     * field, so the caller chooses the field names.
     */
    @FormUrlEncoded
    @POST("/api/v3/order/deposit/")
    fun postOrder(
            @FieldMap map: HashMap<String, String>
    ): Observable<OrderFactory>

    /**
     * This overload fixes the form fields to order, name and phone.
     */
    @FormUrlEncoded
    @POST("/api/v3/order/deposit/")
    fun postOrder(
            @Field("order") order: String, @Field("name") name: String, @Field("phone") phone: String
    ): Observable<OrderFactory>

    @FormUrlEncoded
    @POST("/api/v3/coupon/use/")
    fun useCoupon(@Field("code") code: String): Observable<CouponResult>
}
