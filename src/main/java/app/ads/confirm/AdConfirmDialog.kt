/*
 * Shows a confirmation dialog with a pooled native ad before running the caller's action, or runs
 * the action at once when ads are off or the pool returns none. After show, fixed one-second
 * pauses space out binding the ad into the container and revealing the button row. A separate
 * main-thread coroutine then waits appConfig.dialogInterruptMillis before swapping the spinner for
 * the confirm button. Both injected fields must be set before the call, and since it touches views
 * between delays it needs a main-thread caller.
 */
package app.ads.confirm

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdPoolLoader
import app.ads.NativeAdViewHolder
import app.util.setOnClick
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.belvarel.mod.minecraft.addon.furniture.R
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdConfirmDialog {

    @Inject lateinit var appConfig: IAppConfig

    @Inject lateinit var adPool: AdPoolLoader<UnifiedNativeAd>

    val scope = CoroutineScope(Dispatchers.IO)

    suspend fun showAdConfirmDialog(
        context: Context,
        inflater: LayoutInflater,
        showAd: Boolean,
        function: suspend () -> Unit
    ) {
        // The action is launched on a new main-thread scope and this call returns without waiting
        // for it to finish.
        if (!showAd) {
            CoroutineScope(Dispatchers.Main).launch {
                function()
            }
            return
        }

        val dialogView = inflater.inflate(R.layout.confirm_dialog, null)
        val ad: UnifiedNativeAd? = adPool.acquireAd()
        // An empty pool falls back the same way, so the action still runs without the dialog.
        if (ad == null)
        {
            CoroutineScope(Dispatchers.Main).launch {
                function()
            }
            return
        }

        val dialog: AlertDialog = AlertDialog.Builder(context).create()
        dialog.setView(dialogView)

        val button: Button = dialogView.findViewById(R.id.confirm_button)
        // The action runs before dismiss, so the dialog stays open until the action's suspend body
        // completes.
        button.setOnClick(CoroutineScope(Dispatchers.Main)) {
            function()
            dialog.dismiss()
        }

        val spinner: SpinKitView = dialogView.findViewById(R.id.spinner)

        // Hidden now, shown once the ad is bound, then hidden again when the button appears.
        spinner.visibility = View.INVISIBLE

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        // The button appears about 2000 ms plus dialogInterruptMillis after show; with 3000 ms
        // configured, that is about 5 s.
        delay(1000)

        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val adContainer =
            dialogView.findViewById<ConstraintLayout>(R.id.container)
        // With a non-null root, inflate attaches the layout and returns the root, so the holder
        // wraps adContainer itself.
        NativeAdViewHolder(inflater.inflate(R.layout.ad_block, adContainer)).bindAd(ad)

        delay(1000)
        val adSpinner = dialog.findViewById<SpinKitView>(R.id.ad_spinner)
        adSpinner.visibility = View.INVISIBLE
        spinner.visibility = View.VISIBLE
        val buttonContainer = dialogView.findViewById<ConstraintLayout>(R.id.button_container)
        buttonContainer.visibility = View.VISIBLE


        // Reveal the confirm button once the configured interrupt delay has passed
        CoroutineScope(Dispatchers.Main).launch {
            delay(appConfig.dialogInterruptMillis)
            val spinner: SpinKitView = dialogView.findViewById(R.id.spinner)
            spinner.visibility = View.INVISIBLE
            val button: Button = dialogView.findViewById(R.id.confirm_button)
            button.visibility = View.VISIBLE
        }
    }
}
