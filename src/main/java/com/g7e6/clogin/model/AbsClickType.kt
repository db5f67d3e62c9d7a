package com.g7e6.clogin.model

/**
 * 登录页点击事件，交给 [com.g7e6.clogin.base.IG7CLoginBusiness.loginClickBusiness] 处理
 */
abstract class AbsClickType {
    /** 被点击的功能 */
    abstract val clickType: G7e6ClickType
}
