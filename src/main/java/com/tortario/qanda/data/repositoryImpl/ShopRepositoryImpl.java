/*
 * Wraps the shop REST calls for products, orders, schedule subscriptions and coupons, each
 * subscribed on the computation scheduler and observed on the main thread. The two order methods
 * serialize a single OrderedProduct into a SendProducts JSON string with the shared Gson instance
 * before posting it. The payment-link method combines the order response with the base URL held in
 * LocalStore to build a page address.
 */
package com.tortario.qanda.data.repositoryImpl;

import com.tortario.domain.entity.shop.CouponResult;
import com.tortario.domain.entity.shop.OrderedProduct;
import com.tortario.domain.entity.shop.ScheduleSubscription;
import com.tortario.domain.entity.shop.SendProducts;
import com.tortario.domain.entity.shop.ShopProduct;
import com.tortario.qanda.data.GsonUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.ShopRestApi;
import com.tortario.qanda.data.repository.ShopRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShopRepositoryImpl implements ShopRepository{

    ShopRestApi shopRestApi;
    LocalStore localStore;

    public ShopRepositoryImpl(ShopRestApi shopRestApi, LocalStore localStore) {

        this.shopRestApi = shopRestApi;
        this.localStore = localStore;
    }


    @Override
    public Observable<List<ShopProduct>> getShopProducts() {

        return shopRestApi.getShopProducts()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShopProduct> getQuestionProduct() {

        return shopRestApi.getQuestionProduct()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Posts the order with the buyer's family and given names and reports true when the response
     * object is non-null.
     */
    public Observable<Boolean> orderNoBankTransfer(OrderedProduct orderedProduct,
                                                   String familyName, String givenName){

        List<OrderedProduct> orderedProductList = new ArrayList<>();
        orderedProductList.add(orderedProduct);

        // Only the single product goes into the payload, and the request carries the JSON text
        // rather than the object.
        SendProducts sendProducts = new SendProducts(orderedProduct);
        String data = GsonUtilsKt.getGson().toJson(sendProducts);

        return shopRestApi.postOrder(data, familyName, givenName)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(orderFactory -> orderFactory!=null);


    }

    public Observable<String> getParentPayLinkUrl(OrderedProduct orderedProduct){

        List<OrderedProduct> orderedProductList = new ArrayList<>();
        orderedProductList.add(orderedProduct);
        SendProducts sendProducts = new SendProducts(orderedProduct);

        String data = GsonUtilsKt.getGson().toJson(sendProducts);

        // Creates an order and turns the response into a payment page address. A null response is
        // filtered out, so the observable completes without emitting. For example, base URL B, id
        // 42 and secret key k give B/payment/pg/order_factory/42/?secret_key=k.
        return shopRestApi.postOrderFactory(data)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(orderFactory -> orderFactory!=null)
                .map(orderFactory -> String.format("%s/payment/pg/order_factory/%d/?secret_key=%s",
                        localStore.getBaseUrl(), orderFactory.getId(), orderFactory.getSecretKey()));
    }

    public Completable unSubscribeSchedule(int memberId){

        return shopRestApi.unSubscribeSchedule(memberId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {});

    }

    /**
     * memberId selects whose schedule subscription is fetched; unSubscribeSchedule takes the same
     * id to cancel it.
     */
    public Observable<ScheduleSubscription> getSubscribeSchedule(int memberId){

        return shopRestApi.getSubscribeSchedule(memberId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The coupon string is sent as given, with no trimming or validation here.
     */
    public Observable<CouponResult> useCoupon(String coupon){

        return shopRestApi.useCoupon(coupon)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
