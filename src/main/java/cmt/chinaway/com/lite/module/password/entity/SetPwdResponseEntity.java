package cmt.chinaway.com.lite.module.password.entity;

import cmt.bratavik.com.lite.entity.UserEntity;
import cmt.chinaway.com.lite.entity.ResultEntity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Reply of setting a password (sign-up or reset): code 0 on success, with the new session's token
 * and the user under "data", so the app can log the user in at once.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SetPwdResponseEntity extends ResultEntity {

    @JsonProperty("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        @JsonProperty("_TOKEN")
        private String mToken;

        @JsonProperty("result")
        private UserEntity mUser;

        public String getToken() {
            return mToken;
        }

        public void setToken(String token) {
            mToken = token;
        }

        public UserEntity getUser() {
            return mUser;
        }

        public void setUser(UserEntity user) {
            mUser = user;
        }
    }
}
