/*
 * Publishes buffered GPS fixes from the local database to an MQTT broker and records each step
 * through MqttLogService. connect creates one shared MqttAndroidClient on first use, stores the
 * database helper in a static field, and calls upload after each successful connection. upload
 * reads the stored rows, wraps them in a batch message and publishes it at QoS 2, with the rows
 * and the start time attached as the token's user context. The shared callback's deliveryComplete
 * reads that context back to delete the delivered rows and log the publish duration. upload relies
 * on the helper and client that connect sets.
 */
package cmt.bratavik.com.lite.mqtt;

import android.content.Context;
import android.util.Log;

import cmt.bratavik.com.lite.G7BuryPointUtils;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.mqtt.log.MqttLogService;
import cmt.bratavik.com.lite.mqtt.log.MqttLogStepType;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * mqtt 上传
 */

public class MqttUtils {

  public static final String TAG = "MqttUtils";
  /**
   * Passed unchanged to OrmDBUtil.queryLocationByCount as the count for every upload.
   */
  public static final int LOCATION_COUNT = -1;
  private static final String USER_NAME = "mqtt_user";
  private static final String PWD = "YOUR_MQTT_PASSWORD";
  private static final String TOPIC = "g7up/gpsmsg/5011";
  /**
   * Replaced on every connect call and read by upload and deliveryComplete.
   */
  private static OrmLiteSqliteOpenHelper mHelper = null;
  /**
   * Created on the first connect and reused after that, so later calls keep the first context and
   * server URI; while null, isConnected returns false.
   */
  private static MqttAndroidClient sClient;
  /**
   * Written in upload. Holds only the list from the most recent
   * upload call.
   */
  private static volatile List<LocationInfoDao> sUploadedLocation;
  /**
   * One static callback, registered on the client again in every connect call.
   */
  private static MqttCallback sCallback = new MqttCallback() {
    // Logs the drop as a network disconnect, writing an empty string when the cause or its message
    // is null; nothing here reconnects.
    @Override public void connectionLost(Throwable cause) {
      LogUtils.i(TAG, "mqtt connectionLost");
      Map<String, String> ext = new HashMap<>();
      ext.put("reason", "network");
      if (cause != null) {
        ext.put("errorMsg", cause.getMessage() != null ? cause.getMessage() : "");
      }
      MqttLogService.INSTANCE.record(MqttLogStepType.MQTT_DISCONNECT, "FAILURE", 0,
          cause != null && cause.getMessage() != null ? cause.getMessage() : "", ext);
    }

    // Incoming messages are ignored.
    @Override public void messageArrived(String topic, MqttMessage message) throws Exception {
    }

    // Deletes the rows carried in the token context, then logs the publish duration from it.
    // Nothing is deleted while mHelper is unset.
    @SuppressWarnings("unchecked")
    @Override public void deliveryComplete(IMqttDeliveryToken token) {
      LogUtils.i(TAG, "mqtt deliveryComplete");
      Object userCtx = token.getUserContext();
      // A user context that is not an Object[] counts as absent, so the cast cannot fail and no
      // rows are deleted.
      Object[] pending = (userCtx instanceof Object[]) ? (Object[]) userCtx : null;
      if (mHelper != null && pending != null && pending[1] instanceof List) {
        OrmDBUtil.deleteLocationInfos(mHelper, (List<LocationInfoDao>) pending[1]);
      }
      // upload stores {{pubStart, batchSize}, rows}. Without a long[] here, both fall back to 0.
      long[] ctx = (pending != null && pending[0] instanceof long[])
          ? (long[]) pending[0]
          : new long[] { 0, 0 };
      long pubStart = ctx[0];
      // The batch size travels as a long inside the long[] and is narrowed back to int here.
      int batchSize = (int) ctx[1];
      Map<String, String> ext = new HashMap<>();
      ext.put("batchSize", String.valueOf(batchSize));
      MqttLogService.INSTANCE.recordWithDuration(MqttLogStepType.MQTT_PUBLISH_SUCCESS, pubStart,
          "SUCCESS", 0, "", ext);
      MqttLogService.INSTANCE.incrementPublished();
    }
  };

