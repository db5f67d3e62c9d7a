package cmt.chinaway.com.lite.oss.entity;

import cmt.bratavik.com.lite.entity.BaseCytResponseEntity;

/**
 * Oss Response
 * Oss返回实体
 */

public class OssCytResponse extends BaseCytResponseEntity<OssConfigData> {
}
