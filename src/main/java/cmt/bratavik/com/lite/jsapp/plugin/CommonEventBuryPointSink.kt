/*
 * Forwards each CommonEventByUpLoad to G7BuryPointUtils.event, passing its category, name and
 * action unchanged as the three event arguments.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.G7BuryPointUtils

import com.mitenia.medialib.model.CommonEventByUpLoad

internal object CommonEventBuryPointSink : (CommonEventByUpLoad) -> Unit {
    override fun invoke(event: CommonEventByUpLoad) {
        G7BuryPointUtils.event(event.category, event.name, event.action)
    }
}
