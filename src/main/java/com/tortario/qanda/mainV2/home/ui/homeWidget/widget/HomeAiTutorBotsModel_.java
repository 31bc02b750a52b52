/*
 * Epoxy model subclass for the AI tutor bots widget whose chained setters store a logger, the bots
 * content and widget log data through the parent's setters and return this. Each setter calls
 * onMutation first. addTo adds the model and then starts debug validation, and the pre- and
 * post-bind hooks check that state is unchanged since then. equals and hashCode compare content
 * and log data by value, but the logger only by whether it is null.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

public class HomeAiTutorBotsModel_ extends HomeAiTutorBotsModel implements GeneratedModel<HomeAiTutorBotsModel.HomeAiTutorBotsHolder>, HomeAiTutorBotsModelBuilder {

    @Override
    protected final int getDefaultLayout() {
        return 2131558871;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        // Validation starts after super.addTo, so the captured state includes every setter call
        // made before adding.
        addWithDebugValidation(controllerHelper);
    }

    public final HomeAiTutorBotsModel_ homeLogger(HomeLogger homeLogger) {
        // onMutation runs before the write so Epoxy can flag a change to a model that a controller
        // already holds.
        onMutation();
        super.setLogger(homeLogger);
        return this;
    }

    public final HomeAiTutorBotsModel_ content(HomeWidgetContents.HomeAiTutorBots content) {
        onMutation();
        super.setHomeAiTutorBots(content);
        return this;
    }

    public final HomeAiTutorBotsModel_ widgetLogData(HomeWidgetLog widgetLogData) {
        onMutation();
        super.setWidgetLogData(widgetLogData);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeAiTutorBotsModel.HomeAiTutorBotsHolder object, int position) {
        // Compares against the state captured in addTo; swapping one non-null logger for another
        // goes unnoticed because hashCode ignores logger identity.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeAiTutorBotsModel.HomeAiTutorBotsHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeAiTutorBotsModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeAiTutorBotsModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeAiTutorBotsModel_)) return false;
        if (!super.equals(o)) return false;

        HomeAiTutorBotsModel_ that = (HomeAiTutorBotsModel_) o;

        // Two different non-null loggers count as equal, so a logger change alone does not make
        // the models differ.
        if ((getLogger() == null) != (that.getLogger() == null)) return false;
        if (getHomeAiTutorBots() != null ? !getHomeAiTutorBots().equals(that.getHomeAiTutorBots()) : that.getHomeAiTutorBots() != null) return false;
        if (getWidgetLogData() != null ? !getWidgetLogData().equals(that.getWidgetLogData()) : that.getWidgetLogData() != null) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // The logger adds 1 or 0, and two more fields follow, so a present logger raises the hash
        // by 1×31×31 = 961 over an absent one, modulo int overflow.
        result = 31 * result + (getLogger() != null ? 1 : 0);
        result = 31 * result + (getHomeAiTutorBots() != null ? getHomeAiTutorBots().hashCode() : 0);
        result = 31 * result + (getWidgetLogData() != null ? getWidgetLogData().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeAiTutorBotsModel_{" +
                "homeLogger=" + getLogger() +
                ", content=" + getHomeAiTutorBots() +
                ", widgetLogData=" + getWidgetLogData() +
                "}" + super.toString();
    }
}
