/*
 * Describes one message category, holding its display name, numeric type and unread count. The
 * nested enum maps type numbers 1 and 2 to their display names.
 */
package cmt.bratavik.com.lite.module.main.entity;

/**
 * Class    MsgTypeEntity
 */

public class MsgTypeEntity {
    private String mMsgName;
    private int mMsgType;
    private int mUnreadCnt;

    public String getMsgName() {
        return mMsgName;
    }

    public void setMsgName(String msgName) {
        mMsgName = msgName;
    }

    public int getUnreadCnt() {
        return mUnreadCnt;
    }

    public void setUnreadCnt(int unreadCnt) {
        mUnreadCnt = unreadCnt;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public void setMsgType(int msgType) {
        mMsgType = msgType;
    }

    public static enum MsgType {

        SYSTEM("系统消息", 1),
        WALLET("钱包消息", 2);

        private String name;
        private int index;

        MsgType(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Scans every constant for a matching index and returns its name. An index with no match,
         * such as 3, gives an empty string rather than null.
         */
        public static String getName(int targetIndex) {
            for (MsgType t : MsgType.values()) {
                if (t.getIndex() == targetIndex) {
                    return t.name;
                }
            }
            return "";
        }

        public String getName() {
            return name;
        }

        /**
         * Changes the name on the shared enum constant itself, so every later lookup through
         * either getName sees the new value.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
