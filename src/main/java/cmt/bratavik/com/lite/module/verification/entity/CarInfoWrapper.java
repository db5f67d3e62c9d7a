/*
 * Bundles a vehicle's info and data entities, and gathers successive CarInfoEntity results into
 * one object.
 */
package cmt.bratavik.com.lite.module.verification.entity;

public class CarInfoWrapper {
	public CarInfoEntity carInfoEntity;
	public CarDataEntity carDataEntity;
	public boolean fromFindOne = false; // 是否来自查车资料

	/**
	 * Null input is ignored. The first non-null entity is kept by reference, so each later call
	 * merges field by field into that same caller-supplied object.
	 */
	public void merge(CarInfoEntity carInfoEntity) {
		if (null == carInfoEntity) {
			return;
		}

		if (null == this.carInfoEntity) {
			this.carInfoEntity = carInfoEntity;
		} else {
			this.carInfoEntity.merge(carInfoEntity);
		}
	}
}
