/*
 * Abstract data-binding class for a mod preview item. It keeps references to two dividers and to
 * the title, description and supported-version texts, plus a bindable view model whose setter a
 * subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModPreviewViewModel;

public abstract class ModPreviewBinding extends ViewDataBinding {
    @NonNull public final View topDivider;
    @NonNull public final TextView titleView;
    @NonNull public final TextView descriptionView;
    @Bindable public ModPreviewViewModel viewModel;
    @NonNull public final TextView supportVersionView;
    @NonNull public final View bottomDivider;

    public ModPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, View topDivider, TextView titleView, Button button, ImageView icon, LinearLayout previewLayout, TextView descriptionView, TextView supportVersionView, View bottomDivider) {
        // The local field count is the number of observable fields that ViewDataBinding tracks for
        // this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = topDivider;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.supportVersionView = supportVersionView;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Accepts null, which leaves the preview without a view model.
     */
    public abstract void setViewModel(@Nullable ModPreviewViewModel viewModel);
}
