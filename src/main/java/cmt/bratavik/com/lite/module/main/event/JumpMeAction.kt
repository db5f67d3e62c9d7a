package cmt.bratavik.com.lite.module.main.event

/**
 *  function：点击我的tab
 */
class JumpMeAction
