/*
 * Epoxy model holding a logger, an item, a colour list, a user and a widget log, each set through
 * a chained setter that calls onMutation before storing the value and returns this. Adding it to a
 * controller also registers it for debug validation, and the pre-bind and post-bind hooks check
 * the current state against the state captured when it was added. equals and hashCode define that
 * state: logger, item and colorSet count only by whether they are null, while user and widgetLog
 * are compared by value. createNewHolder supplies a new empty HomeSchoolLifeHolder for each view.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoollife;

import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.account.model.User;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

import java.util.List;

public class HomeSchoolLifeModel_ extends HomeSchoolLifeModel implements GeneratedModel<HomeSchoolLifeHolder>, HomeSchoolLifeModelBuilder {

    /**
     * onMutation runs before the field is written so that Epoxy can reject a change to a model
     * that has already been added.
     */
    public final HomeSchoolLifeModel_ colorSet(List<SchoolLifeConfig.Theme> list) {
        onMutation();
        this.colorSet = list;
        return this;
    }

    /**
     * The logger is stored through the superclass setter, not a field of this class, and is read
     * back by getLogger in equals, hashCode and toString.
     */
    public final HomeSchoolLifeModel_ homeLogger(HomeLogger homeLogger) {
        onMutation();
        super.setLogger(homeLogger);
        return this;
    }

    public final HomeSchoolLifeModel_ item(HomeWidgetContents.HomeSchoolLife homeSchoolLife) {
        onMutation();
        this.item = homeSchoolLife;
        return this;
    }

    public final HomeSchoolLifeModel_ user(User user) {
        onMutation();
        super.setUser(user);
        return this;
    }

    /**
     * widgetLog and user are the only values whose contents affect equality and the hash.
     */
    public final HomeSchoolLifeModel_ widgetLog(HomeWidgetLog homeWidgetLog) {
        onMutation();
        this.widgetLog = homeWidgetLog;
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeSchoolLifeHolder object, int position) {
        // Epoxy's debug validation compares hashCode with the value recorded at add time, so only
        // changes that hashCode reflects are caught here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeSchoolLifeHolder object, int position) {
        // A setter called from inside bind changes the hash and is reported with this message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after the superclass add, so the recorded state is the state at the moment of
        // adding.
        addWithDebugValidation(controller);
    }

    @Override
    public final HomeSchoolLifeModel_ id(long id) {
        // Returns this class's type so that chained setters remain available after setting the id.
        super.id(id);
        return this;
    }

    @Override
    public final HomeSchoolLifeModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomeSchoolLifeModel_)) {
            return false;
        }
        // The superclass comparison runs first, so the fields below only narrow an otherwise equal
        // pair.
        if (!super.equals(obj)) {
            return false;
        }
        HomeSchoolLifeModel_ homeSchoolLifeModel_ = (HomeSchoolLifeModel_) obj;
        // Only nullness is compared here: two models with different non-null items, loggers or
        // colour lists can still be equal.
        if ((getLogger() == null) != (homeSchoolLifeModel_.getLogger() == null)) {
            return false;
        }
        if ((this.item == null) != (homeSchoolLifeModel_.item == null)) {
            return false;
        }
        if ((this.colorSet == null) != (homeSchoolLifeModel_.colorSet == null)) {
            return false;
        }
        User user = getUser();
        if (user == null ? homeSchoolLifeModel_.getUser() != null : !user.equals(homeSchoolLifeModel_.getUser())) {
            return false;
        }
        HomeWidgetLog homeWidgetLog = this.widgetLog;
        HomeWidgetLog homeWidgetLog2 = homeSchoolLifeModel_.widgetLog;
        // Two null widget logs count as equal, and a null on only one side counts as unequal.
        return homeWidgetLog == null ? homeWidgetLog2 == null : homeWidgetLog.equals(homeWidgetLog2);
    }

    @Override
    public final int hashCode() {
        // Mirrors equals: each of the three nullness flags adds 1 or 0. For example, with super
        // hash h, a logger, no item and a colour list this gives ((31h+1)*31+0)*31+1; int overflow
        // simply wraps.
        int hashCode = (((((31 * super.hashCode()) + (getLogger() != null ? 1 : 0)) * 31) + (this.item != null ? 1 : 0)) * 31) + (this.colorSet != null ? 1 : 0);
        User user = getUser();
        int hashCode2 = (hashCode * 31) + (user != null ? user.hashCode() : 0);
        HomeWidgetLog homeWidgetLog = this.widgetLog;
        // The user and widget-log hashes are folded in last, and a null contributes 0.
        return (hashCode2 * 31) + (homeWidgetLog != null ? homeWidgetLog.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The superclass's toString is appended after the closing brace.
        return new StringBuilder("HomeSchoolLifeModel_{homeLogger=").append(getLogger()).append(", item=").append(this.item)
                .append(", colorSet=").append(this.colorSet).append(", user=").append(getUser())
                .append(", widgetLog=").append(this.widgetLog).append("}").append(super.toString()).toString();
    }

    @Override
    protected final HomeSchoolLifeHolder createNewHolder(ViewParent viewParent) {
        // Each new view gets a fresh holder, and nothing from the view parent is used.
        return new HomeSchoolLifeHolder();
    }

    @Override
    protected final int getDefaultLayout() {
        return 2131558897;
    }
}
