/*
 * Options for a picture picker parsed from JSON: the picker type, which is one of the two
 * constants below, and a size value.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PictureOptionEntity {

    //选择器类型，拍照
    public static final int TYPE_TAKE_PICK = 1;
    //选择器类型，选择本地图片
    public static final int TYPE_CHOOSE = 2;

    /**
     * Holds TYPE_TAKE_PICK (1) or TYPE_CHOOSE (2). When the key is missing it stays 0, which
     * matches neither. The fields are public as well as annotated.
     */
    @JsonProperty("type")
    public int mType;

    @JsonProperty("size")
    public int mSize;

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
