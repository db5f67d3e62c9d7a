/*
 * Empty ViewModel with no state or methods of its own.
 */
package cmt.bratavik.com.lite.ui.configs.env

import androidx.lifecycle.ViewModel

class EnvConfigViewModel : ViewModel()
