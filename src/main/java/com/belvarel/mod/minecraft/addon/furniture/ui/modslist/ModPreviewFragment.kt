/*
 * Shows a preview of one collection item, picked by navigation arguments, and leads on to an
 * instructions screen. The view binds the layout to ModPreviewViewModel. The fragment watches the
 * view model's two ad slots and loaded content, showing or hiding ad containers and loading
 * pictures as values arrive. Once those observers are set, it asks the view model to load the item
 * by collection name and id. Tapping next logs analytics, shows a confirmation dialog, and from
 * its callback navigates forward with the loaded title, or the argument title if none has loaded.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ads.NativeAdViewHolder
import app.ads.confirm.ActionNavigationPreviewToNavigationInstructions
import app.ads.confirm.ModPreviewFragmentArgs
import app.databinding.ModPreviewBinding
import com.belvarel.mod.minecraft.addon.furniture.R
import app.util.setOnClick
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ModPreviewFragment: Hilt_ModPreviewFragment() {

    private val vm: ModPreviewViewModel by viewModels()
    private val args: ModPreviewFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment framework adds the returned root to container
        // itself.
        val binding: ModPreviewBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.mod_preview_fragment,
                container,
                false
            )
        // Needed so the layout's LiveData bindings to viewModel update while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = vm

        // This runs each time the view is created, so coming back from the back stack logs
        // view_item again. All three values come from the navigation arguments, not the loaded
        // content.
        analytics.logEvent(
            "view_item",
            hashMapOf(
                "item_category" to args.collectionName,
                "item_id" to args.itemId,
                "item_name" to args.title,
            )
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // topAd starts as null, so the container stays hidden until an ad arrives. Each non-null
        // value makes it visible and binds the ad through a new NativeAdViewHolder.
        vm.topAd.observe(viewLifecycleOwner){
            if(it == null) {
                requireView().findViewById<View>(R.id.top_ad).visibility = View.GONE
                return@observe
            }
            requireView().findViewById<View>(R.id.top_ad).visibility = View.VISIBLE
            NativeAdViewHolder(requireView().findViewById<View>(R.id.top_ad)).bindAd(it)
        }
        // Same show-or-hide handling as the top slot, applied to bottom_ad.
        vm.bottomAd.observe(viewLifecycleOwner){
            if(it == null) {
                requireView().findViewById<View>(R.id.bottom_ad).visibility = View.GONE
                return@observe
            }
            requireView().findViewById<View>(R.id.bottom_ad).visibility = View.VISIBLE
            NativeAdViewHolder(requireView().findViewById<View>(R.id.bottom_ad)).bindAd(it)
        }

        // Null content is skipped, so pictures load only once content exists, and again on each
        // later non-null value.
        vm.remoteContent.observe(viewLifecycleOwner) {
            if(it != null) {
                loadHeaderPicture(it)
                loadContentPictures(it)
            }
        }

        // The item key comes from the arguments, so a recreated view requests the same item again.
        vm.load(args.collectionName, args.itemId)

        val nextButton = requireView().findViewById<Button>(R.id.next_button)
        // The three events mark tapped, shown and passed. item_brand carries the picture URL and
        // is null while content hasn't loaded. item_name is read from the title view when each
        // event is logged.
        nextButton.setOnClick(ui) {

            analytics.logEvent(
                "tapped_next_button",
                hashMapOf(
                    "item_category" to args.collectionName,
                    "item_id" to args.itemId,
                    "item_brand" to vm.remoteContent.value?.pictureUrl,
                    "item_name" to requireView().findViewById<TextView>(R.id.title).text.toString()
                )
            )

            ui.launch {

                analytics.logEvent(
                    "show_dialog_in_preview",
                    hashMapOf(
                        "item_category" to args.collectionName,
                        "item_id" to args.itemId,
                        "item_brand" to vm.remoteContent.value?.pictureUrl,
                        "item_name" to requireView().findViewById<TextView>(R.id.title).text.toString()
                    )
                )
                // appConfig.showDialogInPreview is passed straight to the dialog builder. The
                // trailing lambda navigates first and logs passed_dialog_in_preview after that.
                confirmDialogBuilder.showAdConfirmDialog(
                    requireContext(),
                    layoutInflater,
                    appConfig.showDialogInPreview
                ) {
                    navigateForward(args.collectionName, args.itemId)
                    analytics.logEvent(
                        "passed_dialog_in_preview",
                        hashMapOf(
                            "item_category" to args.collectionName,
                            "item_id" to args.itemId,
                            "item_brand" to vm.remoteContent.value?.pictureUrl,
                            "item_name" to requireView().findViewById<TextView>(R.id.title).text.toString()
                        )
                    )
                }
            }
        }
    }

    /**
     * Passes the loaded item's title, or the one this screen was opened with while the content
     * has not loaded.
     */
    override suspend fun navigateForward(collectionName: String, itemId: String){
        findNavController().navigate(
            ActionNavigationPreviewToNavigationInstructions(
                collectionName,
                itemId,
                vm.remoteContent.value?.title ?: args.title
            ))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
