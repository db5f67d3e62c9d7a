/*
 * Maps a certificate type code to the mipmap resource id of its sample photo through one stateless
 * lookup.
 */
package cmt.bratavik.com.lite.module.verification.utils

import cmt.bratavik.com.lite.R

/**
 * 处理证件照数据
 *
 */
object CertDataHolder {

    /**
     * Wraps only a mipmap drawable resource id; being a data class, two models with the same id
     * compare equal.
     */
    data class CertDataModel(val pic: Int)

    fun obtain(type: String): CertDataModel {
        /**
         * Codes match as exact strings, so any code not listed here, such as "1", "12" or " 2",
         * falls to the else branch and returns simple_id_card.
         */
        return when (type) {
            "2" -> CertDataModel(R.mipmap.simple_id_card2)
            "3" -> CertDataModel(R.mipmap.simple_person_card_photo)
            "4" -> CertDataModel(R.mipmap.simple_driver_card)
            "5" -> CertDataModel(R.mipmap.simple_profession_cert)
            "6" -> CertDataModel(R.mipmap.simple_drive_lisence)
            "7" -> CertDataModel(R.mipmap.simple_road_transport)
            "8" -> CertDataModel(R.mipmap.simple_road_manager_cert)
            "9" -> CertDataModel(R.mipmap.simple_person_car_photo)
            "10" -> CertDataModel(R.mipmap.simple_insurance_card)
            "11" -> CertDataModel(R.mipmap.simple_drive_lience_vice)
            "13" -> CertDataModel(R.mipmap.simple_place_driviing_check)
            "14" -> CertDataModel(R.mipmap.simple_road_transport_place)
            else -> CertDataModel(R.mipmap.simple_id_card)
        }
    }
}
