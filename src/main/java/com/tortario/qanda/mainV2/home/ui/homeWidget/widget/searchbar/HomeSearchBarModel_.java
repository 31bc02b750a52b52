/*
 * Adds the Epoxy GeneratedModel plumbing to HomeSearchBarModel. c adds the model to a controller
 * via addInternal and then calls d. a and b cast the holder to HomeSearchBarHolder and forward the
 * position with a phase message to s. equals and hashCode compare logger and contents by nullness
 * alone and deviceLocalStore by value.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.searchbar;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;

public class HomeSearchBarModel_ extends HomeSearchBarModel
        implements GeneratedModel, HomeSearchBarModelBuilder {

  @Override
  public final void a(int position, Object object) {
    HomeSearchBarHolder holder = (HomeSearchBarHolder) object;
    s(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object object) {
    HomeSearchBarHolder holder = (HomeSearchBarHolder) object;
    s(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final void r(Object object) {
    // The cast fails with ClassCastException for any holder that is not a HomeSearchBarHolder.
    HomeSearchBarHolder holder = (HomeSearchBarHolder) object;
  }

  @Override
  public final void w(EpoxyHolder epoxyHolder) {
    HomeSearchBarHolder holder = (HomeSearchBarHolder) epoxyHolder;
  }

  @Override
  public final String toString() {
    return "HomeSearchBarModel_{"
        + "homeLogger=" + logger
        + ", contents=" + contents
        + ", deviceLocalStore=" + deviceLocalStore
        + "}"
        + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomeSearchBarModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeSearchBarModel_ that = (HomeSearchBarModel_) o;
    if ((logger == null) != (that.logger == null)) {
      return false;
    }
    // contents counts only as present or absent, so changing it from one non-null value to another
    // keeps the models equal.
    if ((contents == null) != (that.contents == null)) {
      return false;
    }
    if (deviceLocalStore != null ? !deviceLocalStore.equals(that.deviceLocalStore) : that.deviceLocalStore != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    // 28629151 == 31^5
    _result = 28629151 * _result + (logger != null ? 1 : 0);
    // Example: with super hash 0, logger and contents set and deviceLocalStore null, the steps
    // give 1, then 32, then 992.
    _result = 31 * _result + (contents != null ? 1 : 0);
    _result = 31 * _result + (deviceLocalStore != null ? deviceLocalStore.hashCode() : 0);
    return _result;
  }
}
