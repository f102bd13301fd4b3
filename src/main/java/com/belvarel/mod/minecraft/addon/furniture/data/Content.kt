/*
 * Holds catalog items grouped by collection name, read from JSON by Jackson; a missing collections
 * key yields an empty map.
 */
package com.belvarel.mod.minecraft.addon.furniture.data

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
data class Content(
        @param:JsonProperty(value = "collections", required = false) val collections: Map<String, List<JsonModItem>> = emptyMap()
)
