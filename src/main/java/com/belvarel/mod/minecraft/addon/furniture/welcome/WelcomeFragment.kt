/*
 * Shows one welcome screen in a fragment. The screen to show is assigned by the host before the
 * view exists. Once the view is created, the injected Picasso loads the screen's picture into the
 * image view, and the title goes into the text view. If no screen was assigned, the layout stays
 * blank.
 */
package com.belvarel.mod.minecraft.addon.furniture.welcome

import android.graphics.Bitmap
import android.view.Gravity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belvarel.mod.minecraft.addon.furniture.R
import com.belvarel.mod.minecraft.addon.furniture.data.WelcomeScreen
import dagger.hilt.android.AndroidEntryPoint
import com.squareup.picasso.Picasso
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class WelcomeFragment : Hilt_WelcomeFragment() {
    var screen: WelcomeScreen? = null

    @Inject
    lateinit var picasso: Picasso

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val welcomeScreen = screen
        if (welcomeScreen != null) {
            // ARGB_8888 decodes at full colour depth. fit() waits until the ImageView is measured
            // and then resizes the image to it, and centerCrop fills the view, trimming evenly
            // around the centre.
            picasso.load(welcomeScreen.pictureUrl)
                .config(Bitmap.Config.ARGB_8888)
                .fit()
                .centerCrop(Gravity.CENTER)
                .into(requireView().findViewById<ImageView>(R.id.picture), null)
            requireView().findViewById<TextView>(R.id.title).run {
                text = welcomeScreen.title
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
