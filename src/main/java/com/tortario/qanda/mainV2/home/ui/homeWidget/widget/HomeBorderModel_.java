package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.ViewParent;

import com.airbnb.epoxy.m_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.u_2;

public class HomeBorderModel_ extends HomeBorderModel implements u_2<HomeBorderModel.HomeBorderHolder>, HomeBorderModelBuilder {
    public final HomeBorderModel_ color(String color) {
        // n() runs before the field write, as in the other models' setters.
        n();
        this.color = color;
        return this;
    }

    @Override
    public final void a(Object object, int position) {
        HomeBorderModel.HomeBorderHolder holder = (HomeBorderModel.HomeBorderHolder) object;
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, Object object) {
        HomeBorderModel.HomeBorderHolder holder = (HomeBorderModel.HomeBorderHolder) object;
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
        // Type and superclass equality come first. After that, color is the only field compared.
        if (!(obj instanceof HomeBorderModel_) || !super.equals(obj)) {
            return false;
        }
        HomeBorderModel_ homeBorderModel_ = (HomeBorderModel_) obj;
        homeBorderModel_.getClass();
        String color = this.color;
        String otherColor = homeBorderModel_.color;
        return color == null ? otherColor == null : color.equals(otherColor);
    }

    @Override
    public final int hashCode() {
        // There is no trailing *31 because color is the last field. With e_2.a giving 0, a null
        // color yields 0 and "a" yields 97.
        int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        String color = this.color;
        return result + (color != null ? color.hashCode() : 0);
    }

    @Override
    public final void k(long value) {
        super.k(value);
    }

    @Override
    public final void r(Object object) {
        HomeBorderModel.HomeBorderHolder holder = (HomeBorderModel.HomeBorderHolder) object;
    }

    @Override
    public final String toString() {
        // The color field prints under the label borderColor.
        return f_2.c("HomeBorderModel_{borderColor=").append(this.color).append("}").append(super.toString()).toString();
    }

    @Override
    public final p_2 w(ViewParent parent) {
        // Every call returns a new holder, and nothing is reused between calls.
        return new HomeBorderModel.HomeBorderHolder();
    }

    @Override
    public final void r(p_2 epoxyHolder) {
        HomeBorderModel.HomeBorderHolder holder = (HomeBorderModel.HomeBorderHolder) epoxyHolder;
    }

    @Override
    public final int i() {
        return 2131558874;
    }
}
