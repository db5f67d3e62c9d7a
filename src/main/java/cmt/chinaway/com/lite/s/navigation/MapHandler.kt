/*
 * Fallback action a map link prefix runs when no installed app resolves it.
 */
package cmt.chinaway.com.lite.s.navigation

import android.content.Context

interface MapHandler {
  fun open(context: Context)
}
