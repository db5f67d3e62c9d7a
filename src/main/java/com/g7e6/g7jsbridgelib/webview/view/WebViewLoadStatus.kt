/*
 * Lists the states that NetErrorPage.setViewType can show: one loading state and five error kinds,
 * each mapped there to a message.
 */
package com.g7e6.g7jsbridgelib.webview.view

enum class WebViewLoadStatus {
    /**
     * 显示加载框
     */
    TYPE_SHOW_LOADING,

    /**
     * 网络异常
     */
    TYPE_NET_ERROR,


    /**
     * 无效的url
     */
    TYPE_INVALID_URL,

    /**
     * 服务异常
     */
    TYPE_EMPTY_SERVER_ERROR,

    /**
     * 没有内容，有网
     */
    TYPE_EMPTY_NET_ERROR,

    /**
     * 没有内容，没网
     */
    TYPE_EMPTY_NET_NOT_AVAILABLE

}
