/*
 * List response whose items are ShipperOwnerEntity, built on BaseListResponseEntity.
 */
package cmt.bratavik.com.lite.entity.responses

import cmt.bratavik.com.lite.entity.BaseListResponseEntity

class ShipperOwnerRst : BaseListResponseEntity<ShipperOwnerEntity>()
