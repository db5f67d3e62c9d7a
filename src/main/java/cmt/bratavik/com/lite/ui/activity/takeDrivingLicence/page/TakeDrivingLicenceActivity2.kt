/*
 * Declares a StatusViewModel subclass with no members or overrides of its own.
 */
package cmt.bratavik.com.lite.ui.activity.takeDrivingLicence.page

import cmt.bratavik.com.lite.base.common.StatusViewModel

class TakeDrivingLicenceActivity2 : StatusViewModel()
