/*
 * Specializes the base response entity, with OssConfigData as its payload type.
 */
package cmt.bratavik.com.lite.oss.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class OssResponse extends BaseResponseEntity<OssConfigData> {
}
