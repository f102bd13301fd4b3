/*
 * Shows the instructions for one mod item, which is chosen by the collection name and item id in
 * the navigation arguments. The view binds the view model and logs a view event. A click shows an
 * ad confirm dialog, and confirming it runs navigateForward. Ad and content observers are attached
 * before the view model is asked to load. navigateForward opens the item's file URL and moves to a
 * tab, but only once remoteContent holds an item.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.ads.confirm.ClickAction
import app.ads.confirm.ModInstructionsFragmentArgs
import app.databinding.ModDetailsBinding
import com.belvarel.mod.minecraft.addon.furniture.R
import com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ModInstructionsFragment : Hilt_ModInstructionsFragment() {
    /**
     * The arguments are read from the fragment's Bundle on first access, so that access throws if
     * the fragment has no arguments.
     */
    private val args: ModInstructionsFragmentArgs by NavArgsLazy(
        ModInstructionsFragmentArgs::class,
        FragmentArgumentsProvider(this)
    )
    private val vm: ModInstructionsViewModel by createViewModelLazy(
        ModInstructionsViewModel::class,
        ViewModelStoreProvider(FragmentProvider(this))
    )

    override suspend fun navigateForward(collectionName: String, itemId: String) {
        super.navigateForward(collectionName, itemId)

        // While remoteContent is null, only the base class step runs: no download event is logged,
        // no link is opened and no tab navigation happens.
        if (vm.remoteContent.value == null) return

        analytics.logEvent (
            "item_download",
            hashMapOf(
                "item_category" to args.collectionName,
                "item_id" to args.itemId,
                "item_name" to args.title
            )
        )

        // The !! rests on the null check above.
        val mod = vm.remoteContent.value!!

        val uri = Uri.parse(mod.fileUrl)
        // ACTION_VIEW hands the file URL to whichever app the system resolves for it.
        startActivity(Intent(Intent.ACTION_VIEW, uri))

        // This picks the destination paired with the first tab whose name equals collectionName;
        // if no tab matches, [0] throws.
        findNavController().navigate(tabs.filter { it.first == collectionName }[0].second)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<ModDetailsBinding>(
            LayoutInflater.from(context),
            R.layout.mod_instructions_fragment,
            container, false
        )

        // Ties the binding's LiveData updates to the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = vm

        binding.modItem = object : ClickAction() {
            override fun perform() {
                ui.launch {
                    // The dialog gets appConfig.showDialogInInstruction as its flag, and its
                    // callback calls navigateForward with the ids from the arguments.
                    confirmDialogBuilder.showAdConfirmDialog(
                        requireContext(),
                        layoutInflater,
                        appConfig.showDialogInInstruction
                    ) {
                        navigateForward(args.collectionName, args.itemId)
                    }
                }
            }
        }

        analytics.logEvent(
            "view_instructions",
            hashMapOf(
                "item_category" to args.collectionName,
                "item_id" to args.itemId,
                "item_name" to args.title
            )
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because the observers are bound to viewLifecycleOwner, they detach when the view is
        // destroyed and are attached again on the next onViewCreated.
        vm.topAd.observe(viewLifecycleOwner, AdVisibilityObserver(0, this))
        vm.bottomAd.observe(viewLifecycleOwner, AdVisibilityObserver(1, this))
        vm.middleAd.observe(viewLifecycleOwner, AdVisibilityObserver(2, this))

        vm.remoteContent.observe(viewLifecycleOwner, object : Observer<JsonModItem?> {
            override fun onChanged(item: JsonModItem?) {
                if (item == null) return
                loadHeaderPicture(item)
                loadContentPictures(item)
            }
        })

        // Loading starts only after every observer is attached, so the loaded item and ads reach
        // this view.
        vm.load(args.collectionName, args.itemId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
