/*
 * Abstract data-binding class for the mod details layout. It holds the bindable view model and mod
 * item, plus references to three ad slots and three text views. ModDetailsBindingImpl supplies the
 * setters and the actual binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ads.confirm.ClickAction;

import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsViewModel;

public abstract class ModDetailsBinding extends ViewDataBinding {
    /**
     * Written by the setters, which in the subclass also set dirty bits and request a rebind.
     */
    @Bindable public ModInstructionsViewModel viewModel;
    @Bindable public ClickAction modItem;
    @NonNull public final View bottomAd;
    @NonNull public final TextView descriptionView;
    @NonNull public final View middleAd;
    @NonNull public final TextView supportVersionView;
    @NonNull public final TextView titleView;
    @NonNull public final View topAd;

    public ModDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomAd, TextView descriptionView, View middleAd, ImageView picture, LinearLayout picturesContainer, TextView supportVersionView, TextView titleView, View topAd) {
        // The local field count tells ViewDataBinding how many observable fields to track. The
        // subclass passes 1, for the remoteContent LiveData.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomAd = bottomAd;
        this.descriptionView = descriptionView;
        this.middleAd = middleAd;
        this.supportVersionView = supportVersionView;
        this.titleView = titleView;
        this.topAd = topAd;
    }

    public abstract void setViewModel(@Nullable ModInstructionsViewModel viewModel);

    public abstract void setModItem(@Nullable ClickAction modItem);
}
