/*
 * Reads the tab's collection name out of a navigation bundle, and fails with
 * IllegalArgumentException when the name is absent or null.
 */
package app.ads.confirm

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments needed for [ModsFragment]: the collection that its tab lists.
 *
 * @property collectionName the collection name
 */
data class ModsFragmentArgs(
    val collectionName: String
) : NavArgs {
    companion object {

        /**
         * Constructs the arguments class from a provided bundle.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModsFragmentArgs {
            // Sets the app's class loader before any read, so values the bundle unparcels resolve
            // against the app's classes.
            bundle.setClassLoader(ModsFragmentArgs::class.java.classLoader)
            // An absent key and a present key holding null fail separate checks. For example,
            // bundleOf("collectionName" to null) passes this check and fails at getString below.
            if (!bundle.containsKey("collectionName")) {
                throw IllegalArgumentException(
                    "Required argument \"collectionName\" is missing and does not have an android:defaultValue")
            }
            return ModsFragmentArgs(
                bundle.getString("collectionName") ?: throw IllegalArgumentException(
                    "Argument \"collectionName\" is marked as non-null but was passed a null value."))
        }
    }
}
