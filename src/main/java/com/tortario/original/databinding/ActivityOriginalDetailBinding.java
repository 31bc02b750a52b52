/*
 * Gives typed access to the detail screen's toolbar, double-tap player, title, influencer and
 * description texts, product list and purchase button, each found once by id in the constructor.
 * No expression is bound, so every data binding hook returns false or does nothing.
 */
package com.tortario.original.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.original.R;
import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView;

/** An original's detail (activity_original_detail): its player, texts, videos and purchase button. The screen fills the views itself, so the binding binds no expression. */
public class ActivityOriginalDetailBinding extends ViewDataBinding {
    @NonNull
    public final OriginalToolbarBinding toolbar;
    @NonNull
    public final DoubleTapPlayerView playerView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView influencer;
    @NonNull
    public final TextView description;
    @NonNull
    public final RecyclerView products;
    @NonNull
    public final Button purchase;

    public ActivityOriginalDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The toolbar is an included layout, so its own binding is built from the included root
        // view instead of being stored as a plain view.
        this.toolbar = OriginalToolbarBinding.bind(root.findViewById(R.id.original_detail_toolbar));
        this.playerView = root.findViewById(R.id.original_detail_player);
        this.title = root.findViewById(R.id.original_detail_title);
        this.influencer = root.findViewById(R.id.original_detail_influencer);
        this.description = root.findViewById(R.id.original_detail_description);
        this.products = root.findViewById(R.id.original_detail_products);
        this.purchase = root.findViewById(R.id.original_detail_purchase);
        // Clearing the tag and then calling setRootTag ties this binding to the root view, so it
        // can be looked up from that view later.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Returning false reports that no variable id is known, so a caller setting any variable sees
     * it refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
