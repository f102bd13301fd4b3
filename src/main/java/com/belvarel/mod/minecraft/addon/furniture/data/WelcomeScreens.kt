/*
 * Wraps the JSON "screens" array of welcome screens, which is marked required for deserialization.
 */
package com.belvarel.mod.minecraft.addon.furniture.data

import com.fasterxml.jackson.annotation.JsonProperty

data class WelcomeScreens(
    @JsonProperty(value = "screens", required = true) val screens: List<WelcomeScreen>
)
