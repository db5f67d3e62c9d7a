package cmt.chinaway.com.lite.oss.entity;

import cmt.bratavik.com.lite.entity.BaseListResponseEntity;

/**
 * Oss FileInfo Response
 * Oss返回实体
 */

public class OssFileInfoResponse extends BaseListResponseEntity<String> {
}
