/*
 * Routes the outcome of one document upload into BaseOcrVm's LiveData, chosen by the type code,
 * and ignores unknown codes. In each branch, a non-null uri is posted to that document's URI
 * field. A failure sets the document's error to msg, or to a fixed default text when msg is null,
 * and a success clears it. Some errors also feed shared fields: idErrorInfo for both ID sides,
 * drivingCommonLicenceErrorInfo for both vehicle licence pages, and carPhotoAndInsuranceErrorInfo
 * for the car photo and insurance card. Fields written through value change at once, while
 * postValue writes are queued to the main thread.
 */
package cmt.bratavik.com.lite.module.verification.vm

import android.net.Uri

/**
 * The type codes handled are "1" to "11", "13" and "14". The function never suspends itself, so it
 * only needs a coroutine caller.
 */
suspend fun BaseOcrVm.applyUploadResult(type: String, uri: Uri?, isSuccess: Boolean, msg: String?) {
    when (type) {
        // ID card, front side
        "1" -> {
            // A null uri leaves the last preview URI in place, so only the error state changes.
            if (uri != null) {
                idFrontUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                // A failed front side drops the OCR-derived ocrDriverCardAddress.
                ocrDriverCardAddress = null
                if (msg == null) {
                    // The also block writes the same text into the shared idErrorInfo first, so it
                    // shows the latest failure from either ID side.
                    idFrontErrorInfo.value = "身份证正面上传失败，请重试".also {
                        idErrorInfo.value = it
                    }
                } else {
                    idFrontErrorInfo.value = msg.also {
                        idErrorInfo.value = it
                    }
                }
            } else {
                // A successful upload of this side clears the shared idErrorInfo whatever state
                // the back side's error is in.
                idFrontErrorInfo.value = null
                idErrorInfo.value = null
            }
        }
        // ID card, back side
        "2" -> {
            if (uri != null) {
                idBackUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                if (msg == null) {
                    idBackErrorInfo.value = "身份证反面上传失败，请重试".also {
                        idErrorInfo.value = it
                    }
                } else {
                    idBackErrorInfo.value = msg.also {
                        idErrorInfo.value = it
                    }
                }
            } else {
                idBackErrorInfo.value = null
                idErrorInfo.value = null
            }
        }
        // photo of the person holding the ID card
        "3" -> {
            if (uri != null) {
                certPhototUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                if (msg == null) {
                    certPhotoErrorInfo.postValue("人证合照上传失败，请重试")
                } else {
                    certPhotoErrorInfo.postValue(msg)
                }
            } else {
                certPhotoErrorInfo.postValue(null)
            }
        }
        // driver's licence
        "4" -> {
            if (uri != null) {
                driverLicenceUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                // A failed licence drops all three OCR fields read from the driver's licence.
                ocrIssuingUnit = null
                ocrDriverLicenseAddress = null
                orcQualifiedCarType = null
                if (msg == null) {
                    driverLicenceErrorInfo.postValue("驾驶证上传失败，请重试")
                } else {
                    driverLicenceErrorInfo.postValue(msg)
                }
            } else {
                driverLicenceErrorInfo.postValue(null)
            }
        }
        // qualification certificate
        "5" -> {
            if (uri != null) {
                qualificationCertUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                if (msg == null) {
                    qualificationCertErrorInfo.postValue("从业资格证上传失败，请重试")
                } else {
                    qualificationCertErrorInfo.postValue(msg)
                }
            } else {
                qualificationCertErrorInfo.postValue(null)
            }
        }
        // vehicle licence, main page
        "6" -> {
            if (uri != null) {
                drivingLicenceUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                // A failed main page drops the OCR-derived ocrCarNo.
                ocrCarNo = null
                if (msg == null) {
                    drivingCommonLicenceErrorInfo.postValue("行驶证上传失败，请重试")
                    drivingLicenceErrorInfo.postValue("行驶证上传失败，请重试")
                } else {
                    drivingCommonLicenceErrorInfo.postValue(msg)
                    drivingLicenceErrorInfo.postValue(msg)
                }
            } else {
                // The combined error falls back to the vice page's error. For example, if the main
                // page succeeds while the vice page holds "X", the combined error becomes "X".
                // getValue returns the last value already applied, not a postValue that is still
                // pending.
                if (drivingViceLicenceErrorInfo.getValue() == null) {
                    drivingCommonLicenceErrorInfo.postValue(null)
                } else {
                    drivingCommonLicenceErrorInfo.postValue(drivingViceLicenceErrorInfo.value)
                }
                drivingLicenceErrorInfo.postValue(null)
            }
        }
        // vehicle licence, vice page
        "11" -> {
            if (uri != null) {
                drivingViceLicenceUri.postValue(uri.toString())
            }
            // Set to true exactly when this vice page upload failed.
            ifViceDriverLicenseError = false == isSuccess
            if (!isSuccess) {
                if (msg == null) {
                    // The main page's error takes priority in the combined slot, so the vice
                    // page's message is only copied there while the main page has no error.
                    if (drivingLicenceErrorInfo.value == null) {
                        drivingCommonLicenceErrorInfo.postValue("行驶证上传失败，请重试")
                    }
                    drivingViceLicenceErrorInfo.postValue("行驶证上传失败，请重试")
                } else {
                    if (drivingLicenceErrorInfo.value == null) {
                        drivingCommonLicenceErrorInfo.postValue(msg)
                    }
                    drivingViceLicenceErrorInfo.postValue(msg)
                }
            } else {
                // This mirrors the main page's success branch: the combined error keeps the main
                // page's error if one is present, otherwise it is cleared.
                if (drivingLicenceErrorInfo.value == null) {
                    drivingCommonLicenceErrorInfo.postValue(null)
                } else {
                    drivingCommonLicenceErrorInfo.postValue(drivingLicenceErrorInfo.getValue())
                }
                drivingViceLicenceErrorInfo.postValue(null)
            }
        }
        // road transport permit
        "7" -> {
            if (uri != null) {
                roadCertUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                if (msg == null) {
                    roadCertErrorInfo.postValue("道路运输许可证上传失败，请重试")
                } else {
                    roadCertErrorInfo.postValue(msg)
                }
            } else {
                roadCertErrorInfo.postValue(null)
            }
        }
        // road transport business permit
        "8" -> {
            if (uri != null) {
                roadBisCertUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                if (msg == null) {
                    roadBisCertErrorInfo.postValue("道路运输经营许可证上传失败，请重试")
                } else {
                    roadBisCertErrorInfo.postValue(msg)
                }
            } else {
                roadBisCertErrorInfo.postValue(null)
            }
        }
        // photo with the vehicle front
        "9" -> {
            if (uri != null) {
                photoWithCarUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                if (msg == null) {
                    // Both the photo's own error and the shared photo-and-insurance error get the
                    // same text, and they are set directly, not posted.
                    carPhotoErrorInfo.value = "车头合照上传失败，请重试"
                    carPhotoAndInsuranceErrorInfo.value = "车头合照上传失败，请重试"
                } else {
                    carPhotoErrorInfo.value = msg
                    carPhotoAndInsuranceErrorInfo.value = msg
                }
            } else {
                // The shared error is cleared even if the insurance card still has an error.
                carPhotoAndInsuranceErrorInfo.value = null
                carPhotoErrorInfo.value = null
            }
        }
        // insurance card
        "10" -> {
            if (uri != null) {
                insuranceCardUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                if (msg == null) {
                    // The insurance card writes into the same shared slot as the car photo, so the
                    // last failure from either one wins.
                    insuranceErrorInfo.value = "保险卡上传失败，请重试"
                    carPhotoAndInsuranceErrorInfo.value = "保险卡上传失败，请重试"
                } else {
                    insuranceErrorInfo.value = msg
                    carPhotoAndInsuranceErrorInfo.value = msg
                }
            } else {
                insuranceErrorInfo.value = null
                carPhotoAndInsuranceErrorInfo.value = null
            }
        }

        // vehicle licence annual inspection
        "13" -> {
            if (uri != null) {
                drivingCheckLicenceUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                if (msg == null) {
                    // The annual inspection branches set their errors directly and write no shared
                    // field.
                    drivingCheckLicenceErrorInfo.value = "行驶证年审传失败，请重试"
                } else {
                    drivingCheckLicenceErrorInfo.value = msg
                }
            } else {
                drivingCheckLicenceErrorInfo.value = null
            }
        }

        // road transport permit annual inspection
        "14" -> {
            if (uri != null) {
                roadCertCheckUri.postValue(uri.toString())
            }
            if (!isSuccess) {
                if (msg == null) {
                    roadCertCheckErrorInfo.value = "道路运输证年审上传失败，请重试"
                } else {
                    roadCertCheckErrorInfo.value = msg
                }
            } else {
                roadCertCheckErrorInfo.value = null
            }
        }
    }
}
