package cmt.bratavik.com.lite.module.main.event

/**
 * function：授权完成的刷新结果页
 */
class RefreshESignRstEvent(val isAuthOk: Boolean)
