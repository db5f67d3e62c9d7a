package cmt.chinaway.com.lite.oss.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

/**
 * Oss Response
 * Oss返回实体
 */

public class OssResponse extends BaseResponseEntity<OssConfigData> {
}
