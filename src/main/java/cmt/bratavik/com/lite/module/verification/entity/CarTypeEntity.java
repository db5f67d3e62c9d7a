package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One vehicle type of the type list. A type with an empty parentTag is a top-level group; the
 * others belong to the group named parentName. checked marks the row picked on screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarTypeEntity {

    @JsonProperty("name")
    public String name;

    @JsonProperty("parentName")
    public String parentName;

    @JsonProperty("parentTag")
    public String parentTag;

    /**
     * Screen state only.
     */
    public boolean checked;
}
