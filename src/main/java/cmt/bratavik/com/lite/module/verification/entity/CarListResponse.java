/*
 * Response envelope whose payload is an ArrayList of CarListEntity rows.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

import java.util.ArrayList;

public class CarListResponse extends BaseResponseEntity<ArrayList<CarListEntity>> {
}
