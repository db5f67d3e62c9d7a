package com.g7e6.clogin.base

import androidx.activity.ComponentActivity

/**
 * @desc   : 通用的Activity界面
 */
interface IG7CommonLoginActivity {

    /**
     *
     *  可以统一延迟,子类进行可以进行主流程的控制
     */
    fun onCreate(mAct: ComponentActivity)

}
