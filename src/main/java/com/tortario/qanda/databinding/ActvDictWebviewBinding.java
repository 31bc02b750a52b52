/*
 * Binds the dictionary web screen's header and page views and keeps them in step with a
 * DictionaryViewModel through four LiveData streams. setViewModel or setVariable stores the model
 * and marks the binding dirty. The data binding runtime then calls executeBindings, which observes
 * the model's title, address, progress and loading data and copies their current values into the
 * header. Later LiveData changes reach onFieldChange, which marks the binding dirty again so the
 * next pass rereads them.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.tortario.qanda.R;
import com.tortario.qanda.dict.ui.DictionaryViewModel;
import com.tortario.qanda.textsearch.detailwebview.ui.QandaWebView;

/**
 * Binding of actv_dict_webview.xml: the header shows the view model's title, address and loading
 * progress; the page is in webView.
 */
public class ActvDictWebviewBinding extends ViewDataBinding {
    @NonNull public final ImageButton closeButton;
    @NonNull public final TextView title;
    @NonNull public final TextView url;
    @NonNull public final ProgressBar progress;
    @NonNull public final QandaWebView webView;

    @Nullable private DictionaryViewModel mViewModel;
    private boolean dirty = true;

    public ActvDictWebviewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 4 is the number of local field slots, matching registrations 0 to 3 in
        // executeBindings.
        super(component, root, 4);
        closeButton = root.findViewById(R.id.close_button);
        title = root.findViewById(R.id.title);
        url = root.findViewById(R.id.url);
        progress = root.findViewById(R.id.progress);
        webView = root.findViewById(R.id.web_view);
        // Tags the root with this binding. invalidateAll then schedules the first pass, so the
        // header is filled even before a model is set.
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable DictionaryViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public DictionaryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 44 is handled and routed to setViewModel; any other id returns false. A
        // value of another type throws ClassCastException.
        if (variableId != 44) return false;
        setViewModel((DictionaryViewModel) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // dirty is cleared before reading, so a change that arrives during this pass sets it again
        // and leads to another pass.
        synchronized (this) {
            dirty = false;
        }
        DictionaryViewModel vm = mViewModel;
        LiveData<String> titleData = vm == null ? null : vm.getTitle();
        LiveData<String> urlData = vm == null ? null : vm.getUrl();
        LiveData<Integer> progressData = vm == null ? null : vm.getProgress();
        LiveData<Boolean> loadingData = vm == null ? null : vm.getLoading();
        // Each slot watches one LiveData; passing null, as when no model is set, leaves that slot
        // with nothing to watch.
        updateLiveDataRegistration(0, titleData);
        updateLiveDataRegistration(1, urlData);
        updateLiveDataRegistration(2, progressData);
        updateLiveDataRegistration(3, loadingData);
        title.setText(titleData == null ? null : titleData.getValue());
        url.setText(urlData == null ? null : urlData.getValue());
        Integer p = progressData == null ? null : progressData.getValue();
        progress.setProgress(p == null ? 0 : p);
        Boolean loading = loadingData == null ? null : loadingData.getValue();
        // The bar is shown only when loading holds exactly TRUE; null or false hides it. So with
        // no model the title and address are empty, progress reads 0 and the bar is gone.
        progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
    }
}
