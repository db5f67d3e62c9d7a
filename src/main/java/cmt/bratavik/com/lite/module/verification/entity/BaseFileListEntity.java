/*
 * Holds per-business-type suitability scores for subclasses, each keyed by its SuitabilityType
 * value().
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 包含图片列表的对象父类
 */
abstract class BaseFileListEntity implements Serializable{

    private static final long serialVersionUID = 1;
    @JsonProperty("baseFiles")
    public List<BaseFileEntity> baseFiles;

    /**
     * Returns the score of the first matching entry, or Float.MIN_VALUE when the list is null or
     * has no match.
     */
    public float getSuitability(SuitabilityType type) {
        if (baseFiles != null) {
            for (BaseFileEntity item : baseFiles) {
                if (type.value().equals(item.businessType)) {
                    return item.suitability;
                }
            }
        }
        return Float.MIN_VALUE;
    }

    /**
     * Compares exactly, so only a stored 100.0 passes; a score of 99.5 or a missing entry gives
     * false.
     */
    public boolean isSuitabilityMatch(SuitabilityType type) {
        return 100.0F == getSuitability(type);
    }

    /**
     * Drops the first old entry for the type, then appends the new one. The break stops the
     * for-each right after remove, which avoids a ConcurrentModificationException.
     */
    public void addSuitability(SuitabilityType type, float suitability) {
        List<BaseFileEntity> baseFiles = this.baseFiles;
        if (baseFiles != null) {
            for (BaseFileEntity item : baseFiles) {
                if (type.value().equals(item.businessType)) {
                    baseFiles.remove(item);
                    break;
                }
            }
        } else {
            baseFiles = new ArrayList<>();
            this.baseFiles = baseFiles;
        }

        baseFiles.add(new BaseFileEntity(suitability, type.value()));
    }
}
