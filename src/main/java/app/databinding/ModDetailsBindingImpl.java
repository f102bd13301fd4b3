/*
 * Binds the mod details screen: views are looked up once into a binding array, and the view
 * model's remoteContent LiveData supplies the title, description and supported-version texts.
 * Setters and LiveData changes only set bits in dirtyFlags and request a rebind. executeBindings
 * later reads and clears those bits and pushes only the affected values. The included instructions
 * layout is held as a child binding. It receives the same view model and mod item and is
 * invalidated, checked and executed together with this one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ads.confirm.ClickAction;

import com.belvarel.mod.minecraft.addon.furniture.R;
import com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem;
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsViewModel;

public class ModDetailsBindingImpl extends ModDetailsBinding {

    @NonNull
    public final android.widget.ScrollView scrollView;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    @Nullable
    public final ModInstructionsBinding instructionsBinding;

    @NonNull
    public final android.widget.LinearLayout adsLayout;

    @NonNull
    public final android.widget.LinearLayout extraLayout;

    @NonNull
    public final android.widget.LinearLayout picturesLayout;

    /**
     * Bit 0x1 marks a remoteContent change, 0x2 a new view model, 0x4 a new mod item and 0x8 a
     * full invalidation. The initial -1 sets every bit, but the constructor's invalidateAll then
     * resets it to 0x8.
     */
    public long dirtyFlags = -1L;

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;

    @Nullable
    public static final android.util.SparseIntArray sparseIntArray;

    static {
        // The included instructions layout takes binding slot 11, inside the view at slot 1, which
        // is the content layout.
        int[] nestedIds = new int[] {11};
        String[] nestedLayouts = new String[] {"instructions"};
        int[] nestedLayoutIds = new int[] {R.layout.instructions};
        // 14 is the size of the binding array. Slots 8 to 10, 12 and 13 are views found by id
        // through the map below rather than by binding tag.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        includes.setIncludes(1, nestedLayouts, nestedIds, nestedLayoutIds);
        sparseIntArray = new android.util.SparseIntArray();
        sparseIntArray.put(R.id.top_ad, 8);
        sparseIntArray.put(R.id.middle_ad, 9);
        sparseIntArray.put(R.id.bottom_ad, 10);
        sparseIntArray.put(R.id.picture, 12);
        sparseIntArray.put(R.id.pictures_container, 13);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x8 replaces any pending bits, but 0x8 is in every mask that
            // executeBindings tests, so the next pass rebinds everything.
            dirtyFlags = 8L;
        }
        // The child binding is reset too, so a full refresh also covers the instructions block.
        instructionsBinding.invalidateAll();
        requestRebind();
    }

    public ModDetailsBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 14, includes, sparseIntArray));
    }

    private ModDetailsBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Array indices follow the binding slots: 10, 9 and 8 are the ad slots, 5 is the
        // description, 3 the supported version, 4 the title, and 12 and 13 the picture views.
        super(_bindingComponent, _root, 1,
              (View) bindings[10], (TextView) bindings[5], (View) bindings[9], (ImageView) bindings[12],
              (LinearLayout) bindings[13], (TextView) bindings[3], (TextView) bindings[4], (View) bindings[8]);
        this.descriptionView.setTag(null);

        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);

        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);

        this.instructionsBinding = (ModInstructionsBinding) bindings[11];
        // Registering the child routes its rebind requests through this binding.
        setContainedBinding(this.instructionsBinding);

        this.adsLayout = (android.widget.LinearLayout) bindings[2];
        this.adsLayout.setTag(null);

        this.extraLayout = (android.widget.LinearLayout) bindings[6];
        this.extraLayout.setTag(null);

        this.picturesLayout = (android.widget.LinearLayout) bindings[7];
        this.picturesLayout.setTag(null);

        this.supportVersionView.setTag(null);

        this.titleView.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included binding also counts as pending here.
        if (instructionsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        java.lang.String supportVersionText = null;
        java.lang.String descriptionText = null;
        java.lang.String titleText = null;
        com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsViewModel viewModel = this.viewModel;
        app.ads.confirm.ClickAction modItem = this.modItem;
        androidx.lifecycle.LiveData<com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem> viewModelRemoteContent = null;
        com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem viewModelRemoteContentValue = null;

        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.remoteContent
                    viewModelRemoteContent = viewModel.getRemoteContent();
                }
            // Makes local field 0 observe the current remoteContent and drops any earlier
            // LiveData. With a null view model, nothing is observed.
            updateLiveDataRegistration(0, viewModelRemoteContent);


                if (viewModelRemoteContent != null) {
                    // read viewModel.remoteContent.getValue()
                    viewModelRemoteContentValue = viewModelRemoteContent.getValue();
                }


                // A null view model, LiveData or value leaves all three texts null, so the views
                // below are set to no text.
                if (viewModelRemoteContentValue != null) {
                    // read viewModel.remoteContent.getValue().getSupportVersion()
                    supportVersionText = viewModelRemoteContentValue.getSupportVersion();
                    // read viewModel.remoteContent.getValue().getDescriptionText()
                    descriptionText = viewModelRemoteContentValue.getDescriptionText();
                    // read viewModel.remoteContent.getValue().getTitle()
                    titleText = viewModelRemoteContentValue.getTitle();
                }
        }
        // 0xc covers bits 0x4 and 0x8, so only a new mod item or a full invalidation reaches the
        // child's mod item.
        if ((dirtyFlags & 0xcL) != 0) {

            this.instructionsBinding.setModItem(modItem);
        }
        // Example: setViewModel alone gives flags 0x2, which passes 0xb and 0xa but not 0xc. The
        // texts and the child's view model update, while the child's mod item is left alone.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, descriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.supportVersionView, supportVersionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.instructionsBinding.setViewModel(viewModel);
        }
        // Runs the child's own pending bindings now, after it has received the new values.
        executeBindingsOn(instructionsBinding);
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
                // Local field 0 is the remoteContent LiveData registered in executeBindings.
                return onChangeViewModelRemoteContent((LiveData<JsonModItem>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelRemoteContent(LiveData<JsonModItem> viewModelRemoteContent, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks a change, and returning true makes the base class request a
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same lifecycle owner, which its own LiveData observation needs.
        instructionsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 2 and 1 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false and has no effect.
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
