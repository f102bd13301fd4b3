/*
 * Lets a view run a suspending action in a given coroutine scope each time it is clicked, through
 * ClickActionListener.
 */
package app.util

import android.view.View

import app.ui.ClickActionListener

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the suspending [action] in [scope] on every click of this view.
 */
fun View.setOnClick(scope: CoroutineScope, action: suspend () -> Unit) {
  setOnClickListener(ClickActionListener(scope, action))
}
