/*
 * Records, for each truck certificate kind, whether it is required and whether it is shown; any
 * entry can be null.
 */
package cmt.bratavik.com.lite.module.verification.entity

data class TruckCertShowRst(
    val roadOperatingPermit: CertShowPermit?,
    val roadOperatingPermitImage: CertShowPermit?,
    val roadTransportCertificateImage: CertShowPermit?,
    val driverCarImage: CertShowPermit?,
    val qualificationCertificateImage: CertShowPermit?
) {
    data class CertShowPermit(var required: Boolean, var show: Boolean) {
        companion object {
            /**
             * Both flags are false, meaning not required and not shown.
             */
            fun obtainDefault() = CertShowPermit(false, false)
        }
    }
}
