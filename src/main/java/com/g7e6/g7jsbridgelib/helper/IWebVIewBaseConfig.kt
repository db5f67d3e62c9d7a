/*
 * Describes WebView settings: implementers must give the user-agent text, while the two token key
 * names have defaults they may override.
 */
package com.g7e6.g7jsbridgelib.helper

interface IWebVIewBaseConfig {

    //设置UA
    fun obtainUA():String
    //用户token的key
    fun obtainTokenKey():String{
        return "token"
    }
    //UC token的key
    fun obtainUCTokenKey():String{
        return "UC_TOKEN"
    }
}
