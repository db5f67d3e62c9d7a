/*
 * Fixes BaseResponseEntity's type argument to FaceTokenEntity for face-token responses.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class FaceTokenResponse extends BaseResponseEntity<FaceTokenEntity> {
}
