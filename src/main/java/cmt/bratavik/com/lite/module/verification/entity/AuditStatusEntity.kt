/*
 * Holds the driver and car file lists from a verification response and derives filtered views of
 * their StatusInfo entries. Each combined filter builds a new list with driver entries first, then
 * car entries, each in input order. A null response object or a null file list adds nothing, so
 * results are empty lists rather than null. Jackson skips unknown JSON fields when building it.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class AuditStatusEntity(val carFileInfoResp: CarFileInfoResp?, val driverFileInfoResp: DriverFileInfoResp?) {

    /**
     * Keeps only failed entries (auditStatus 3) whose infoType is 3, 4 or 6.
     */
    fun filter346Error(): List<StatusInfo> {
        // Builds on filterAllError, so the auditStatus check comes first: an entry with
        // auditStatus 3 and infoType 4 is kept, but one with auditStatus 2 and infoType 4 is
        // dropped.
        return filterAllError().filter {
            it.infoType == 3 || it.infoType == 4 || it.infoType == 6
        }
    }

    fun filterPeriodOfValidityError(): List<StatusInfo> {
        val list = mutableListOf<StatusInfo>()
        driverFileInfoResp?.driverFiles?.let {
            // Any non-zero expireStatus is kept, whatever the entry's auditStatus is.
            list.addAll(it.filter { info -> info.expireStatus != 0 })
        }
        carFileInfoResp?.carFiles?.let {
            list.addAll(it.filter { info -> info.expireStatus != 0 })
        }
        return list
    }

    fun filterAllShowPic(): List<StatusInfo> {
        val list = mutableListOf<StatusInfo>()
        driverFileInfoResp?.driverFiles?.let {
            // Only auditStatus 1 or 2 passes; 0, 3 and any other value are left out.
            list.addAll(it.filter { info -> info.auditStatus == 1 || info.auditStatus == 2 })
        }
        carFileInfoResp?.carFiles?.let {
            list.addAll(it.filter { info -> info.auditStatus == 1 || info.auditStatus == 2 })
        }
        return list
    }

    fun filterAllError(): List<StatusInfo> {
        val list = mutableListOf<StatusInfo>()
        driverFileInfoResp?.let {
            list.addAll(filterAuditFailed(it.driverFiles))
        }
        carFileInfoResp?.let {
            list.addAll(filterAuditFailed(it.carFiles))
        }
        return list
    }

    fun filterDriverError(): List<StatusInfo> {
        val list = mutableListOf<StatusInfo>()
        driverFileInfoResp?.let {
            list.addAll(filterAuditFailed(it.driverFiles))
        }
        return list
    }

    fun filterCarError(): List<StatusInfo> {
        val list = mutableListOf<StatusInfo>()
        carFileInfoResp?.let {
            list.addAll(filterAuditFailed(it.carFiles))
        }
        return list
    }

    /**
     * A null list gives an empty result. Matches keep their input order.
     */
    private fun filterAuditFailed(list: List<StatusInfo>?): List<StatusInfo> {
        val mutableList = mutableListOf<StatusInfo>()
        list?.also {
            it.forEach { info ->
                if (info.auditStatus == 3) {
                    mutableList.add(info)
                }
            }
        }
        return mutableList
    }

    fun getCarStatusInfo(): List<StatusInfo> {
        // Returns the car list as held, unfiltered, and empty when either carFileInfoResp or
        // carFiles is null.
        return carFileInfoResp?.carFiles ?: emptyList()
    }

}
