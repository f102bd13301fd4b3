/*
 * Reports whether the current process is the app's main one by comparing the package name with the
 * process name found for this process id.
 */
package app.analytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

class MainProcessChecker(
  private val application: Application
) {

  fun isMainProcess(): Boolean {
    val packageName = application.packageName
    val processName = run {
      val myPid = Process.myPid()
      val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      // If no running process has this pid, processName is null and the check returns false.
      activityManager.runningAppProcesses.find { it.pid == myPid }?.processName
    }
    return packageName == processName
  }

}
