/*
 * Checks GetHomePopupUseCase built on the app's GetAdSupplyUseCase, with AdRepository and Logger
 * supplied as java.lang.reflect.Proxy instances made in useCase(). The ad repository proxy answers
 * only fetchAdSupplier, returning the given supplier or throwing the given exception. The logger
 * proxy records each error passed to logError in logged. run() calls the suspend invoke under
 * runBlocking and returns the notices, which the tests compare with expected HomeNotice values.
 */
package com.tortario.qanda.domain.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortario.qanda.domain.advertisement.common.model.Ad;
import com.tortario.qanda.domain.advertisement.common.model.AdSpec;
import com.tortario.qanda.domain.advertisement.common.model.AdSupplier;
import com.tortario.qanda.domain.advertisement.common.model.AdSupply;
import com.tortario.qanda.domain.advertisement.common.model.ImageMaterial;
import com.tortario.qanda.domain.advertisement.common.repository.AdRepository;
import com.tortario.qanda.domain.advertisement.common.usecase.GetAdSupplyUseCase;
import com.tortario.qanda.domain.log.Logger;
import com.tortario.qanda.domain.notice.model.HomeNotice;
import com.tortario.qanda.domain.notice.usecase.GetHomePopupUseCase;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;

/**
 * The home popups are the ads the ad server supplies for the HOME_POPUP screen, mapped to notices. The ad
 * server (AdRepository) answers from memory; GetAdSupplyUseCase is the app's own.
 */
public class HomePopupUseCaseTest {

    private final List<Throwable> logged = new ArrayList<>();

    /**
     * The argument is either the AdSupplier to return or a RuntimeException to throw. null is
     * returned as is, which the last test relies on.
     */
    private GetHomePopupUseCase useCase(Object supplierOrFailure) {
        AdRepository ads = (AdRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AdRepository.class}, (proxy, method, args) -> {
                    // Any other repository method throws, so a test breaks if the use case calls
                    // one.
                    if (!method.getName().equals("fetchAdSupplier")) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    if (supplierOrFailure instanceof RuntimeException) throw (RuntimeException) supplierOrFailure;
                    return supplierOrFailure;
                });
        Logger logger = (Logger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Logger.class}, (proxy, method, args) -> {
                    // Only logError is recorded, and every logger call returns null, which suits
                    // void methods.
                    if (method.getName().equals("logError")) logged.add((Throwable) args[0]);
                    return null;
                });
        return new GetHomePopupUseCase(new GetAdSupplyUseCase(ads), logger);
    }

    private static Ad imageAd(int id, String image, AdSpec spec) {
        return new Ad(70 + id, id, "uuid-" + id, "IMAGE", new ImageMaterial("qanda://notice/" + id, image),
                null, null, null, null, null, null, spec);
    }

    private static List<HomeNotice> run(GetHomePopupUseCase useCase) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.invoke(continuation));
    }

    @Test
    public void theHomePopupSupplysAdsBecomeNoticesThatShareItsRequest() throws Exception {
        // Only the supply for the home_popup screen is used; the CAMERA_FLOATING_CTA supply and
        // its ad 9 are left out.
        AdSupplier supplier = new AdSupplier(List.of(
                new AdSupply(List.of(imageAd(9, "https://img/other.png", null)), "req-other", "CAMERA_FLOATING_CTA", null),
                new AdSupply(List.of(
                        imageAd(1, "https://img/1.png", new AdSpec(true)),
                        imageAd(2, "https://img/2.png", null)), "req-home", "home_popup", null)));

        List<HomeNotice> notices = run(useCase(supplier));

        // Each notice takes the ad's two ids as strings (71 and 1), its image and link, the
        // supply's request id req-home, its uuid and its type. The last flag is true for
        // AdSpec(true) and false for a null spec.
        assertEquals(List.of(
                new HomeNotice("71", "https://img/1.png", "qanda://notice/1", "1", "req-home", "uuid-1", "IMAGE", true),
                new HomeNotice("72", "https://img/2.png", "qanda://notice/2", "2", "req-home", "uuid-2", "IMAGE", false)),
                notices);
    }

    @Test
    public void anAdWithoutAnImageBecomesANoticeWithoutAnImageUrl() throws Exception {
        AdSupplier supplier = new AdSupplier(List.of(new AdSupply(List.of(
                new Ad(73, 3, "uuid-3", "LOTTIE", null, null, null, null, null, null, null, null)),
                "req-home", "home_popup", null)));

        List<HomeNotice> notices = run(useCase(supplier));

        // With no material, the image and link are null while the other fields still map.
        assertEquals(List.of(new HomeNotice("73", null, null, "3", "req-home", "uuid-3", "LOTTIE", false)), notices);
    }

    @Test
    public void aFailedAdRequestIsLoggedAndShowsNoPopup() throws Exception {
        IllegalStateException down = new IllegalStateException("ad server down");
        // The thrown exception gives an empty list and is logged exactly once. A null supplier
        // gives an empty list too.
        assertTrue(run(useCase(down)).isEmpty());
        assertEquals(List.of(down), logged);
        assertTrue(run(useCase(null)).isEmpty());
    }
}
