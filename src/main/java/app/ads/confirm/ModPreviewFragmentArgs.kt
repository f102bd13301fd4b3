package app.ads.confirm

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments needed for [ModPreviewFragment].
 *
 * @property collectionName the collection name
 * @property itemId the item id
 * @property title the item title
 */
data class ModPreviewFragmentArgs(
    val collectionName: String,
    val itemId: String,
    val title: String
) : NavArgs {
    companion object {

        /**
         * Constructs the arguments class from a provided bundle.
         *
         * @param bundle The bundle instance with the fragment arguments.
         *
         * @return The instance of [ModPreviewFragmentArgs] with all the arguments.
         */
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModPreviewFragmentArgs {
            // Set before any read so that values unparcelled from the bundle resolve through this
            // class's loader.
            bundle.setClassLoader(ModPreviewFragmentArgs::class.java.classLoader)
            // Reads go in the order collectionName, itemId, title, so the first absent or null
            // argument is the one reported.
            return ModPreviewFragmentArgs(
                bundle.run {
                    // Each argument is required with no default. A missing key and a null value
                    // throw distinct messages, and an empty string passes.
                    if (!containsKey("collectionName")) {
                        throw IllegalArgumentException(
                            "Required argument \"collectionName\" is missing and does not have an android:defaultValue")
                    } else {
                        getString("collectionName") ?: throw IllegalArgumentException(
                            "Argument \"collectionName\" is marked as non-null but was passed a null value.")
                    }
                },
                bundle.run {
                    if (!containsKey("itemId")) {
                        throw IllegalArgumentException(
                            "Required argument \"itemId\" is missing and does not have an android:defaultValue")
                    } else {
                        getString("itemId") ?: throw IllegalArgumentException(
                            "Argument \"itemId\" is marked as non-null but was passed a null value.")
                    }
                },
                bundle.run {
                    if (!containsKey("title")) {
                        throw IllegalArgumentException(
                            "Required argument \"title\" is missing and does not have an android:defaultValue")
                    } else {
                        getString("title") ?: throw IllegalArgumentException(
                            "Argument \"title\" is marked as non-null but was passed a null value.")
                    }
                })
        }
    }
}
