package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import com.airbnb.epoxy.m_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.u_2;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

public class HomeCarouselModel_ extends HomeCarouselModel implements u_2<HomeCarouselModel.HomeCarouselHolder>, HomeCarouselModelBuilder {
    public final HomeCarouselModel_ carousel(HomeWidgetContents.HomeCarousel carousel) {
        // n() runs before each field write, and the setter returns this for chaining.
        n();
        this.carousel = carousel;
        return this;
    }

    public final HomeCarouselModel_ logger(HomeLogger logger) {
        n();
        this.logger = logger;
        return this;
    }

    public final HomeCarouselModel_ widgetId(String widgetId) {
        n();
        this.widgetId = widgetId;
        return this;
    }

    public final HomeCarouselModel_ widgetName(String widgetName) {
        n();
        this.widgetName = widgetName;
        return this;
    }

    @Override
    public final void a(Object object, int position) {
        HomeCarouselModel.HomeCarouselHolder holder = (HomeCarouselModel.HomeCarouselHolder) object;
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, Object object) {
        HomeCarouselModel.HomeCarouselHolder holder = (HomeCarouselModel.HomeCarouselHolder) object;
        s(position, "The model was changed during the bind call.");
    }

    @Override
    public final void c(m_2 controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomeCarouselModel_) || !super.equals(obj)) {
            return false;
        }
        HomeCarouselModel_ homeCarouselModel_ = (HomeCarouselModel_) obj;
        homeCarouselModel_.getClass();
        // The logger and carousel are compared only by null-ness. Carousels with different
        // contents count as equal when widgetId and widgetName match.
        if ((this.logger == null) != (homeCarouselModel_.logger == null)) {
            return false;
        }
        if ((this.carousel == null) != (homeCarouselModel_.carousel == null)) {
            return false;
        }
        String widgetId = this.widgetId;
        if (widgetId == null ? homeCarouselModel_.widgetId != null : !widgetId.equals(homeCarouselModel_.widgetId)) {
            return false;
        }
        String widgetName = this.widgetName;
        String otherWidgetName = homeCarouselModel_.widgetName;
        return widgetName == null ? otherWidgetName == null : widgetName.equals(otherWidgetName);
    }

    @Override
    public final int hashCode() {
        // This mirrors equals: logger and carousel each add only 1 or 0. For example, with e_2.a
        // giving 0, both set and null ids, the result is ((0+1)*31+1)*961 = 30752.
        int result = ((e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (this.logger != null ? 1 : 0)) * 31
                + (this.carousel == null ? 0 : 1)) * 31;
        String widgetId = this.widgetId;
        result = (result + (widgetId != null ? widgetId.hashCode() : 0)) * 31;
        String widgetName = this.widgetName;
        return result + (widgetName != null ? widgetName.hashCode() : 0);
    }

    @Override
    public final void k(long value) {
        super.k(value);
    }

    @Override
    public final void r(Object object) {
        // This only casts, which throws ClassCastException for another holder type.
        HomeCarouselModel.HomeCarouselHolder holder = (HomeCarouselModel.HomeCarouselHolder) object;
    }

    @Override
    public final String toString() {
        return f_2.c("HomeCarouselModel_{homeLogger=").append(this.logger).append(", homeCarousel=").append(this.carousel)
                .append(", widgetId=").append(this.widgetId).append(", widgetName=").append(this.widgetName).append("}").append(super.toString())
                .toString();
    }

    @Override
    public final void r(p_2 epoxyHolder) {
        HomeCarouselModel.HomeCarouselHolder holder = (HomeCarouselModel.HomeCarouselHolder) epoxyHolder;
    }

    @Override
    public final int i() {
        // This differs from the values returned by the other models in this package.
        return 2131558876;
    }
}
