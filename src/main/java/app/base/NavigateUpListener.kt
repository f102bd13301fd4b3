/*
 * Adapts a lambda into an up-navigation listener, returning its result unchanged.
 */
package app.base

import androidx.navigation.ui.AppBarConfiguration

class NavigateUpListener(
    private val callback: () -> Boolean
) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean = callback()
}
