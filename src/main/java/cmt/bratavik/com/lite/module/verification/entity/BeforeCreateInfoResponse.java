package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

/**
 * 订单添加司机前置信息返回类
 */
public class BeforeCreateInfoResponse extends BaseResponseEntity<BeforeCreateInfoEntity> {
}
