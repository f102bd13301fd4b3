/*
 * On any dialog button click, launches in the activity's scope a new ConsentManager, stores it on
 * the activity and calls requestConsent; which button was pressed is ignored.
 */
package app.base

import android.content.DialogInterface
import app.ads.ConsentManager
import com.belvarel.mod.minecraft.addon.furniture.GDPRActivity
import kotlinx.coroutines.launch

class GdprDialogClickListener(
    val activity: GDPRActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.scope.launch {
            activity.consentHelper = ConsentManager(activity, activity)

            activity.consentHelper!!.requestConsent()
        }
    }
}
