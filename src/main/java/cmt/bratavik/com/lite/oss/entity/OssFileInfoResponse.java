/*
 * A concrete list-response type whose entries are plain strings.
 */
package cmt.bratavik.com.lite.oss.entity;

import cmt.bratavik.com.lite.entity.BaseListResponseEntity;

public class OssFileInfoResponse extends BaseListResponseEntity<String> {
}
