/*
 * Wraps the Application so that ad code can read its resources through a plain Context.
 */
package app.navigation.args.settings

import android.app.Application
import android.content.Context

/**
 * Gives the ad code the application whose resources hold the ad unit ids.
 */
class AdSettings(val application: Application) {
  val context: Context = application
}
