/*
 * Names of SharedPreferences files and of the keys inside them, used through Config. Top-level NS_
 * constants name the files, and each nested interface groups the keys read or written in one of
 * them.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net;

@Deprecated
public interface CommKV {
    public interface NS_DEFAULT_KEYS{
        String CUSTOM_ASS_HOST = "571a55868fe5bee9";
        String NAMESPACE_LABEL = "297034dfb433f8fc";
    }

    public interface NS_SHARE_KEYS {
        String SHARE_TYPE = "share_type";
        String SHARE_EXTRA = "share_extra";
    }

    String NS_DEFAULT = "152e071200d0435c";
    String NS_DEV_SETTING = "5a9a7db3ada23d03";
    public interface NS_DEV_SETTING_KEYS{
        String DEVICE_UNIQUE_CODE = "df356194c6e855a2";
        String COMMON_LOG_ON_FILE_SWITCH = "823a7df6f6a96445";
        String DEBUG_CRASH_MAIL = "08bc6ad9e9ae371f";
    }

    String NS_SHARE = "share_info";
}
