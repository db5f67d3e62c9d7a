/*
 * Login tabs for SMS-code and password login, each carrying its display title.
 */
package com.g7e6.clogin

enum class TabType(val title: String) {
    SHORT_MSG_LOGIN("短信登录"),
    NORMAL_LOGIN("密码登录")
}
