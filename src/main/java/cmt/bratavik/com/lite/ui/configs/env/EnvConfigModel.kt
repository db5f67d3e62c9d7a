/*
 * Holds no state or logic; EnvConfigActivity obtains it lazily through ViewModelProvider.
 */
package cmt.bratavik.com.lite.ui.configs.env

import androidx.lifecycle.ViewModel

class EnvConfigModel : ViewModel() {
}
