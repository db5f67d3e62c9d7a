/*
 * Keeps an in-memory registry that maps keys to statics data, plus a set of names whose statics
 * are disabled. Each onResume overload looks up the component's fully qualified runtime class
 * name, so lifecycle lookups only hit entries registered under that exact class name.
 */
package com.g7.mylibrary.listener

import android.app.Activity
import android.app.Fragment

import com.g7.mylibrary.G7BuryStaticsData

class DefaultStaticsDataFetch(
    private val mCustomParamsStaticMap: HashMap<String, G7BuryStaticsData> = hashMapOf(),
    private val mDisableStaticList: HashSet<String> = hashSetOf()
) : Ig7BuryStaticsDataFetch {

    /**
     * javaClass.name is the runtime class, so a subclass is not matched by an entry under its
     * parent's name.
     */
    override fun onResume(act: Activity): G7BuryStaticsData? = mCustomParamsStaticMap[act.javaClass.name]

    override fun onResume(frag: Fragment): G7BuryStaticsData? = mCustomParamsStaticMap[frag.javaClass.name]

    override fun onResume(frag: androidx.fragment.app.Fragment): G7BuryStaticsData? =
        mCustomParamsStaticMap[frag.javaClass.name]

    override fun registerKV(key: String, data: G7BuryStaticsData) {
        // An empty path is filled with the key, which changes the caller's object; registering key
        // a.b.MainActivity with path "" stores it with path a.b.MainActivity. A repeated key
        // replaces the earlier entry.
        if (data.path.isEmpty()) {
            data.path = key
        }
        mCustomParamsStaticMap[key] = data
    }

    override fun removeKV(key: String): G7BuryStaticsData? = mCustomParamsStaticMap.remove(key)

    override fun getKVByKey(key: String): G7BuryStaticsData? = mCustomParamsStaticMap[key]

    override fun addDisableStatic(name: String) {
        mDisableStaticList.add(name)
    }

    override fun removeDisableStatic(name: String) {
        mDisableStaticList.remove(name)
    }

    /**
     * This is plain set membership, so adding a name twice or removing an absent one changes
     * nothing.
     */
    override fun ifDisableStatic(name: String): Boolean = mDisableStaticList.contains(name)
}
