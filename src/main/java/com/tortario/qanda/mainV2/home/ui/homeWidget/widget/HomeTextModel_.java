/*
 * Gives HomeTextModel value equality, a matching hash and a debug string for use with an Epoxy
 * controller, comparing logger by presence only and homeText and widgetLog by value. c registers
 * the model through addInternal and then passes the same controller to d, and t builds a new
 * HomeTextHolder on each call.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;

public class HomeTextModel_ extends HomeTextModel implements
        GeneratedModel,
        HomeTextModelBuilder {

    @Override
    public final int i() {
        // Returns the same fixed integer on every call, independent of any field.
        return 2131558980;
    }

    @Override
    public final void c(EpoxyController controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final EpoxyHolder t(ViewGroup parent) {
        return new HomeTextHolder();
    }

    /**
     * a and b differ only in the message handed to s along with the position; both ignore the
     * object argument.
     */
    @Override
    public final void a(int mPreviousPosition, Object object) {
        s(mPreviousPosition, "The model was changed during the bind call.");
    }

    @Override
    public final void b(int mPreviousPosition, Object object) {
        s(mPreviousPosition, "The model was changed between being added to the controller and being " +
                "bound.");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null o fails here, while instances of subclasses of HomeTextModel_ pass.
        if (!(o instanceof HomeTextModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HomeTextModel_ that = (HomeTextModel_) o;
        // logger counts only as null or non-null, so two models holding different
        // non-null loggers are still equal. homeText and widgetLog are compared by value.
        if ((logger == null) != (that.logger == null)) {
            return false;
        }
        if (homeText != null ? !homeText.equals(that.homeText) : that.homeText != null) {
            return false;
        }
        if (widgetLog != null ? !widgetLog.equals(that.widgetLog) : that.widgetLog != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starting from super.hashCode keeps the hash in step with the super.equals check in
        // equals.
        int _result = super.hashCode();
        // This mirrors equals. logger adds only 1 or 0, so models that are equal also
        // hash alike.
        _result = 28629151 * _result + (logger != null ? 1 : 0);
        _result = 31 * _result + (homeText != null ? homeText.hashCode() : 0);
        _result = 961 * _result + (widgetLog != null ? widgetLog.hashCode() : 0);
        return _result;
    }

    @Override
    public final String toString() {
        // Labels differ from field names: homeLogger shows logger, contents shows homeText and
        // widgetLogData shows widgetLog; super.toString follows the closing brace.
        return "HomeTextModel_{" +
                "homeLogger=" + logger +
                ", contents=" + homeText +
                ", widgetId=" + null +
                ", widgetLogData=" + widgetLog +
                "}" + super.toString();
    }

    @Override
    public final void r(Object objectToBind) {
    }

    @Override
    public final void w(EpoxyHolder holder) {

    }
}
