package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoollife;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.account.model.User;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

import java.util.List;

/**
 * Each setter returns this so calls can be chained.
 */
public class HomeSchoolLifeModel_ extends HomeSchoolLifeModel implements GeneratedModel<HomeSchoolLifeHolder>, HomeSchoolLifeModelBuilder {

    public final HomeSchoolLifeModel_ setColorSet(List list) {
        n();
        this.colorSet = list;
        return this;
    }

    public final HomeSchoolLifeModel_ setHomeLogger(HomeLogger homeLogger) {
        n();
        this.logger = homeLogger;
        return this;
    }

    public final HomeSchoolLifeModel_ setItem(HomeWidgetContents.HomeSchoolLife homeSchoolLife) {
        n();
        this.item = homeSchoolLife;
        return this;
    }

    public final HomeSchoolLifeModel_ setUser(User user) {
        n();
        this.user = user;
        return this;
    }

    public final HomeSchoolLifeModel_ setWidgetLog(HomeWidgetLog homeWidgetLog) {
        n();
        this.widgetLog = homeWidgetLog;
        return this;
    }

    @Override
    public final void a(Object holder, int position) {
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, Object holder) {
        s(position, "The model was changed during the bind call.");
    }

    @Override
    public final void c(EpoxyController controller) {
        controller.addInternal(this);
        d(controller);
    }

    /**
     * logger, item and colorSet are compared only by whether they are null. Two models holding
     * different non-null items are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomeSchoolLifeModel_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HomeSchoolLifeModel_ homeSchoolLifeModel_ = (HomeSchoolLifeModel_) obj;
        if ((this.logger == null) != (homeSchoolLifeModel_.logger == null)) {
            return false;
        }
        if ((this.item == null) != (homeSchoolLifeModel_.item == null)) {
            return false;
        }
        if ((this.colorSet == null) != (homeSchoolLifeModel_.colorSet == null)) {
            return false;
        }
        User user = this.user;
        // user and widgetLog are compared by value, and two nulls count as equal.
        if (user == null ? homeSchoolLifeModel_.user != null : !user.equals(homeSchoolLifeModel_.user)) {
            return false;
        }
        HomeWidgetLog homeWidgetLog = this.widgetLog;
        HomeWidgetLog homeWidgetLog2 = homeSchoolLifeModel_.widgetLog;
        return homeWidgetLog == null ? homeWidgetLog2 == null : homeWidgetLog.equals(homeWidgetLog2);
    }

    @Override
    public final int hashCode() {
        // This mirrors equals: logger, item and colorSet add only 1 or 0. It keeps equal models at
        // equal hash codes, so changing those fields without updating equals would break the
        // contract.
        int hashCode = ((((e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (this.logger != null ? 1 : 0)) * 31) + (this.item != null ? 1 : 0)) * 31) + (this.colorSet != null ? 1 : 0);
        User user = this.user;
        int hashCode2 = (hashCode * 31) + (user != null ? user.hashCode() : 0);
        HomeWidgetLog homeWidgetLog = this.widgetLog;
        return (hashCode2 * 31) + (homeWidgetLog != null ? homeWidgetLog.hashCode() : 0);
    }

    @Override
    public final void k(long id) {
        super.k(id);
    }

    @Override
    public final void r(Object holder) {
    }

    @Override
    public final String toString() {
        // Field values come first, then the superclass text is appended.
        return f_2.c("HomeSchoolLifeModel_{homeLogger=").append(this.logger).append(", item=").append(this.item)
                .append(", colorSet=").append(this.colorSet).append(", user=").append(this.user)
                .append(", widgetLog=").append(this.widgetLog).append("}").append(super.toString()).toString();
    }

    @Override
    public final EpoxyHolder w(ViewParent viewParent) {
        // A new holder is created on each call.
        return new HomeSchoolLifeHolder();
    }

    @Override
    public final void r(EpoxyHolder holder) {
    }

    @Override
    public final int i() {
        return 2131558897;
    }
}