  /**
   * 连接服务器
   */
  public static void connect(final Context context, final String deviceNo,
      OrmLiteSqliteOpenHelper helper) {
    if (sClient == null) {
      sClient = new MqttAndroidClient(context, EnvUtil.getConfig().GPS_IP,
          MqttClient.generateClientId());
    }

    final MqttConnectOptions options = new MqttConnectOptions();
    options.setUserName(USER_NAME);
    options.setPassword(PWD.toCharArray());
    sClient.setCallback(sCallback);
    // Stored before connecting, so upload, called from onSuccess, and deliveryComplete both see
    // this helper.
    mHelper = helper;

    Map<String, String> ext = new HashMap<>();
    ext.put("deviceNo", deviceNo != null ? deviceNo : "");
    ext.put("host", EnvUtil.getConfig().GPS_IP);
    // The attempt itself is logged as SUCCESS; the real outcome is logged later by onSuccess,
    // onFailure or the catch block.
    MqttLogService.INSTANCE.record(MqttLogStepType.MQTT_CONNECT_ATTEMPT, "SUCCESS", 0, "", ext);
    // Taken before connect, so the listener and the catch block measure from the same start.
    final long connectStart = System.currentTimeMillis();
    try {
      sClient.connect(options, context, new IMqttActionListener() {
        @Override public void onSuccess(IMqttToken asyncActionToken) {
          LogUtils.i(TAG, "mqtt connect success");
          Map<String, String> ext2 = new HashMap<>();
          ext2.put("durationMs", String.valueOf(System.currentTimeMillis() - connectStart));
          MqttLogService.INSTANCE.recordWithDuration(MqttLogStepType.MQTT_CONNECT_SUCCESS,
              connectStart, "SUCCESS", 0, "", ext2);
          // Each successful connect triggers one upload right away.
          upload(deviceNo);
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable e) {
          LogUtils.i(TAG, "mqtt connect failed");
          Map<String, String> ext2 = new HashMap<>();
          ext2.put("errorMsg", e != null && e.getMessage() != null ? e.getMessage() : "");
          MqttLogService.INSTANCE.recordWithDuration(MqttLogStepType.MQTT_CONNECT_FAILURE,
              connectStart, "FAILURE", 0,
              e != null && e.getMessage() != null ? e.getMessage() : "", ext2);
        }
      });
    } catch (Exception e) {
      // Covers exceptions thrown by the connect call itself; failures reported later arrive in
      // onFailure. No ext map is passed here.
      LogUtils.i(TAG, "mqtt connect failed:" + e.getLocalizedMessage());
      MqttLogService.INSTANCE.recordWithDuration(MqttLogStepType.MQTT_CONNECT_FAILURE,
          connectStart, "FAILURE", 0,
          e.getMessage() != null ? e.getMessage() : "", null);
    }
  }

  public static boolean isConnected() {
    if (sClient == null) {
      return false;
    }
    return sClient.isConnected();
  }

  /**
   * 上传到mqtt
   */
  public static void upload(String deviceNo) {
    try {
      List<LocationInfoDao> locationInfos =
          OrmDBUtil.queryLocationByCount(mHelper, LOCATION_COUNT);
      // A null result and an empty list are both skipped, but with different reasons: no_data for
      // null, buffer_empty for an empty list.
      if (locationInfos == null) {
        LogUtils.i(TAG, "upload locationInfos is null");
      } else {
        LogUtils.i(TAG, "upload locationInfos  size = " + locationInfos.size());
      }
      // The statistics event is sent on every call, including calls that are then skipped.
      G7BuryPointUtils.INSTANCE.event("数据统计", TAG, "upload");
      if (locationInfos == null) {
        Map<String, String> ext = new HashMap<>();
        ext.put("reason", "no_data");
        MqttLogService.INSTANCE.record(MqttLogStepType.UPLOAD_SKIPPED, "SUCCESS", 0, "", ext);
        return;
      }
      // Set before publishing; deliveryComplete deletes the rows carried by its own token.
      sUploadedLocation = locationInfos;
      List<MqttLocEntity> entities = new ArrayList<>();
      if (locationInfos.size() > 0) {
        for (LocationInfoDao dao : locationInfos) {
          entities.add(dao.toEntity());
        }
        MqttMsgEntity msg = new MqttMsgEntity();
        msg.setCmd("batch-gps");
        msg.setDeviceNo(deviceNo);
        // Mode, order and factory code are fixed for every batch and are sent under the keys mode,
        // order and code.
        msg.setMode(2);
        msg.setOrderCode(1);
        msg.setFactoryCode(5011);
        MqttBodyEntity body = new MqttBodyEntity();
        body.setDatas(entities);
        msg.setBody(body);
        String msgStr = JsonUtils.toString(msg);
        MqttMessage message = new MqttMessage();
        // getBytes() with no argument encodes the JSON in the platform default charset.
        message.setPayload(msgStr.getBytes());
        // At QoS 2, Paho calls deliveryComplete only after the broker has finished the
        // exactly-once handshake, so rows are deleted only once delivery is confirmed.
        message.setQos(2);
        message.setRetained(false);
        int batchSize = entities.size();
        long pubStart = System.currentTimeMillis();
        Map<String, String> ext = new HashMap<>();
        ext.put("batchSize", String.valueOf(batchSize));
        MqttLogService.INSTANCE.record(MqttLogStepType.MQTT_PUBLISH_ATTEMPT, "SUCCESS", 0, "", ext);
        // Read back in deliveryComplete for the duration, batch size and rows to delete.
        IMqttDeliveryToken token = sClient.publish(TOPIC, message,
            new Object[] { new long[] { pubStart, (long) batchSize }, locationInfos }, null);
        LogUtils.d(TAG, "upload finish:" + msgStr);
        G7BuryPointUtils.INSTANCE.event("数据统计", TAG, "upload finish:" + msgStr);
      } else {
        Map<String, String> ext2 = new HashMap<>();
        ext2.put("reason", "buffer_empty");
        MqttLogService.INSTANCE.record(MqttLogStepType.UPLOAD_SKIPPED, "SUCCESS", 0, "", ext2);
      }
    } catch (Exception e) {
      String errorLog = Log.getStackTraceString(e);
      G7BuryPointUtils.INSTANCE.event("数据统计", TAG, "upload error:" + errorLog);
      LogUtils.e(TAG, "upload mqtt error", e);
      Map<String, String> ext2 = new HashMap<>();
      ext2.put("errorMsg", e.getMessage() != null ? e.getMessage() : "");
      MqttLogService.INSTANCE.record(MqttLogStepType.MQTT_PUBLISH_FAILURE, "FAILURE", 0,
          e.getMessage() != null ? e.getMessage() : "", ext2);
      MqttLogService.INSTANCE.incrementFailed();
    }
  }
}
