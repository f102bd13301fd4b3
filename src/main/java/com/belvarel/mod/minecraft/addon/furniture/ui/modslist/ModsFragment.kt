/*
 * Shows the mods of one collection as a scrolling list that mixes mod rows with native ad rows,
 * and leads to a preview screen. onCreateView sets up the list, observes the view model's content
 * and loading flag, then asks it to load args.collectionName. Tapping a mod picture opens the
 * confirm dialog, logs select_item and calls navigateForward. That may show an interstitial first,
 * and every path ends in andFinallyNavigateForward. Ad rows take an ad from nativeAdsPool on the
 * background scope and bind it on the main thread.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ads.InterstitialAdLoader
import app.ads.NativeAdLoader
import app.ads.NativeAdViewHolder
import app.ads.confirm.ActionNavigationModsToNavigationPreview
import app.ads.confirm.AdConfirmDialog
import app.ads.confirm.ModsFragmentArgs
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.belvarel.mod.minecraft.addon.furniture.R
import com.belvarel.mod.minecraft.addon.furniture.data.ContentItemType
import com.belvarel.mod.minecraft.addon.furniture.data.ModOrAds
import com.squareup.picasso.Callback
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.mods_fragment.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.util.setOnClick
import javax.inject.Inject

@AndroidEntryPoint
class ModsFragment : Hilt_ModsFragment() {

    /**
     * Each row's view type is the item's itemType, which must equal the ordinal of
     * ContentItemType.Mod or ContentItemType.Ad, or onCreateViewHolder throws.
     */
    inner class ModsAdapter(val scope: CoroutineScope): RecyclerView.Adapter<ViewHolder>() {

        inner class ModViewHolder(itemView: View): ViewHolder(itemView){

            val picture: ImageView = itemView.findViewById(R.id.picture)
            val title: TextView = itemView.findViewById(R.id.title)

            /**
             * Rewritten on every bind, so when a recycled holder is clicked the click handler
             * reads the values of the item it now shows.
             */
            var collectionName : String = ""
            var itemId: String = ""
        }

        var items: List<ModOrAds> = arrayListOf()
        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = items[position].itemType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when {
                // The view type from getItemViewType is matched against enum ordinals, so
                // ContentItemType.Mod.ordinal selects item_content and ContentItemType.Ad.ordinal
                // selects item_ad.
                viewType == ContentItemType.Mod.ordinal -> ModViewHolder(
                    inflater.inflate(R.layout.item_content, parent, false)
                )
                viewType == ContentItemType.Ad.ordinal -> NativeAdViewHolder(
                    inflater.inflate(R.layout.item_ad, parent, false)
                )
                else -> throw IllegalArgumentException("Unknown view type.")
            }
        }

        /**
         * Main-thread scope used to return to the UI thread after the ad is fetched on the
         * background scope.
         */
        val adScope = CoroutineScope(Dispatchers.Main)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]

            if (item.itemType == ContentItemType.Ad.ordinal) {
                //Bind Ad:
                holder as NativeAdViewHolder
                background.launch {
                    // Waits at most 50 ms for the pool, and gotAd is null if no ad arrives in that
                    // time; every bind of an ad row makes a new acquireAd call.
                    val gotAd: UnifiedNativeAd? = withTimeoutOrNull(50){ nativeAdsPool.acquireAd() }
                    adScope.launch {
                        holder.bindAd(gotAd)
                    }
                }
            } else {
                //Bind Mod:
                val modItem = item.jsonModItem ?: return
                holder as ModViewHolder
                holder.apply {
                    //Save and pass to the next fragment:
                    this.collectionName = args.collectionName
                    this.itemId = modItem.id
                    title.text = modItem.title
                    // The callback passed to the dialog logs select_item and then navigates with
                    // the values stored on the holder.
                    picture.setOnClick(ui) {
                        confirmConfirmDialogBuilder.showAdConfirmDialog(requireContext(), layoutInflater,
                        appConfig.showDialogInList) {
                            analytics.logEvent("select_item", hashMapOf(
                                "item_category" to args.collectionName,
                                "item_id" to modItem.id,
                                "item_brand" to modItem.pictureUrl,
                                "item_name" to modItem.title
                            ))
                            navigateForward(holder.collectionName, holder.itemId)
                        }
                    }
                // fit() sizes the image to the ImageView's bounds and centerCrop() fills them; the
                // empty callback leaves the view unchanged on failure.
                picasso.load(modItem.pictureUrl).config(Bitmap.Config.ARGB_8888).fit().centerCrop().into(
                    picture,
                    object : Callback {

                        override fun onSuccess() {
                        }

                        override fun onError(e: java.lang.Exception) {
                        }
                    }
                )
                }
            }
        }
    }

    @Inject
    lateinit var interstitialAdPool: InterstitialAdLoader

    @Inject
    lateinit var nativeAdsPool: NativeAdLoader

    @Inject
    lateinit var confirmConfirmDialogBuilder : AdConfirmDialog

    val args: ModsFragmentArgs by navArgs()
    private val vm: ModsViewModel by viewModels()

    /**
     * Looks up the title for itemId in the view model and passes collection, id and title as the
     * preview screen's arguments.
     */
    fun andFinallyNavigateForward(collectionName:String, itemId:String){
        vm.getTitle(itemId).let { currentTitle ->
            findNavController()
                .navigate(ActionNavigationModsToNavigationPreview(collectionName, itemId, currentTitle))
        }
    }

    /**
     * Shows an interstitial ad in a probability of 1/frequency, or always if frequency == 1,
     * then navigates forward.
     */
    override suspend fun navigateForward(collectionName: String, itemId: String) {
        // For example, frequency 4 shows an ad when Math.random() is below 0.25, which is about
        // one tap in four.
        val showInterstitialProbably = appConfig.showInterstitialProbably

        if(showInterstitialProbably.frequency==1L || Math.random() < 1.0 / showInterstitialProbably.frequency){
            // If the pool has no interstitial ready, the elvis branch navigates at once without an
            // ad.
            interstitialAdPool.acquireAd()?.apply {
                // The listener is set before show() so every exit path (closed, failed to load,
                // left the app) continues to the preview screen, once: leaving the app through
                // the ad and closing it later are two exits of one ad.
                adListener = object: AdListener(){
                    var navigated = false

                    fun navigateOnce() {
                        if (!navigated) andFinallyNavigateForward(collectionName, itemId)
                        navigated = true
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        navigateOnce()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                        super.onAdFailedToLoad(loadAdError)
                        navigateOnce()
                    }

                    override fun onAdLeftApplication() {
                        super.onAdLeftApplication()
                        navigateOnce()
                    }
                }
                // Navigation now waits for one of the listener's callbacks.
                show()
            } ?:  andFinallyNavigateForward(collectionName, itemId)
        }else  andFinallyNavigateForward(collectionName, itemId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.mods_fragment, container, false)

        //Set up the recycler view:
        view.content_items.adapter = ModsAdapter(background)
        view.content_items.layoutManager = LinearLayoutManager(requireContext())
        view.content_items.setHasFixedSize(true)
        // Keeps up to 20 off-screen rows bound, so scrolling back to them does not rebind them and
        // fetch another native ad.
        view.content_items.setItemViewCacheSize(20)

        //Load the items and update the UI:
        vm.content.observe(viewLifecycleOwner) { items ->
            items?.let {
                (view.content_items.adapter as ModsAdapter).apply {
                    // The whole list is replaced and every row is rebound, so each visible ad row
                    // asks the pool for a new ad.
                    this.items = items
                    notifyDataSetChanged()
                }
            }
        }

        // The spinner stays visible until the view model reports that loading is complete.
        vm.isLoadingComplete.observe(viewLifecycleOwner){
            requireView().spinner.visibility =
                if(it) View.GONE else View.VISIBLE
        }

        // Called every time the view is created, so returning to this screen loads the collection
        // again.
        vm.load(args.collectionName)

        analytics.logEvent("view_item_list",
            hashMapOf("item_list_name" to args.collectionName)
        )
        return view
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
