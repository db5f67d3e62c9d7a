package cmt.bratavik.com.lite.module.collectionAgent.model

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.BaseBindingAdapterItem

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CollectionAgentEntity(
    @JsonProperty(value = "payeeName")
    val name: String = "",

    @JsonProperty(value = "contractUrl")
    val contractUrl: String = "",

    @JsonProperty(value = "bankCardNumber")
    val bankNo: String = "",

    @JsonProperty(value = "contractId")
    val contractId: String = "",

    @JsonProperty(value = "id")
    val id: Int,

    @JsonProperty(value = "bankName")
    val bankName: String = "",

    @JsonProperty(value = "payeeMobile")
    val phoneNo: String = "",

    @JsonProperty(value = "status")
    val status: Int,

    @JsonProperty(value = "contractNo")
    val contractNo: String = "",

    @JsonProperty(value = "payeeCard")
    val payeeCard: String = "",

    @JsonProperty(value = "defaultForDriver")
    var default: Int
) : BaseBindingAdapterItem{
    /**
     * The layout resource id doubles as the adapter view type.
     */
    override val viewType: Int
        get() = R.layout.collection_agent_item

    val bankNameStr: String
        get() = "$bankName:"

    // Keeps only the first and last four characters, masking the middle
    val payeeCardStr: String
        get() = "${payeeCard.take(4)}****${payeeCard.takeLast(4)}"

    /**
     * Same masking as payeeCardStr, e.g. "6222000011112222" gives "6222****2222"; a value shorter
     * than four characters, including the empty default, is kept whole on each side.
     */
    val bankNoStr: String
        get() = "${bankNo.take(4)}****${bankNo.takeLast(4)}"

    /**
     * Only 1 marks the default payee; any other value means not default.
     */
    val isDefault: Boolean
        get() = default == 1

}
