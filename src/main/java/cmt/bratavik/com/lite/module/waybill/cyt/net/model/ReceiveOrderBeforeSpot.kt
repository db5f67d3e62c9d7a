/*
 * Data class holding nullable link, basic and group identifiers, a company id and a name.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.model

data class ReceiveOrderBeforeSpot(
    val b_link_id: String?,
    val company_id: Int?,
    val b_basic_id: String?,
    val b_dr_name: String?,
    val group_id: Int?
) {
    /**
     * Yields the same text as the generated toString, printing null fields as "null".
     */
    override fun toString(): String {
        return "ReceiveOrderBeforeSpot(b_link_id=$b_link_id, company_id=$company_id, b_basic_id=$b_basic_id, b_dr_name=$b_dr_name, group_id=$group_id)"
    }
}
