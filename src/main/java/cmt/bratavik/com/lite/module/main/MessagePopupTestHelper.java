/*
 * Builds fresh in-memory lists of DriverMessageConfig entries that feed the message popup with
 * known data. Text popups use msType 1 and image popups use msType 2. Every entry is forced and
 * unread. Each entry's valid window runs from one minute before the call to one hour after it, so
 * it is active at once. Each method returns a new ArrayList that the caller may modify.
 */
package cmt.bratavik.com.lite.module.main;

import cmt.bratavik.com.lite.entity.DriverMessageConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息弹窗测试辅助类
 */
public class MessagePopupTestHelper {

    /**
     * 创建测试消息数据（文弹、图弹）
     */
    public static List<DriverMessageConfig> createTestMessages() {
        // Order is fixed: short text, long text, then image, so the popup sees the messages in
        // that sequence.
        List<DriverMessageConfig> messages = new ArrayList<>();

        // 测试消息 1：普通文字消息
        DriverMessageConfig msg1 = new DriverMessageConfig();
        msg1.setMessageId("test_msg_001");
        msg1.setTitle("系统通知");
        msg1.setContent("您好，这是一条测试文字消息。请确认查看。");
        msg1.setMsType(1); // 文弹
        msg1.setForce(true);
        msg1.setRead(false);
        // Worked example: called at t, validTime is t-60000 and invalidTime is t+3600000.
        // System.currentTimeMillis() is read twice, so the two bounds may come from instants a few
        // ms apart.
        msg1.setValidTime(System.currentTimeMillis() - 60000); // 1分钟前
        msg1.setInvalidTime(System.currentTimeMillis() + 3600000); // 1小时后失效
        messages.add(msg1);

        // 测试消息 2：较长文字消息
        DriverMessageConfig msg2 = new DriverMessageConfig();
        msg2.setMessageId("test_msg_002");
        msg2.setTitle("任务拆分说明");
        // Lines are joined with \n, so the popup receives one multi-line string rather than
        // separate fields.
        String longContent = "任务拆分\n" +
                "涉及项目 driverbaby-mini\n" +
                "driverbaby-h5\n" +
                "cyt-frontend-hybrid\n" +
                "新增的图片场景ui\n" +
                "1、发车场景 成组照片有多个场景时，支持查看所有成组场景照片的缩略图\n" +
                "2、命中成组或者超五类时，如果有打回记录，成组场景的缩略图打回标签需要置灰\n" +
                "3、命中成组或者超五类时，任意成组场景照片有打回记录，对应的大图也需要打回标签，并且置灰\n" +
                "4、收车场景同上\n" +
                "5、新增成组场景的缩略图列表";
        msg2.setContent(longContent);
        msg2.setMsType(1); // 文弹
        msg2.setForce(true);
        msg2.setRead(false);
        msg2.setValidTime(System.currentTimeMillis() - 60000);
        msg2.setInvalidTime(System.currentTimeMillis() + 3600000);
        messages.add(msg2);

        // 测试消息 3：图片消息
        DriverMessageConfig msg3 = new DriverMessageConfig();
        msg3.setMessageId("test_msg_003");
        // Title and content are empty strings, not null, so the image URL is the only payload of
        // this message.
        msg3.setTitle("");
        msg3.setContent("");
        msg3.setMsType(2); // 图片
        // 测试图片URL
        msg3.setImageUrl("https://www.baidu.com/img/PCtm_d9c8750bed0b3c7d089fa7d55720d6cf.png");
        msg3.setForce(true);
        msg3.setRead(false);
        msg3.setValidTime(System.currentTimeMillis() - 60000);
        msg3.setInvalidTime(System.currentTimeMillis() + 3600000);
        messages.add(msg3);

        return messages;
    }

    /**
     * 创建单条测试消息（文弹）
     */
    public static List<DriverMessageConfig> createSingleTextMessage() {
        List<DriverMessageConfig> messages = new ArrayList<>();

        DriverMessageConfig msg = new DriverMessageConfig();
        msg.setMessageId("test_single_text");
        msg.setTitle("测试标题");
        msg.setContent("这是一条简单的测试消息");
        msg.setMsType(1);
        msg.setForce(true);
        msg.setRead(false);
        msg.setValidTime(System.currentTimeMillis() - 60000);
        msg.setInvalidTime(System.currentTimeMillis() + 3600000);
        messages.add(msg);

        return messages;
    }

    /**
     * 创建单条测试消息（图弹）
     */
    public static List<DriverMessageConfig> createSingleImageMessage(String imageUrl) {
        // The imageUrl is stored unchanged; no null or empty check is made here.
        List<DriverMessageConfig> messages = new ArrayList<>();

        DriverMessageConfig msg = new DriverMessageConfig();
        // The messageId is fixed, so repeated calls produce entries that share the same id.
        msg.setMessageId("test_single_image");
        msg.setTitle("");
        msg.setContent("");
        msg.setMsType(2); // 图弹
        msg.setImageUrl(imageUrl);
        msg.setForce(true);
        msg.setRead(false);
        msg.setValidTime(System.currentTimeMillis() - 60000);
        msg.setInvalidTime(System.currentTimeMillis() + 3600000);
        messages.add(msg);

        return messages;
    }
}
