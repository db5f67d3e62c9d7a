package cmt.bratavik.com.lite;

import java.nio.charset.StandardCharsets;

/**
 * Stands in for the BuildConfig that the Android build generates. Its byte arrays are the
 * java.util.Properties files of the four environments that envmanager/EnvUtil loads. Every URL in
 * them points at the backend stand-in on this machine (stubs/server), one path prefix per base URL
 * so that the stand-in can tell the hosts apart. The port comes from the system property
 * "backend.port" (default 18321), read once when this class loads, so a test that picks another
 * port sets it before the app starts. GPS_IP is the MQTT broker address: the next port on this
 * machine, where the tests and the start command run a broker (testsupport/MqttBroker).
 */
public final class BuildConfig {

    public static final byte[] app_standard = env("standard");
    public static final byte[] app_demo = env("demo");
    public static final byte[] app_gray = env("gray");
    public static final byte[] app_test = env("test");

    /**
     * The RSA public key of the backend that utils/RSAUtils encrypts phone, password and token
     * fields for: the backend stand-in's own key (server.Rsa.PUBLIC_KEY), whose private half reads
     * them there.
     */
    public static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyq0LMSaMZTDaNyEYhD2nk966G+pFI34a41ompp47oCo7o7X5uhfxOU7VWw8o4BxBBuGAXZOuJMvGmZBAWBt98Usf90BCz3VzrkaEjL2F0dJaHFts+CNbOhkqLu6fu9c3gbKjVjoIC2eD9E9t4twWlUjA4WqNx515cTv039O5d2QIDAQAB";

    private static byte[] env(String clientEnv) {
        int port = Integer.getInteger("backend.port", 18321);
        String host = "http://localhost:" + port + "/";
        String text = "ACCEES_ID=local-access-id\n"
                + "APP_KEY=local-app-key\n"
                + "SECRET=local-secret\n"
                + "BUGLY_APPID=local-bugly-app-id\n"
                + "CLIENT_ENV=" + clientEnv + "\n"
                + "CLIENT_VERSION=5.22.1\n"
                + "BASE_URL=" + host + "base/\n"
                + "VETA_W_URL=" + host + "vetaw/\n"
                + "VEGA_AUTH_URL=" + host + "vega/auth/\n"
                + "VEGA_BASE_URL=" + host + "vega/\n"
                + "USER_CENTER_URL=" + host + "uc/\n"
                + "MOP_URL=" + host + "mop/\n"
                + "CYT_H5_URL=" + host + "cyt/\n"
                + "CYT_H5_ACMS=" + host + "cyt-acms/\n"
                + "H5_URL=" + host + "h5/\n"
                + "OLD_H5_URL=" + host + "oldh5/\n"
                + "TRACER_URL=" + host + "tracer/\n"
                + "TRACER_SWITCHER_URL=" + host + "tracer-switch/\n"
                + "APP_RESOURCE_URL=" + host + "res/\n"
                + "GPS_IP=tcp://localhost:" + (port + 1) + "\n";
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
