/*
 * Looks up the list and the loading spinner of mods_fragment by id under any view, afresh on each
 * access.
 */
package kotlinx.android.synthetic.main.mods_fragment.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belvarel.mod.minecraft.addon.furniture.R
import com.github.ybq.android.spinkit.SpinKitView

/** The views of mods_fragment, looked up under a view of that layout. */
val View.content_items: RecyclerView get() = findViewById(R.id.content_items)

/**
 * If no view with this id lies below the receiver, the getter fails instead of returning null.
 */
val View.spinner: SpinKitView get() = findViewById(R.id.spinner)
