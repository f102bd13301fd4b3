/*
 * Runs a suspending action in the given scope, launching one new coroutine on every click.
 */
package app.ui

import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClickActionListener constructor(
  val scope: CoroutineScope,
  val action: suspend () -> Unit
) : View.OnClickListener {
  override fun onClick(view: View) {
    scope.launch {
      action()
    }
  }
}
