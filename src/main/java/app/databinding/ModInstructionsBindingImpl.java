/*
 * Binds the instructions block. The title is the instructions_content string resource formatted
 * with the title from the view model's remoteContent LiveData. The button gets a
 * ModActionClickListener created with this binding as its target and id 1. Setters and LiveData
 * changes set dirtyFlags bits, and executeBindings applies only the ones that matter.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.ads.confirm.ClickAction;
import app.ui.click.ModActionClickListener;

import com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem;
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsViewModel;

/** DataBinding implementation for the instructions block. */
public class ModInstructionsBindingImpl extends ModInstructionsBinding implements ModActionClickListener.ClickTarget {

    @Nullable
    public final android.view.View.OnClickListener clickListener;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    // This contains the inserted instruction title.
    @NonNull
    public final android.widget.TextView titleView;

    /**
     * Bit 0x1 marks a remoteContent change, 0x2 a new view model, 0x4 a new mod item and 0x8 a
     * full invalidation.
     */
    public long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to 0x8 alone. That bit passes both masks in executeBindings, so the title is
            // recomputed and the click listener is set again.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    public ModInstructionsBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // All three views carry binding tags, so no include or id map is needed. Slot 0 is the
        // content layout, 1 the button and 2 the title.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, null));
    }

    private ModInstructionsBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 1, (Button) bindings[1]);

        this.button.setTag(null);

        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);

        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);

        setRootTag(_root);
        // Built once here, after the views are mapped, and attached to the button on the next full
        // pass.
        this.clickListener = new ModActionClickListener(this, 1);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock keeps any changes made during this pass for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        java.lang.String instructionsTitle = null;
        int instructionsContentId = 0;
        androidx.lifecycle.LiveData<com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem> viewModelRemoteContent = null;
        com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsViewModel viewModel = this.viewModel;
        java.lang.String viewModelRemoteContentTitle = null;
        com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem viewModelRemoteContentValue = null;

        instructionsContentId = com.belvarel.mod.minecraft.addon.furniture.R.string.instructions_content;

        if ((dirtyFlags & 0xbL) != 0) {

            if (viewModel != null) {
                // read viewModel.remoteContent
                viewModelRemoteContent = viewModel.getRemoteContent();
            }
            // Keeps local field 0 observing the current remoteContent. A null view model leaves
            // nothing observed.
            updateLiveDataRegistration(0, viewModelRemoteContent);


            if (viewModelRemoteContent != null) {
                // read viewModel.remoteContent.getValue()
                viewModelRemoteContentValue = viewModelRemoteContent.getValue();
            }


            if (viewModelRemoteContentValue != null) {
                // read viewModel.remoteContent.getValue().getTitle()
                viewModelRemoteContentTitle = viewModelRemoteContentValue.getTitle();
            }


            // read @string/instructions_content(viewModel.remoteContent.getValue().getTitle())
            instructionsTitle = titleView.getResources().getString(instructionsContentId, viewModelRemoteContentTitle);
        }
        // The listener is attached only on a full invalidation, since it never changes after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.button.setOnClickListener(clickListener);
        }
        // Example: a remoteContent change sets 0x1, which passes 0xb but not 0x8, so only the
        // title is recomputed and the listener is left as it is.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, instructionsTitle);
        }
    }

    @Override
    public void setModItem(@Nullable ClickAction value) {
        // Update the field's value:

        this.modItem = value;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ModInstructionsViewModel value) {
        // Update the field's value:
        this.viewModel = value;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings.
                return onChangeViewModelRemoteContent((LiveData<JsonModItem>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelRemoteContent(LiveData<JsonModItem> viewModelRemoteContent, int fieldId) {
        switch (fieldId) {
            // Only field id 0 is accepted, and returning true makes the base class request a
            // rebind.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 2 and 1 are the ids the setters notify. Any other id returns false and changes
        // nothing.
        if (2 == variableId) {
            setViewModel((com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsViewModel) variable);
        }

        else if (1 == variableId) {
            setModItem((app.ads.confirm.ClickAction) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
