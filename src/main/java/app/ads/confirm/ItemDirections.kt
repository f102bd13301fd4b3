/*
 * Two navigation actions that carry the same three string arguments to their destination. Both
 * build their bundle through one shared helper, so both use identical bundle keys.
 */
package app.ads.confirm

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.belvarel.mod.minecraft.addon.furniture.R

/**
 * From a tab's list to the preview of one of its items.
 */
data class ActionNavigationModsToNavigationPreview(
    val collectionName: String,
    val itemId: String,
    val title: String
) : NavDirections {
    /**
     * The id must match an action reachable from the current destination, or navigating with these
     * directions fails.
     */
    override fun getActionId(): Int = R.id.action_navigation_mods_to_navigation_preview

    override fun getArguments(): Bundle = itemArguments(collectionName, itemId, title)
}

/**
 * From an item's preview to its instructions.
 */
data class ActionNavigationPreviewToNavigationInstructions(
    val collectionName: String,
    val itemId: String,
    val title: String
) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_preview_to_navigation_instructions

    override fun getArguments(): Bundle = itemArguments(collectionName, itemId, title)
}

/**
 * Builds a new Bundle on each call. The keys are the argument names the destinations read, so
 * renaming one here breaks their lookup.
 */
private fun itemArguments(collectionName: String, itemId: String, title: String): Bundle =
    bundleOf("collectionName" to collectionName, "itemId" to itemId, "title" to title)
