/*
 * A null jsonModItem marks an ad slot, and itemType returns ContentItemType.Ad's ordinal for it;
 * otherwise it returns Mod's ordinal.
 */
package com.belvarel.mod.minecraft.addon.furniture.data

class ModOrAds(val jsonModItem: JsonModItem? = null) {

    val itemType: Int get() {
        return if (jsonModItem == null) ContentItemType.Ad.ordinal else ContentItemType.Mod.ordinal
    }
}
