/*
 * Maps the two university guide layouts to their hand-written bindings. Every other lookup answers
 * null or empty, so this mapper resolves nothing else.
 */
package app.modules.main;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.modules.main.databinding.GuideUniversityCommentBinding;
import app.modules.main.databinding.GuideUniversityMajorBinding;

import com.tortario.qanda.R;

import java.util.Collections;
import java.util.List;

/** The data bindings of the university guide's layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The view passed in is the inflated root of that layout.
        if (layoutId == R.layout.actv_guide_university_major) {
            return new GuideUniversityMajorBinding(component, view);
        }
        if (layoutId == R.layout.actv_guide_university_comments) {
            return new GuideUniversityCommentBinding(component, view);
        }
        // null means this mapper has no binding for the layout.
        return null;
    }

    /**
     * Layouts with several root views are not supported.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // No layout is known by tag; 0 is returned.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR ids are named.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // No other modules' mappers are chained.
        return Collections.emptyList();
    }
}
