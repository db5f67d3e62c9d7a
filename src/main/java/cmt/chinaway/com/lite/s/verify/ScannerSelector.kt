/*
 * Remembers the selected scanner name in memory. It starts as "zxing" in each process, and the two
 * use methods switch it.
 */
package cmt.chinaway.com.lite.s.verify

object ScannerSelector {
  private var scannerName: String = "zxing"

  fun useZxingScanner() {
    scannerName = "zxing"
  }

  fun useHuaweiScanner() {
    scannerName = "huawei"
  }

  fun trackScanStart() {
  }

  fun trackScanCancel() {
  }

  fun trackScanResult(result: String?) {
  }

  fun onActivityResultReceived() {
  }

  fun onCameraDecoded() {
  }
}
