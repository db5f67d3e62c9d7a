package cmt.bratavik.com.lite.module.login.entity;

import cmt.chinaway.com.lite.entity.ResultEntity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Reply of the password login: code 0 on success, with the token and the user under "data".
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class LoginResponseEntity extends ResultEntity {

    @JsonProperty("data")
    private LoginDataEntity mData;

    public LoginDataEntity getData() {
        return mData;
    }

    public void setData(LoginDataEntity data) {
        mData = data;
    }
}
