/*
 * Process-wide static state and int codes for voice intercom. It tracks the current channel and
 * its status, who is speaking, key status, and Bluetooth SPP, SCO and A2DP flags. Most flags are
 * volatile, so a write on one thread is seen by reads on other threads. The getters and setters
 * are plain single reads and writes with no locking. The code groups reuse values; for example
 * BUSINESS_CHANNEL and KEY_PTT_DOWN are both 0. A code therefore has meaning only together with
 * the group it was sent in.
 */
package cmt.bratavik.com.lite.utils;

import cmt.bratavik.com.lite.entity.ChannelUsersEntity;

public class VoiceUtils {
    private static final String TAG = "VoiceUtils";
    /**
     * The shared channel-user entity, which stays null until some caller assigns it.
     */
    public static volatile ChannelUsersEntity mUserInfo = null;
    //用于判断按键是否按下和超时
    public static volatile boolean mKeyStatus = false;
    //对讲类型：枪，按键
    public static volatile boolean mIntercomType= false;
    //对讲状态：私有，公有、无
    public static volatile int mCurrentChannelStatus;
    /**
     * Private, so it is reached only through setPrivateSpeaking and getPrivateSpeaking.
     */
    private static volatile boolean mPrivateSpeaking = false;

    private static volatile boolean mBTConnectSwitchStatus;
    public static volatile boolean mSppStatus=false;
    //监听SCO连接状态
    public static volatile boolean mScoStatus=false;
    public static volatile boolean mA2dpStatus=false;
    public static volatile boolean mScoStarting=false;
    public static volatile boolean mScoEnding=false;
    private static volatile VoiceUtils voiceUtils;
    /**
     * Starts at 3, and because it is public and non-final any caller can change it.
     */
    public static volatile int mGrabCnt = 3;

    /**
     * Codes for key, UI, SCO, mic and speaker events, numbered 0 to 9. A second set of key codes
     * follows at 23 to 26.
     */
    public static final int KEY_PTT_DOWN = 0;
    public static final int KEY_PTT_UP = 1;
    public static final int KEY_UI_DOWN = 2;
    public static final int KEY_UI_UP = 3;
    public static final int KEY_SCO_CONNECTED = 4;
    public static final int KEY_SCO_DISCONNECTED = 5;
    public static final int MIC_OPEN = 6;
    public static final int MIC_CLOSE = 7;
    public static final int SPEAKER_OPEN = 8;
    public static final int SPEAKER_CLOSE = 9;
    public static final int KEY_PTT_AGORA_DOWN = 23;
    public static final int KEY_PTT_AGORA_UP = 24;
    public static final int KEY_UI_AGORA_DOWN = 25;
    public static final int KEY_UI_AGORA_UP = 26;
    public static final int KEY_SND_COMPLETE = 27;

    public final static int PROMPT_SOUND_START = 37;
    public static final int MIC_DELAY_WORKAROUND = 12;
    //通道的切换
    public static final int BUSINESS_CHANNEL = 0;
    public static final int PRIVATE_CHANNEL = 1;
    public static final int PUBLIC_CHANNEL = 2;
    //注册和解注册
    public static final int ON_LOGIN_CHANNEL_SUCCESS = 1;
    public static final int ON_LOGOUT_CHANNEL_SUCCESS = 6;
    //抢麦的四个状态
    public static final int GRAB_MIC_SUCCESS = 13;
    public static final int GRAB_MIC_FAILED = 14;
    public static final int GRAB_MIC_START = 15;
    public static final int GRAB_MIC_END = 16;
    //成员对讲时的状态
    public static final int USER_SPEAKING_START = 17;
    public static final int USER_SPEAKING_STOP = 18;
    public static final int SOUND_PLAY_OTHER_USER_END = 19;
    public static final int SOUND_PLAY_MYSELF_END = 20;
    //蓝牙状态
    public static final int BLUETOOTH_SCO_CONNECTED = 21;
    public static final int BLUETOOTH_SCO_DISCONNECTED = 22;
    //登录通道的两个状态
    public static final int LOGIN_CHANNEL_SUCCESS = 10;
    public static final int LOGIN_CHANNEL_FAILED = 11;
    //业务广播
    public static final int ROOM_USER_SPEAKING_START = 28;
    public static final int ROOM_USER_SPEAKING_END = 29;
    public static final int VOICE_CHANNEL_ADD = 30;
    public static final int VOICE_CHANNEL_DEL = 31;
    public static final int VOICE_CHANNEL_MODIFY = 32;
    public static final int VOICE_USER_ADD = 33;
    public static final int VOICE_USER_DEL = 34;
    public static final int VOICE_USER_OFFLINE = 36;
    //广播事件发送
    public static final String VOICE_BIZ_EVENT = "VOICE_BIZ_EVENT";

