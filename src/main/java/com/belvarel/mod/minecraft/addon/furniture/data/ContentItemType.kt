/*
 * Enumerates the two kinds of content item: Mod and Ad.
 */
package com.belvarel.mod.minecraft.addon.furniture.data

enum class ContentItemType {
    Mod,
    Ad
}
