/*
 * Binds a preview screen's three text views to the value held by the view model's remote-content
 * LiveData. setViewModel and LiveData changes only set dirty bits and request a rebind.
 * executeBindings later copies and clears those bits under the lock, re-registers the LiveData
 * observation and writes the texts. The constructor resolves eleven views from the inflated tree
 * once: it hands eight to the base class and keeps the layout containers in slots 0, 1 and 5 here.
 * Every read and write of the flags goes through synchronized(this), so a change either lands in
 * the current pass or sets bits for the next one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvarel.mod.minecraft.addon.furniture.R;

/**
 * Binds the view model's remote content to the title, description and support version text views.
 * Dirty bits: 0x1 remote content changed, 0x2 view model replaced, 0x4 full rebind.
 */
public class ModPreviewBindingImpl extends ModPreviewBinding {

    /**
     * Maps the untagged view ids to slots 6–10 of the bindings array. Slots 0–5 are found through
     * layout tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These slot numbers must agree with the casts in the private constructor. For example,
        // the next button sits in slot 10 and is cast to Button there.
        sViewsWithIds.put(R.id.top_ad, 6);
        sViewsWithIds.put(R.id.bottom_ad, 7);
        sViewsWithIds.put(R.id.picture, 8);
        sViewsWithIds.put(R.id.pictures_container, 9);
        sViewsWithIds.put(R.id.next_button, 10);
    }
    /**
     * Slot 0 is the layout root. Together with slots 1 and 5, it has no base-class field, so this
     * class keeps them.
     */
    @NonNull
    public final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.LinearLayout mboundView5;

    /**
     * The null argument is the included-layouts table, because this layout includes no other
     * binding layout.
     */
    public ModPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 11 slots, one for each view index 0–10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ModPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only remote content, as field 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // Tags on the bound views are cleared once mapping has found them.
        this.descriptionView.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.supportVersionView.setTag(null);
        this.titleView.setTag(null);
        // Stores this binding on the root view, which is how the binding of an already-bound view
        // is found again.
        setRootTag(root);
        // Starts with a full rebind, which replaces the all-ones initial flags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with the copy-and-clear in executeBindings, so this reset can't
        // interleave with a pass that is reading the flags.
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already rebinds every expression.
                mDirtyFlags = 0x4L;
        }
        // Schedules a pass instead of binding now, so several changes made before the next frame
        // are applied by a single executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, and the flags are read under the same lock that the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the view model. Any other id returns false as not set.
        if (2 == variableId) {
            setViewModel((com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModPreviewViewModel viewModel) {
        // The field is written before the dirty bit, so the pass that bit triggers reads the new
        // model. A null model is accepted and leads to cleared texts.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, matching the 1 passed to the base constructor. Any other id
        // returns false.
        switch (localFieldId) {
        // Local field 0 is the remote-content LiveData registered in executeBindings.
        case 0 :
            return onChangeRemoteContent((androidx.lifecycle.LiveData<com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem>) object, fieldId);
        }
        return false;
    }
    /**
     * A true return makes the base class request a rebind. The changed value itself is read later,
     * in executeBindings, not here.
     */
    private boolean onChangeRemoteContent(androidx.lifecycle.LiveData<com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem> remoteContent, int fieldId) {
        // fieldId 0 means the LiveData value changed. Other field ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change made during binding then sets new
        // bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem remoteContentGetValue = null;
        androidx.lifecycle.LiveData<com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem> remoteContent = null;
        java.lang.String supportVersionText = null;
        java.lang.String titleText = null;
        java.lang.String descriptionText = null;
        // Read once into a local, so one pass uses a single model even if setViewModel runs during
        // it.
        com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModPreviewViewModel viewModel = this.viewModel;

        // Any of the three bits rereads everything. For example, 0x3 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                // Example: after setViewModel the flags are 0x2. This branch reads the new model's
                // LiveData, then its value and the three texts, and the block below writes them.
                if (viewModel != null) {
                    // read viewModel.remoteContent
                    remoteContent = viewModel.getRemoteContent();
                }
                // Re-registers field 0 on every pass. A null view model passes null, which drops
                // the observation.
                updateLiveDataRegistration(0, remoteContent);


                // The LiveData can exist yet hold no value. getValue then gives null and the texts
                // stay null.
                if (remoteContent != null) {
                    // read viewModel.remoteContent.getValue()
                    remoteContentGetValue = remoteContent.getValue();
                }


                // If the view model, its LiveData or the value is null, all three texts stay null
                // and the views are cleared.
                if (remoteContentGetValue != null) {
                    // read viewModel.remoteContent.getValue().getDescriptionText()
                    descriptionText = remoteContentGetValue.getDescriptionText();
                    // read viewModel.remoteContent.getValue().getSupportVersion()
                    supportVersionText = remoteContentGetValue.getSupportVersion();
                    // read viewModel.remoteContent.getValue().getTitle()
                    titleText = remoteContentGetValue.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter leaves a view alone when its text is unchanged, so rewriting the same
            // texts on every pass does not disturb the views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, descriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.supportVersionView, supportVersionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.remoteContent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
