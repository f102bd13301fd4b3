/*
 * Fragment that only inflates mod_download_fragment, with attach false because the fragment
 * manager attaches the returned view; viewModel is a lazy delegate scoped to this fragment and is
 * created only when first read.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.belvarel.mod.minecraft.addon.furniture.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ModDownloadFragment : Hilt_ModDownloadFragment() {

    private val viewModel: ModDownloadViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mod_download_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
