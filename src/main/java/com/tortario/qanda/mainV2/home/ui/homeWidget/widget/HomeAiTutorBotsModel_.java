package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import com.airbnb.epoxy.m_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.u_2;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

public class HomeAiTutorBotsModel_ extends HomeAiTutorBotsModel implements u_2<HomeAiTutorBotsModel.HomeAiTutorBotsHolder>, HomeAiTutorBotsModelBuilder {
    public final HomeAiTutorBotsModel_ homeAiTutorBots(HomeWidgetContents.HomeAiTutorBots homeAiTutorBots) {
        // Every setter calls n() before writing the field and returns this, so calls can be
        // chained.
        n();
        this.homeAiTutorBots = homeAiTutorBots;
        return this;
    }

    public final HomeAiTutorBotsModel_ logger(HomeLogger logger) {
        n();
        this.logger = logger;
        return this;
    }

    public final HomeAiTutorBotsModel_ widgetLog(HomeWidgetLog widgetLog) {
        n();
        this.widgetLog = widgetLog;
        return this;
    }

    @Override
    public final void a(Object object, int position) {
        HomeAiTutorBotsModel.HomeAiTutorBotsHolder holder = (HomeAiTutorBotsModel.HomeAiTutorBotsHolder) object;
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, Object object) {
        HomeAiTutorBotsModel.HomeAiTutorBotsHolder holder = (HomeAiTutorBotsModel.HomeAiTutorBotsHolder) object;
        s(position, "The model was changed during the bind call.");
    }

    @Override
    public final void c(m_2 controller) {
        // The model is added to the controller before d(controller) runs.
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Type and superclass equality are checked before any field.
        if (!(obj instanceof HomeAiTutorBotsModel_) || !super.equals(obj)) {
            return false;
        }
        HomeAiTutorBotsModel_ homeAiTutorBotsModel_ = (HomeAiTutorBotsModel_) obj;
        homeAiTutorBotsModel_.getClass();
        // The logger is compared only by null-ness, so two models with different non-null loggers
        // are still equal.
        if ((this.logger == null) != (homeAiTutorBotsModel_.logger == null)) {
            return false;
        }
        HomeWidgetContents.HomeAiTutorBots homeAiTutorBots = this.homeAiTutorBots;
        if (homeAiTutorBots == null ? homeAiTutorBotsModel_.homeAiTutorBots == null : homeAiTutorBots.equals(homeAiTutorBotsModel_.homeAiTutorBots)) {
            HomeWidgetLog homeWidgetLog = this.widgetLog;
            HomeWidgetLog otherWidgetLog = homeAiTutorBotsModel_.widgetLog;
            return homeWidgetLog == null ? otherWidgetLog == null : homeWidgetLog.equals(otherWidgetLog);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // hashCode has to agree with equals, so the logger adds only 1 or 0. For example, if e_2.a
        // gives 0, with a logger and both other fields null, the result is 1*31, then *31, giving
        // 961.
        int result = (e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (this.logger != null ? 1 : 0)) * 31;
        HomeWidgetContents.HomeAiTutorBots homeAiTutorBots = this.homeAiTutorBots;
        result = (result + (homeAiTutorBots != null ? homeAiTutorBots.hashCode() : 0)) * 31;
        HomeWidgetLog homeWidgetLog = this.widgetLog;
        return result + (homeWidgetLog != null ? homeWidgetLog.hashCode() : 0);
    }

    @Override
    public final void k(long value) {
        super.k(value);
    }

    @Override
    public final void r(Object object) {
        // Apart from the cast, which throws ClassCastException for another holder type, this does
        // nothing.
        HomeAiTutorBotsModel.HomeAiTutorBotsHolder holder = (HomeAiTutorBotsModel.HomeAiTutorBotsHolder) object;
    }

    @Override
    public final String toString() {
        // Labels differ from field names: logger prints as homeLogger, homeAiTutorBots as content,
        // and widgetLog as widgetLogData.
        return f_2.c("HomeAiTutorBotsModel_{homeLogger=").append(this.logger).append(", content=").append(this.homeAiTutorBots)
                .append(", widgetLogData=").append(this.widgetLog).append("}").append(super.toString()).toString();
    }

    @Override
    public final void r(p_2 epoxyHolder) {
        HomeAiTutorBotsModel.HomeAiTutorBotsHolder holder = (HomeAiTutorBotsModel.HomeAiTutorBotsHolder) epoxyHolder;
    }

    @Override
    public final int i() {
        // Each model class here returns a different fixed value.
        return 2131558871;
    }
}
