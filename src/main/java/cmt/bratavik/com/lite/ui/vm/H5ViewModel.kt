/*
 * Empty ViewModel with no state or behaviour of its own.
 */
package cmt.bratavik.com.lite.ui.vm

import androidx.lifecycle.ViewModel

class H5ViewModel : ViewModel()
