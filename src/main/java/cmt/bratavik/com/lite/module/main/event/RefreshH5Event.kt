package cmt.bratavik.com.lite.module.main.event

/**
 * function：刷新 H5 页面
 */
class RefreshH5Event(val partUrl: String)
