/*
 * Adds the Epoxy GeneratedModel plumbing to HomeErrorModel. c adds the model to a controller via
 * addInternal and then calls d. t returns a new HomeErrorHolder, and a and b pass the position
 * with a phase message to s. equals and hashCode compare listener by nullness only and message by
 * value, so swapping one non-null listener for another leaves the models equal.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.error;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;

public class HomeErrorModel_ extends HomeErrorModel implements GeneratedModel, HomeErrorModelBuilder {

  @Override
  public final void a(int position, Object object) {
    HomeErrorHolder holder = (HomeErrorHolder) object;
    s(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object object) {
    HomeErrorHolder holder = (HomeErrorHolder) object;
    s(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final int i() {
    // Returns the same constant for every instance of this class.
    return 2131558963;
  }

  @Override
  public final void r(Object object) {
    HomeErrorHolder holder = (HomeErrorHolder) object;
  }

  @Override
  public final EpoxyHolder t(ViewGroup parent) {
    return new HomeErrorHolder();
  }

  @Override
  public final void w(EpoxyHolder epoxyHolder) {
    HomeErrorHolder holder = (HomeErrorHolder) epoxyHolder;
  }

  @Override
  public final String toString() {
    return "HomeErrorModel_{"
        + "retryClick=" + listener
        + ", textSearchDeeplink=" + message
        + "}"
        + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomeErrorModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeErrorModel_ that = (HomeErrorModel_) o;
    // This nullness-only check is matched by the 1-or-0 term in hashCode, so equal models still
    // hash alike.
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    // 28629151 == 31^5
    _result = 28629151 * _result + (listener != null ? 1 : 0);
    // Example: with super hash 2, listener set and message null, the first step gives 2*28629151+1
    // = 57258303 and this one gives 31*57258303 = 1775007393, still within int range.
    _result = 31 * _result + (message != null ? message.hashCode() : 0);
    return _result;
  }
}
