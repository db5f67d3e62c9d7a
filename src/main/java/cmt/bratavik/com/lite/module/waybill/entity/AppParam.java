/*
 * Holds app configuration values that Jackson reads from JSON, skipping any property the class
 * does not declare. It offers getters only and no setters.
 */
package cmt.bratavik.com.lite.module.waybill.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppParam {
    private String andAppId;
    private String appSecurity;
    private String enterpriseSenderCode;
    private String environment;

    public String getAndAppId() {
        return andAppId;
    }

    public String getAppSecurity() {
        return appSecurity;
    }

    public String getEnterpriseSenderCode() {
        return enterpriseSenderCode;
    }

    public String getEnvironment() {
        return environment;
    }

    @Override
    public String toString() {
        // Prints only the sender code and environment, and leaves andAppId and appSecurity out of
        // the text.
        return "AppParam{" +
                ", enterpriseSenderCode='" + enterpriseSenderCode + '\'' +
                ", environment='" + environment + '\'' +
                '}';
    }
}
