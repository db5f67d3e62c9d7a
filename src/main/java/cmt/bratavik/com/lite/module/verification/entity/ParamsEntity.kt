/*
 * Plain holder for three nullable values from a verification step, with no JSON annotations.
 */
package cmt.bratavik.com.lite.module.verification.entity

data class ParamsEntity(

    val verifyToken: String?,

    /**
     * 认证的流程号
     */
    val bizId: String?,

    /**
     * 认证后人脸截图的url
     */
    val originalUrl: String?
)
