package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.ViewParent;

import com.airbnb.epoxy.m_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.u_2;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

public class HomeCardModel_ extends HomeCardModel implements u_2<HomeCardModel.HomeCardHolder>, HomeCardModelBuilder {
    public final HomeCardModel_ card(HomeWidgetContents.HomeCard card) {
        // n() runs before each field write, and the setter returns this for chaining.
        n();
        this.card = card;
        return this;
    }

    public final HomeCardModel_ logger(HomeLogger logger) {
        n();
        this.logger = logger;
        return this;
    }

    public final HomeCardModel_ pageName(String pageName) {
        n();
        this.pageName = pageName;
        return this;
    }

    public final HomeCardModel_ sectionName(String sectionName) {
        n();
        this.sectionName = sectionName;
        return this;
    }

    @Override
    public final void a(Object object, int position) {
        HomeCardModel.HomeCardHolder holder = (HomeCardModel.HomeCardHolder) object;
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, Object object) {
        HomeCardModel.HomeCardHolder holder = (HomeCardModel.HomeCardHolder) object;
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
        if (!(obj instanceof HomeCardModel_) || !super.equals(obj)) {
            return false;
        }
        HomeCardModel_ homeCardModel_ = (HomeCardModel_) obj;
        homeCardModel_.getClass();
        // The logger and card are compared only by null-ness. Models whose cards differ in content
        // are equal when pageName and sectionName match.
        if ((this.logger == null) != (homeCardModel_.logger == null)) {
            return false;
        }
        if ((this.card == null) != (homeCardModel_.card == null)) {
            return false;
        }
        String pageName = this.pageName;
        if (pageName == null ? homeCardModel_.pageName != null : !pageName.equals(homeCardModel_.pageName)) {
            return false;
        }
        String sectionName = this.sectionName;
        String otherSectionName = homeCardModel_.sectionName;
        return sectionName == null ? otherSectionName == null : sectionName.equals(otherSectionName);
    }

    @Override
    public final int hashCode() {
        // This mirrors equals: logger and card each add only 1 or 0. For example, with e_2.a
        // giving 0, both set and null strings, ((0+1)*31+1)*31*31 = 30752.
        int result = ((e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (this.logger != null ? 1 : 0)) * 31
                + (this.card == null ? 0 : 1)) * 31;
        String pageName = this.pageName;
        result = (result + (pageName != null ? pageName.hashCode() : 0)) * 31;
        String sectionName = this.sectionName;
        return result + (sectionName != null ? sectionName.hashCode() : 0);
    }

    @Override
    public final void k(long value) {
        super.k(value);
    }

    @Override
    public final void r(Object object) {
        // This only casts, which throws ClassCastException for another holder type.
        HomeCardModel.HomeCardHolder holder = (HomeCardModel.HomeCardHolder) object;
    }

    @Override
    public final String toString() {
        // Labels differ from field names: pageName prints as widgetId and sectionName as
        // widgetName.
        return f_2.c("HomeCardModel_{homeLogger=").append(this.logger).append(", homeCard=").append(this.card).append(", widgetId=")
                .append(this.pageName).append(", widgetName=").append(this.sectionName).append("}").append(super.toString()).toString();
    }

    @Override
    public final p_2 w(ViewParent parent) {
        // Every call builds a new holder.
        return new HomeCardModel.HomeCardHolder();
    }

    @Override
    public final void r(p_2 epoxyHolder) {
        HomeCardModel.HomeCardHolder holder = (HomeCardModel.HomeCardHolder) epoxyHolder;
    }

    @Override
    public final int i() {
        return 2131558875;
    }
}
