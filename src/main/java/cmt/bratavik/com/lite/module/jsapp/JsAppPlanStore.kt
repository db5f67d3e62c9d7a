/*
 * Stores a company id, group id and plan id in the "JsApp" preference file and returns them as a
 * ParamHolder. Company id maps to code, group id to name and plan id to type. parsePlanFromUri
 * prefers the link's query parameters and otherwise falls back to the saved plan, clearing it as
 * it reads. getPlanFromPrefs reads without clearing, so the order in which callers use these
 * methods decides whether a saved plan survives.
 */
package cmt.bratavik.com.lite.module.jsapp

import android.net.Uri
import cmt.bratavik.com.lite.CmtApplication
import cmt.chinaway.com.lite.util.PrefUtils

object JsAppPlanStore {

    /**
     * The values are read before clearPrefs runs, so the stored plan is consumed once. A second
     * call returns the default values.
     */
    private fun readPlanAndClear(): ParamHolder {
        val context = CmtApplication.instance
        val companyId = PrefUtils.getPref(context, "JsApp", "companyId", "")
        val groupId = PrefUtils.getPref(context, "JsApp", "groupId", "")
        val planId = PrefUtils.getPref(context, "JsApp", "planId", "")
        clearPrefs()
        val params = ParamHolder()
        return params.apply {
            this.code = companyId
            this.name = groupId
            this.type = planId
        }
    }

    /**
     * This also removes the "from" entry, which none of the readers here use.
     */
    fun clearPrefs() {
        val context = CmtApplication.instance
        PrefUtils.removePref(context, "JsApp", "companyId")
        PrefUtils.removePref(context, "JsApp", "groupId")
        PrefUtils.removePref(context, "JsApp", "planId")
        PrefUtils.removePref(context, "JsApp", "from")
    }

    fun getPlanFromPrefs(): ParamHolder {
        val context = CmtApplication.instance
        val companyId = PrefUtils.getPref(context, "JsApp", "companyId", "")
        val groupId = PrefUtils.getPref(context, "JsApp", "groupId", "")
        val planId = PrefUtils.getPref(context, "JsApp", "planId", "")
        val params = ParamHolder()
        return params.apply {
            this.code = companyId
            this.name = groupId
            this.type = planId
        }
    }

    /**
     * All three query parameters must be present. If any is missing, the stored plan is used in
     * full and then cleared. For example, company_id=1&group_id=2 with no plan_id returns the
     * saved values, not 1 and 2.
     */
    fun parsePlanFromUri(uri: Uri): ParamHolder {
        val companyId = uri.getQueryParameter("company_id")
        val groupId = uri.getQueryParameter("group_id")
        val planId = uri.getQueryParameter("plan_id")
        return if (companyId != null && groupId != null && planId != null) {
            val params = ParamHolder()
            params.apply {
                this.code = companyId
                this.name = groupId
                this.type = planId
            }
        } else readPlanAndClear()

    }

    /**
     * Null ids are passed to putString unchanged.
     */
    fun savePlan(companyId: String?, groupId: String?, planId: String?, from: String) {
        val context = CmtApplication.instance
        PrefUtils.putString(context, "JsApp", "companyId", companyId)
        PrefUtils.putString(context, "JsApp", "groupId", groupId)
        PrefUtils.putString(context, "JsApp", "planId", planId)
        PrefUtils.putString(context, "JsApp", "from", from)
    }
}