    //房间错误码
    public static final int G7_VOICE_REALTIME_STATE_ERR = 8193;
    public static final int G7_VOICE_QUIT_ROOMNAME_ERR = 8195;
    public static final int G7_VOICE_JOIN_ROOMNAME_ERR = 8197;

    //加入房间成功
    public static int JOINROOMSUCCESS = 1;
    //离开上次房间成功
    public static int QUITROOMSUCCESS = 6;
    /**
     * Unlike the other status flags, this one is not volatile.
     */
    public static boolean ISJOINROOMSUCCESS = false;
    //加入房间失败 定时器时长到达之前没有成功
    public static int JOINROOMTIMEOUT = 2;
    //debug模式
    private static volatile boolean mDebugMode = false;
    /**
     * Defaults to 0 until setCurrentChannelID is called.
     */
    private static volatile int mCurrentChannelID;
    private static volatile boolean mMySelfPrivateSpeaking=false;
    private static volatile boolean mMySelfBusinessSpeaking=false;

    /**
     * These record the local user's own speaking state, kept apart from mPrivateSpeaking and
     * mBusinessSpeaking.
     */
    public static void setMySelfPrivateSpeaking(boolean mySelfPrivateSpeaking) {
        mMySelfPrivateSpeaking = mySelfPrivateSpeaking;
    }

    public static boolean getMySelfPrivateSpeaking() {
        return mMySelfPrivateSpeaking;
    }

    public static void setMySelfBusinessSpeaking(boolean mySelfBusinessSpeaking) {
        mMySelfBusinessSpeaking = mySelfBusinessSpeaking;
    }

    public static boolean getMySelfBusinessSpeaking() {
        return mMySelfBusinessSpeaking;
    }

    public static void setSppStatus(boolean sppStatus) {
        mSppStatus = sppStatus;
    }

    public static boolean getSppStatus() {
        return mSppStatus;
    }

    public static void setBTScoStatus(boolean scoStatus) {
        mScoStatus = scoStatus;
    }

    public static boolean getBTScoStatus() {
        return mScoStatus;
    }

    public static int getmCurrentChannelStatus() {
        return mCurrentChannelStatus;
    }
    public static void setmCurrentChannelStatus(int channelStatus) {
        VoiceUtils.mCurrentChannelStatus = channelStatus;
    }

    public static int getCurrentChannelID() {
        return mCurrentChannelID;
    }

    public static void setCurrentChannelID(int channelID) {
        VoiceUtils.mCurrentChannelID = channelID;
    }

    /**
     * True only for an exact match with the stored id. Since the id defaults to 0,
     * isChannelLogin(0) returns true before any channel has been set.
     */
    public static boolean isChannelLogin(int channel){
        if(channel == mCurrentChannelID){
            return true;
        }

        return false;
    }

    /**
     * Returns true whatever the stored channel id is.
     */
    public static boolean isCurrentChannelIDExist(){
        return true;
    }

    public static void setmDebugMode(boolean debugMode) {
        VoiceUtils.mDebugMode = debugMode;
    }

    public static boolean getDebugMode() {
        return mDebugMode;
    }

    public static void setPrivateSpeaking(boolean privateSpeaking) {
        VoiceUtils.mPrivateSpeaking = privateSpeaking;
    }

    public static boolean getPrivateSpeaking() {
        return mPrivateSpeaking;
    }

    /**
     * Declared after its neighbours but, like them, it starts false and is volatile.
     */
    private static volatile boolean mBusinessSpeaking = false;

    public static void setBusinessSpeaking(boolean businessSpeaking) {
        VoiceUtils.mBusinessSpeaking = businessSpeaking;
    }

    public static boolean getBusinessSpeaking() {
        return mBusinessSpeaking;
    }

    public static void setBTConnectSwitchStatus(boolean BTConnectSwitchStatus) {
        mBTConnectSwitchStatus = BTConnectSwitchStatus;
    }

    public static boolean getBTConnectSwitchStatus() {
        return mBTConnectSwitchStatus;
    }

    public static void setKeyStatus(boolean keyStatus) {
        mKeyStatus = keyStatus;
    }

    public static boolean getKeyStatus() {
        return mKeyStatus;
    }

    public static void setIntercomType(boolean intercomType) {
        mIntercomType = intercomType;
    }

    public static boolean getIntercomType() {
        return mIntercomType;
    }
}
