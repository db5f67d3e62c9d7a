package cmt.bratavik.com.lite.util

/**
 * In-memory session values; clear() resets them to empty strings.
 * Java callers use the companion: AppState.Companion.getToken() / AppState.Companion.clear().
 */
class AppState {

    companion object {
        /**
         * An empty string means "not set". These values live only in memory and are shared by all
         * callers.
         */
        var token = ""

        var phone = ""

        var driverName = ""

        var avatarUrl = ""

        var companyId = ""

        var companyName = ""

        var name = ""

        // The setter form the Flutter handler (UserInfoUpdateHandler) calls.
        @JvmName("putName") fun setName(value: String) { name = value }
        @JvmName("putDriverName") fun setDriverName(value: String) { driverName = value }
        @JvmName("putAvatarUrl") fun setAvatarUrl(value: String) { avatarUrl = value }
        @JvmName("putToken") fun setToken(value: String) { token = value }
        @JvmName("putPhone") fun setPhone(value: String) { phone = value }
        @JvmName("putCompanyId") fun setCompanyId(value: String) { companyId = value }

        /**
         * The page to refresh once these values change: the edit info page that shows them.
         */
        fun getUserSnapshot(): String {
            return getEditInfoPath()
        }

        private const val EDIT_INFO_PATH = "app/driverbaby-h5/info/edit"

        fun getEditInfoPath(): String {
            return EDIT_INFO_PATH
        }

        /**
         * The edit info path is constant and stays unchanged.
         */
        fun clear() {
            token = ""
            phone = ""
            driverName = ""
            avatarUrl = ""
            companyId = ""
            companyName = ""
            name = ""
        }
    }
}
