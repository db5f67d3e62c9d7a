/*
 * Gives every upgrade callback an empty body, so a subclass of this open class can override only
 * the events it needs.
 */
package com.ycbjie.ycupdatelib.index

import androidx.fragment.app.FragmentActivity

open class DefaultIAppUpgradeAction : IAppUpgradeActionListener {
    override fun onClickConfirm(baseAct: FragmentActivity, sourceType: String) {
    }

    override fun onERROR() {
    }
    override fun onFINISH(baseAct: FragmentActivity, sourceType: String) {
    }
    override fun onPAUSED() {
    }
    override fun onSTART() {
    }

    override fun onUPLOADING() {
    }
}
