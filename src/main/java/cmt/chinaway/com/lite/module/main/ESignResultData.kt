/*
 * Holds an e-sign result as an optional ticket id and a recognition state; the factory defaults to
 * no ticket and FAILURE.
 */
package cmt.chinaway.com.lite.module.main

import cmt.bratavik.com.lite.module.verification.RecognitionState

class ESignResultData(val ticketId: String? = null,
                      val rst: RecognitionState) {

    companion object ResultFactory {
        fun obtainDefault(ticketId: String? = null,
                          rst: RecognitionState = RecognitionState.FAILURE): ESignResultData {
            return ESignResultData(ticketId, rst)
        }
    }

}
