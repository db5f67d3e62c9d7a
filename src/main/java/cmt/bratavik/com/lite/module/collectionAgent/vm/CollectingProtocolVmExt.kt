/*
 * Subclasses StatusViewModel without adding any state or behaviour of its own.
 */
package cmt.bratavik.com.lite.module.collectionAgent.vm

import cmt.bratavik.com.lite.base.common.StatusViewModel

class CollectingProtocolVmExt : StatusViewModel() {
}
