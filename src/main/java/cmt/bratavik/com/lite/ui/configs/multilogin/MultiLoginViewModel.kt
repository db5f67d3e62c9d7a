/*
 * Holds the state shared by the multi-login dialog and fragment. parseQrInfo turns QR text in JSON
 * form into a TestUserInfo and publishes it on ldUserInfo, or publishes a toast message if parsing
 * fails. refreshUserInfoList queries the DAO once for each environment value, 1, 2 and 3, and
 * fills the matching list. The lists have no value until that method runs. switchUser only records
 * the chosen account.
 */
package cmt.bratavik.com.lite.ui.configs.multilogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.database.TestUserInfo
import cmt.bratavik.com.lite.database.dao.TestUserInfoDao
import org.json.JSONObject
import java.sql.SQLException

class MultiLoginViewModel : ViewModel() {

    val dao = TestUserInfoDao(CmtApplication.getInstance())

    val ldUserInfo = MutableLiveData<TestUserInfo>()
    val ldSavedUserInfo = MutableLiveData<TestUserInfo>()
    val ldToast = MutableLiveData<String>()
    val testUserInfoList = MutableLiveData<List<TestUserInfo>>()
    val demoUserInfoList = MutableLiveData<List<TestUserInfo>>()
    val prodUserInfoList = MutableLiveData<List<TestUserInfo>>()

    /**
     * Any failure is caught and turned into a toast: a null or malformed string, or a missing or
     * mistyped key. In that case ldUserInfo keeps its earlier value.
     */
    fun parseQrInfo(originalValue: String?) {
        try {
            val jsonObject = JSONObject(originalValue)
            TestUserInfo().apply {
                phone = jsonObject.getString("phone")
                uid = jsonObject.getString("uid")
                token = jsonObject.getString("token")
                env = jsonObject.getInt("env")
                // Runs only after all four fields have parsed, so a partly filled object is never
                // published.
                ldUserInfo.value = this
            }
        } catch (e: Throwable) {
            ldToast.value = "二维码不正确"
        }
    }

    fun switchUser(testUserInfo: TestUserInfo){
        ldSavedUserInfo.value = testUserInfo
    }

    /**
     * Runs three queries one after another and sets each LiveData synchronously, so it must be
     * called on the main thread. Query errors are declared but not caught.
     */
    @Throws(SQLException::class)
    fun refreshUserInfoList(){
        testUserInfoList.value = dao.query(arrayOf("env"), arrayOf(1))

        demoUserInfoList.value = dao.query(arrayOf("env"), arrayOf(2))

        prodUserInfoList.value = dao.query(arrayOf("env"), arrayOf(3))
    }
}
