/*
 * Wraps GifticonRestApi for the shop screens: listing gifticons, buying or withdrawing them, using
 * one, and reading the log. Reads run on the computation scheduler and the two order methods run
 * on a new thread, while every result is delivered on the Android main thread. Both order methods
 * encode a one-item order list as JSON under the "list" parameter. Once the server call completes,
 * they tell MeRepository to invalidate its cached user record.
 */
package com.tortario.qanda.data.repositoryImpl;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.shop.Gifticon;
import com.tortario.domain.entity.shop.GifticonLog;
import com.tortario.domain.entity.shop.GifticonOrder;
import com.tortario.qanda.data.GsonUtilsKt;
import com.tortario.qanda.data.network.GifticonRestApi;
import com.tortario.qanda.data.repository.GifticonRepository;
import com.tortario.qanda.data.repository.MeRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GifticonRepositoryImpl implements GifticonRepository {
    GifticonRestApi gifticonRestApi;
    MeRepository meRepository;

    public GifticonRepositoryImpl(GifticonRestApi gifticonRestApi, MeRepository meRepository) {
        this.gifticonRestApi = gifticonRestApi;
        this.meRepository = meRepository;
    }

    @Override
    public Observable<List<Gifticon>> getGifticons() {
        return gifticonRestApi.getGifticons()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable buyGifticons(com.tortario.domain.entity.shop.Gifticon gifticon, int count) {
        // The request always carries a single-entry list; for example, one gifticon with count 3
        // becomes a list of one GifticonOrder.
        List<GifticonOrder> order = new ArrayList<>();
        order.add(new GifticonOrder(gifticon, count));

        String buyList = GsonUtilsKt.getGson().toJson(order);
        QueryParam params = new QueryParam();
        params.put("list", buyList);

        // invalidateMe runs only on successful completion, and it runs on the main thread because
        // it follows observeOn. An error leaves the cached user record untouched.
        return gifticonRestApi.buyGifticons(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> meRepository.invalidateMe());
    }


    @Override
    public Completable withdrawalGifticons(com.tortario.domain.entity.shop.Gifticon gifticon, int count, String name, String bank, String bankNum, String idNum) {
        List<GifticonOrder> order = new ArrayList<>();
        order.add(new GifticonOrder(gifticon, count));

        String buyList = GsonUtilsKt.getGson().toJson(order);
        // Uses the same order payload as buyGifticons plus the payee name, bank, account number
        // and the idNum value under "rrn". All of it is sent through the same buyGifticons
        // endpoint, followed by the same invalidation.
        QueryParam params = new QueryParam();
        params.put("list", buyList);
        params.put("name", name);
        params.put("bank", bank);
        params.put("account", bankNum);
        params.put("rrn", idNum);

        return gifticonRestApi.buyGifticons(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> meRepository.invalidateMe());
    }

    /**
     * Calls useGifticon for the given id. Unlike the order methods, no MeRepository invalidation
     * follows.
     */
    @Override
    public Completable userGifticon(int gifticonId) {
        return gifticonRestApi.useGifticon(gifticonId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<GifticonLog>> getGifticonLogs() {
        return gifticonRestApi.getGifticonLog()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
