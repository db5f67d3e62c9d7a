package com.g7e6.clogin.model

/**
 * 双向保登录页的点击事件
 *
 * @param ifAgreePrivacy 点击时是否已勾选同意隐私协议
 */
class G7e6SXBClickType(
    override val clickType: G7e6ClickType,
    val ifAgreePrivacy: Boolean = false
) : AbsClickType()
