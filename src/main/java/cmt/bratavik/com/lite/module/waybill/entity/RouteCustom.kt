/*
 * Route node data carrying its address, attached contractor files and an optional remark, with
 * defaults so an empty instance can be built.
 */
package cmt.bratavik.com.lite.module.waybill.entity

data class RouteCustom(
        var node_address: NodeAddress = NodeAddress(),
        val contractor_attachment: List<ContractorAttachment> = listOf(),
        val addr_remark: String? = null
) {
    /**
     * Only file_type and showName lack defaults, so those two must always be passed; type falls
     * back to "customer".
     */
    data class ContractorAttachment(
            val name: String = "",
            val path: String = "",
            val type: String = "customer",
            val file_type: String?,
            val showName: String
    )

    data class NodeAddress(
            var adcode: String = "",
            var poi: String = "",
            var show_val: String = ""
    )
}
