/*
 * Forwards a view click to the ClickAction stored in the target binding's modItem field.
 */
package app.ui.click;

import android.view.View;

import app.ads.confirm.ClickAction;
import app.databinding.ModInstructionsBindingImpl;

public final class ModActionClickListener implements View.OnClickListener {
    public final ClickTarget mTarget;

    public interface ClickTarget {
    }
    public ModActionClickListener(ClickTarget target, int sourceId) {
        mTarget = target;
    }
    @Override
    public void onClick(View view) {
        // The target must be a ModInstructionsBindingImpl; any other ClickTarget makes this cast
        // throw ClassCastException.
        ClickAction clickAction = ((ModInstructionsBindingImpl) mTarget).modItem;
        // A null modItem makes the click do nothing.
        if (clickAction != null) {
            clickAction.perform();
        }
    }
}
