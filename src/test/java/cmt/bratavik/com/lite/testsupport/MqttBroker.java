package cmt.bratavik.com.lite.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The MQTT broker that the app's settings (GPS_IP = tcp://localhost:<backend port + 1>) point at:
 * a Moquette broker in this process, started with the backend stand-in. It keeps every message
 * that a client publishes (topic and payload text).
 *
 * Also the host's part of paho's MqttAndroidClient: on a phone the system binds the client to
 * paho's MqttService (declared in the manifest); under Robolectric bindService reaches a service
 * only when the test names it, which {@link #bindMqttService()} does for the current application.
 */
public final class MqttBroker {

    /** One message a client published. */
    public static final class Published {
        public final String topic;
        public final String payload;
        public final String clientId;

        Published(String topic, String payload, String clientId) {
            this.topic = topic;
            this.payload = payload;
            this.clientId = clientId;
        }

        @Override
        public String toString() {
            return topic + " " + payload;
        }
    }

    private static Server sServer;
    private static int sPort = -1;
    private static final List<Published> PUBLISHED = new CopyOnWriteArrayList<>();

    private MqttBroker() {
    }

    /** Starts the broker on the port (once; later calls keep it) and forgets earlier messages. */
    public static synchronized void start(int port) {
        PUBLISHED.clear();
        if (sServer != null && sPort == port) {
            return;
        }
        stop();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        Server server = new Server();
        try {
            server.startServer(new MemoryConfig(p));
        } catch (IOException e) {
            throw new IllegalStateException("the MQTT broker did not start on port " + port, e);
        }
        server.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "test-support";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                PUBLISHED.add(new Published(msg.getTopicName(),
                        msg.getPayload().toString(StandardCharsets.UTF_8), msg.getClientID()));
                super.onPublish(msg);
            }
        });
        sServer = server;
        sPort = port;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stopServer();
            sServer = null;
            sPort = -1;
        }
    }

    /** The messages published since the broker (re)started, oldest first. */
    public static List<Published> published() {
        return new ArrayList<>(PUBLISHED);
    }

    /** Lets bindService of the current application reach a running paho MqttService. */
    public static void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.setupService(MqttService.class);
        IBinder binder = service.onBind(new Intent(app, MqttService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), binder);
    }
}
