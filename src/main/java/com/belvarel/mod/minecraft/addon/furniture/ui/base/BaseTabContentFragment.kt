/*
 * Turns a JsonModItem's URLs into images with the injected picasso: loadContentPictures adds one
 * inflated image_container per picture to pictures_container, and loadHeaderPicture fills the
 * picture view. Both need the fragment's view to exist already.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.base

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.belvarel.mod.minecraft.addon.furniture.R
import com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem

open class BaseTabContentFragment : BaseTabFragment() {

    fun loadContentPictures(modItem: JsonModItem) {
        modItem.pictures.forEach {

            // The parent is passed only for layout params, with attach false; addView below
            // attaches it, so each call appends to what is already there without clearing it.
            val imageContainer: View = LayoutInflater.from(requireContext())
                .inflate(
                    R.layout.image_container,
                    view!!.findViewById<LinearLayout>(R.id.pictures_container),
                    false
                )

            val picture = imageContainer.findViewById<ImageView>(R.id.content_picture)

            view!!.findViewById<LinearLayout>(R.id.pictures_container).addView(imageContainer)

            picasso
                .load(it)
                .into(picture, null)

        }
    }

    fun loadHeaderPicture(modItem: JsonModItem) {
        picasso
            .load(modItem.pictureUrl)
            .into(view!!.findViewById<ImageView>(R.id.picture), null)
    }
}
