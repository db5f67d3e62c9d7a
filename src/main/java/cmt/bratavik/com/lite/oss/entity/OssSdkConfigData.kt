package cmt.bratavik.com.lite.oss.entity

/**
 * OSS SDK 配置数据类
 * 用于承载 OSS SDK 初始化配置信息
 */
class OssSdkConfigData {
    
    /**
     * 访问密钥ID
     */
    var access_key_id: String? = null
    
    /**
     * 访问密钥Secret
     */
    var access_key_secret: String? = null
    
    /**
     * 安全令牌 (STS Token)
     */
    var security_token: String? = null
    
    /**
     * 存储空间名称 (Bucket)
     */
    var bucket_name: String? = null
    
    /**
     * 服务端点 (Endpoint)
     */
    var endpoint: String? = ""
    
    /**
     * 存储目录路径
     */
    var dir: String? = null
    
    /**
     * 提供商类型：aliyun（默认）或 tencent
     */
    var provider: String? = null

    var enable_resume: Boolean = false
    /** 腾讯云：region */
    var region: String? = null

    /**
     * 回调配置信息
     */
    var callback: Callback? = null
    
    /**
     * OSS 回调配置类
     */
    class Callback {
        /**
         * 回调地址
         */
        var callback_url: String? = null
        
        /**
         * 回调主机
         */
        var callback_host: String? = null
        
        /**
         * 回调体类型
         */
        var callback_body_type: String? = null
        
        /**
         * 回调体内容
         */
        var callback_body: String? = null
    }

    /** 腾讯云：q-sign-algorithm */
    var q_sign_algorithm: String? = null

    /** 腾讯云：q-key-time */
    var q_key_time: String? = null

    /** 是否为腾讯云 */
    val isTencent: Boolean
        get() = "tencent" == provider

    /** 是否为阿里云（未指定提供商时默认阿里云） */
    val isAliyun: Boolean
        get() = provider == null || "aliyun" == provider

    /**
     * Mock 配置持有者，模拟 OSS SDK 配置数据
     */
    object MockConfigHolder {
        /**
         * One shared instance with every field at its default. Provider is null, so isAliyun is
         * true and isTencent is false. Any change made through it is seen by every caller.
         */
        val mockOssSdkConfigData = OssSdkConfigData()
    }

    /**
     * These match the literals that isTencent and isAliyun compare against. The match is exact and
     * case-sensitive, so any other provider value, such as "Tencent", makes both flags false.
     */
    companion object {
        const val PROVIDER_TENCENT = "tencent"
        const val PROVIDER_ALIYUN = "aliyun"
    }


}
