/*
 * Epoxy model for the home badges widget that adds chainable setters, value equality, hashing and
 * bind-time hooks on top of HomeBadgesModel. Each setter calls onMutation() before writing an
 * inherited field and returns this, so calls chain while Epoxy can still check that a model
 * already added to a controller is not changed. EpoxyController diffing relies on equals and
 * hashCode, which cover the fields the setters write, so a model with changed data is seen as
 * changed and rebound.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

import java.util.List;

import jp.l_2;

public class HomeBadgesModel_ extends HomeBadgesModel implements GeneratedModel<HomeBadgesModel.HomeBadgesHolder>,
        HomeBadgesModelBuilder {
    /**
     * The achieved count goes into the inherited progress field, not a field named after the
     * setter.
     */
    public final HomeBadgesModel_ setAchievedCount(String achievedCount) {
        onMutation();
        progress = achievedCount;
        return this;
    }

    public final HomeBadgesModel_ setOnClick(l_2 onClick) {
        onMutation();
        this.onItemClick = onClick;
        return this;
    }

    public final HomeBadgesModel_ setButton(HomeWidgetContents.HomeButton button) {
        onMutation();
        this.button = button;
        return this;
    }

    public final HomeBadgesModel_ setHomeLogger(HomeLogger homeLogger) {
        onMutation();
        this.logger = homeLogger;
        return this;
    }

    public final HomeBadgesModel_ setItems(List items) {
        onMutation();
        this.items = items;
        return this;
    }

    public final HomeBadgesModel_ setTitle(String title) {
        onMutation();
        this.title = title;
        return this;
    }

    /**
     * The total count goes into maxProgress, the field that equals and hashCode compare right
     * after title.
     */
    public final HomeBadgesModel_ setTotalCount(String totalCount) {
        onMutation();
        this.maxProgress = totalCount;
        return this;
    }

    /**
     * The widget id is kept in subtitle, so anything reading subtitle in the superclass sees this
     * id.
     */
    public final HomeBadgesModel_ setWidgetId(String widgetId) {
        onMutation();
        this.subtitle = widgetId;
        return this;
    }

    /**
     * The widget name is kept in caption; toString prints it under the label widgetName.
     */
    public final HomeBadgesModel_ setWidgetName(String widgetName) {
        onMutation();
        this.caption = widgetName;
        return this;
    }

    /**
     * Runs before binding: the cast throws ClassCastException for any holder that is not a
     * HomeBadgesHolder, then the position and message go to s.
     */
    @Override
    public final void a(Object object, int i) {
        HomeBadgesModel.HomeBadgesHolder holder_ = (HomeBadgesModel.HomeBadgesHolder) object;
        this.s(i, "The model was changed between being added to the controller and being bound.");
    }

    /**
     * Same pattern after binding, with a message that names a change made during the bind call
     * itself.
     */
    @Override
    public final void b(int i, Object object) {
        HomeBadgesModel.HomeBadgesHolder holder_ = (HomeBadgesModel.HomeBadgesHolder) object;
        this.s(i, "The model was changed during the bind call.");
    }

    @Override
    public final int getDefaultLayout() {
        return 2131558860;
    }

    /**
     * The model is registered with addInternal first and only then passed to
     * addWithDebugValidation.
     */
    @Override
    public final void addTo(EpoxyController collector) {
        collector.addInternal(this);
        this.addWithDebugValidation(collector);
    }

    /**
     * Compares superclass state first, then each field the setters write.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HomeBadgesModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HomeBadgesModel_ that = (HomeBadgesModel_) o;
        // The logger is compared only by whether it is null, so two models holding different
        // non-null loggers still count as equal and swapping the logger alone does not make Epoxy
        // rebind.
        if ((this.logger == null) != (that.logger == null)) {
            return false;
        }
        // The remaining fields use null-safe equals: both null counts as equal, exactly one null
        // as different.
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            return false;
        }
        if (this.maxProgress != null ? !this.maxProgress.equals(that.maxProgress) : that.maxProgress != null) {
            return false;
        }
        if (this.progress != null ? !this.progress.equals(that.progress) : that.progress != null) {
            return false;
        }
        if (this.items != null ? !this.items.equals(that.items) : that.items != null) {
            return false;
        }
        if (this.button != null ? !this.button.equals(that.button) : that.button != null) {
            return false;
        }
        if (this.onItemClick != null ? !this.onItemClick.equals(that.onItemClick) : that.onItemClick != null) {
            return false;
        }
        if (this.subtitle != null ? !this.subtitle.equals(that.subtitle) : that.subtitle != null) {
            return false;
        }
        if (this.caption != null ? !this.caption.equals(that.caption) : that.caption != null) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors equals field by field, with logger adding only 1 or 0, so models that are equal hash
     * alike.
     */
    @Override
    public final int hashCode() {
        // With every field null, each of the thirteen steps adds 0, so the result is
        // super.hashCode() times 31 to the thirteenth power, wrapped by int overflow.
        int result = super.hashCode();
        // four listener slots that are never set, each adding only the multiplier
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (logger != null ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (maxProgress != null ? maxProgress.hashCode() : 0);
        result = 31 * result + (progress != null ? progress.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (button != null ? button.hashCode() : 0);
        result = 31 * result + (onItemClick != null ? onItemClick.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (caption != null ? caption.hashCode() : 0);
        return result;
    }

    /**
     * Labels follow the setter names rather than the field names, and the superclass string is
     * appended after the closing brace.
     */
    @Override
    public final String toString() {
        return "HomeBadgesModel_{" +
                "homeLogger=" + logger +
                ", title=" + title +
                ", totalCount=" + maxProgress +
                ", achievedCount=" + progress +
                ", items=" + items +
                ", button=" + button +
                ", widgetId=" + subtitle +
                ", widgetName=" + caption +
                "}" + super.toString();
    }

    @Override
    public final void k(long id) {
        super.k(id);
    }

    @Override
    public final void r(Object object) {
        HomeBadgesModel.HomeBadgesHolder holder_ = (HomeBadgesModel.HomeBadgesHolder) object;
    }

    @Override
    public final void r(EpoxyHolder object) {
        HomeBadgesModel.HomeBadgesHolder holder_ = (HomeBadgesModel.HomeBadgesHolder) object;
    }
}
