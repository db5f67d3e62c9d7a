package cmt.bratavik.com.lite.jsapp

/**
 * 对外提供的接口,所有需要提供给JavaScript接口的插件需要实现这个类
 */
interface IPlugin {
}
