/*
 * Adds the Epoxy GeneratedModel plumbing to HomeNoticeModel, whose holder is the nested
 * HomeNoticeModel.HomeNoticeHolder. c adds the model to a controller through addInternal and then
 * calls d. t creates a fresh holder, and a and b forward the position and a phase message to s.
 * equals and hashCode treat logger and noticeWidget by nullness only and widgetLog and viewModel
 * by value.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.notice;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;

public class HomeNoticeModel_ extends HomeNoticeModel
        implements GeneratedModel, HomeNoticeModelBuilder {

  @Override
  public final void a(int position, Object object) {
    HomeNoticeModel.HomeNoticeHolder holder = (HomeNoticeModel.HomeNoticeHolder) object;
    s(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object object) {
    HomeNoticeModel.HomeNoticeHolder holder = (HomeNoticeModel.HomeNoticeHolder) object;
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
    return 2131558966;
  }

  @Override
  public final void r(Object object) {
    HomeNoticeModel.HomeNoticeHolder holder = (HomeNoticeModel.HomeNoticeHolder) object;
  }

  @Override
  public final EpoxyHolder t(ViewGroup parent) {
    return new HomeNoticeModel.HomeNoticeHolder();
  }

  @Override
  public final void w(EpoxyHolder epoxyHolder) {
    HomeNoticeModel.HomeNoticeHolder holder = (HomeNoticeModel.HomeNoticeHolder) epoxyHolder;
  }

  @Override
  public final String toString() {
    return "HomeNoticeModel_{"
        + "homeLogger=" + logger
        + ", item=" + noticeWidget
        + ", widgetLogData=" + widgetLog
        + ", viewModel=" + viewModel
        + "}"
        + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomeNoticeModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeNoticeModel_ that = (HomeNoticeModel_) o;
    if ((logger == null) != (that.logger == null)) {
      return false;
    }
    // noticeWidget is compared only as null versus non-null, so two models holding different
    // non-null widgets still compare equal.
    if ((noticeWidget == null) != (that.noticeWidget == null)) {
      return false;
    }
    // Compared by value; a null widgetLog matches only another null.
    if (widgetLog != null ? !widgetLog.equals(that.widgetLog) : that.widgetLog != null) {
      return false;
    }
    if (viewModel != null ? !viewModel.equals(that.viewModel) : that.viewModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    // 28629151 == 31^5
    _result = 28629151 * _result + (logger != null ? 1 : 0);
    // Adds 1 or 0 to match the nullness-only test in equals; hashing noticeWidget itself here
    // would let equal models hash differently.
    _result = 31 * _result + (noticeWidget != null ? 1 : 0);
    _result = 31 * _result + (widgetLog != null ? widgetLog.hashCode() : 0);
    _result = 31 * _result + (viewModel != null ? viewModel.hashCode() : 0);
    return _result;
  }
}
