package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * OCR result of an ID card photo: the holder's name and ID number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdCardInfoEntity {

    @JsonProperty("name")
    private String name;

    @JsonProperty("idNO")
    private String idNO;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNO() {
        return idNO;
    }

    public void setIdNO(String idNO) {
        this.idNO = idNO;
    }
}
