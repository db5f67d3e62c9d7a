/*
 * Upgrade event callbacks; only confirm and finish receive the activity and a source tag.
 */
package com.ycbjie.ycupdatelib.index

import androidx.fragment.app.FragmentActivity

interface IAppUpgradeActionListener {
    fun onClickConfirm(baseAct: FragmentActivity, sourceType: String)

    fun onFINISH(baseAct: FragmentActivity, sourceType: String)
    fun onUPLOADING()
    fun onSTART()
    fun onERROR()
    fun onPAUSED()
}
