/*
 * Holds a login reply as Jackson maps it: the _TOKEN string, plus the result object read into a
 * UserEntity.
 */
package cmt.bratavik.com.lite.module.login.entity;

import cmt.bratavik.com.lite.entity.UserEntity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Jackson reads and writes only the annotated fields because getter and setter detection is off.
 * Unknown JSON keys are skipped instead of failing, and null fields are left out when writing.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class LoginDataEntity {

    @JsonProperty("_TOKEN")
    private String mToken;
    @JsonProperty("result")
    private UserEntity mUserEntity;

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public UserEntity getUserEntity() {
        return mUserEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.mUserEntity = userEntity;
    }
}
