/*
 * Describes one welcome screen read from JSON by Jackson: a title, a picture URL and whether an ad
 * is shown with it. Unknown keys are ignored.
 */
package com.belvarel.mod.minecraft.addon.furniture.data

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class WelcomeScreen(
    @JsonProperty("showAd") val showAd: Boolean,
    @JsonProperty("title") val title: String,
    @JsonProperty("pictureUrl") val pictureUrl: String
)
