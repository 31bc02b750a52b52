/*
 * Maps a layout id to its binding for the data binding library. Only the country setting layout
 * has one, built by CountrySettingBinding over the inflated root view. Every other request gets
 * null, 0 or an empty list.
 */
package common.app.main;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.R;

import common.app.main.databinding.CountrySettingBinding;

import java.util.Collections;
import java.util.List;

/** The data binding of the English user's country setting layout. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any other layout id returns null, so the caller gets no binding for that layout.
        return layoutId == R.layout.activity_country_setting ? new CountrySettingBinding(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are never bound here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
