/*
 * Holds one mod entry parsed from JSON by Jackson. When an optional key is absent, supportVersion
 * and descriptionText fall back to empty strings and pictures to an empty list; id has no JSON
 * annotation and, being a var, can be set after parsing.
 */
package com.belvarel.mod.minecraft.addon.furniture.data

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped instead of failing deserialization.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class JsonModItem(
    @JsonProperty("pictureUrl") val pictureUrl: String,
    @JsonProperty("title") val title: String,
    @JsonProperty(value = "supportVersion", required = false) val supportVersion: String = "",
    @JsonProperty(value = "descriptionText", required = false) val descriptionText: String = "",
    @JsonProperty(value = "picturesUrls", required = false) val pictures: List<String> = emptyList(),
    @JsonProperty(value = "fileUrl", required = true) val fileUrl: String,
    var id: String = ""
)
