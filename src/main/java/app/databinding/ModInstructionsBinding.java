/*
 * Abstract data-binding class for the instructions block. It holds the block's button and the
 * bindable view model and mod item, while the implementing subclass supplies the setters and
 * binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ads.confirm.ClickAction;

import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsViewModel;

public abstract class ModInstructionsBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    /**
     * The details binding pushes its own view model and mod item into these fields through the
     * setters.
     */
    @Bindable public ModInstructionsViewModel viewModel;

    @Bindable public ClickAction modItem;

    public ModInstructionsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public abstract void setViewModel(@Nullable ModInstructionsViewModel viewModel);

    public abstract void setModItem(@Nullable ClickAction modItem);
}
