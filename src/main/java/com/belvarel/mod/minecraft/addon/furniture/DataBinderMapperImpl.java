/*
 * Resolves the app's binding layouts to their binding classes, from either a layout id or the tag
 * on an inflated root view. It also turns the variable ids that setVariable takes back into their
 * names.
 */
package com.belvarel.mod.minecraft.addon.furniture;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ModDetailsBindingImpl;
import app.databinding.ModInstructionsBindingImpl;
import app.databinding.ModPreviewBindingImpl;

/**
 * Maps each data-binding layout of the app to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // mod_instructions_fragment is bound by ModDetailsBindingImpl, and the instructions layout
        // by ModInstructionsBindingImpl.
        if (layoutId == R.layout.mod_preview_fragment) {
            return new ModPreviewBindingImpl(component, view);
        } else if (layoutId == R.layout.mod_instructions_fragment) {
            return new ModDetailsBindingImpl(component, view);
        } else if (layoutId == R.layout.instructions) {
            return new ModInstructionsBindingImpl(component, view);
        }
        // Null means the layout is not this mapper's, so a merged mapper can ask its other
        // mappers.
        return null;
    }

    /** None of the app's binding layouts has a merge root. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        switch (tag) {
            // The tag has the form layout/<layout name>_0 and is set on the root view of a binding
            // layout.
            case "layout/mod_preview_fragment_0": return R.layout.mod_preview_fragment;
            case "layout/mod_instructions_fragment_0": return R.layout.mod_instructions_fragment;
            case "layout/instructions_0": return R.layout.instructions;
            // 0 is never a valid resource id, so it reports an unknown tag.
            default: return 0;
        }
    }

    /** The variable ids that the bindings' setVariable takes. */
    @Override
    public String convertBrIdToString(int id) {
        switch (id) {
            // Id 2 is the only id that ModPreviewBindingImpl.setVariable accepts.
            case 0: return "_all";
            case 1: return "modItem";
            case 2: return "viewModel";
            default: return null;
        }
    }
}
