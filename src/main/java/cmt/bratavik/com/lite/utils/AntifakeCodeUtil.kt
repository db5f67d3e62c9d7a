/*
 * Creates short verification codes, turns coordinates into text with hemisphere letters, uploads
 * anti-counterfeit code records, and runs a watermark engine over a photo. The generate method
 * hashes a mix of caller data plus a random UUID and a random number, so two calls with the same
 * inputs still give different codes. Both upload methods turn the whole list into one JSON string
 * and send it through CytApi. uploadPhoto reports through callbacks, while uploadPhotoBySync runs
 * execute and blocks the calling thread until the response arrives.
 */
package cmt.bratavik.com.lite.utils

import android.app.Activity

import cmt.bratavik.com.lite.jsapp.plugin.BasicPluginHelper
import cmt.bratavik.com.lite.module.waybill.cyt.net.apis.CytApi
import cmt.bratavik.com.lite.module.waybill.cyt.net.model.PhotoAuthReq
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils

import com.mitenia.medialib.bean.ComplexContentWaterEngine
import com.mitenia.medialib.bean.FileWaterRst
import com.mitenia.medialib.bean.FromServiceForOss
import com.google.gson.Gson

import java.io.File
import java.security.MessageDigest
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlin.random.Random

object AntifakeCodeUtil {
    //生成还检码
    fun generate(
        nowDate: Date,
        phoneNumber: String,
        longitude: Double?,
        latitude: Double?
    ): String {
        // The sign is dropped, so longitude -120.1234567 and 120.1234567 both give "120.123457",
        // and a null coordinate becomes "0.000000". Locale.US keeps the decimal point as a dot.
        val review =
            nowDate.time.toString() + ":" + phoneNumber + ":" + String.format(Locale.US, "%.6f", (Math.abs(longitude?:0.0))) + ":" +
                    String.format(Locale.US, "%.6f", Math.abs(latitude?:0.0)) + ":" + UUID.randomUUID().toString().toUpperCase(Locale.US) + ":" + Random.nextInt(0, 1000)
        // MD5 gives 32 hex characters. Only the first 14 are kept, uppercased, so every code is 14
        // characters long.
        return md5(review).substring(0, 14).toUpperCase(Locale.US)
    }

    //获取MD5方式还检码
    private fun md5(string: String): String {
        val md = MessageDigest.getInstance("MD5")
        val bytes = md.digest(string.toByteArray())

        // Each byte becomes two lowercase hex digits, so 0x0f gives "0f" and the byte -1 gives
        // "ff", which keeps the string at 32 characters.
        return bytes.joinToString("") {
            "%02x".format(it)
        }
    }

    //将经纬度类型换为带方位
    fun obtainFormatLongAndLat(pair: Pair<Double, Double>):Pair<String, String>{
        // The pair's first value is read as latitude and its second as longitude, and the result
        // keeps that order. For example, (-23.5, 113.25) gives ("23.500000S", "113.250000E"). Zero
        // counts as N or E, and the format uses the device's default locale.
        val latitude = pair.first
        val longtitude = pair.second
        val latLater =
            (String.format("%.6f%s", Math.abs(latitude), if (latitude >= 0) "N" else "S"))
        val longLater =
            (String.format("%.6f%s", Math.abs(longtitude), if (longtitude >= 0) "E" else "W"))
        return Pair(latLater, longLater)
    }
    /**
     * 上传防伪码数据
     * @param list List<PhotoAuthReq>
     * @param success Function0<Unit>
     * @param fail Function1<Throwable, Unit>
     */
    fun uploadPhoto(list: List<PhotoAuthReq>, success: () -> Unit, fail: (t: Throwable) -> Unit) {
        val jsonStr = Gson().toJson(list)
        val api = RequestUtils.getBaseUrlClient().create(CytApi::class.java)
        // Success runs for the first item whose status is 0, and return@call leaves the lambda so
        // fail is not also called. Null or empty items, or no item with status 0, fall through to
        // fail. Request errors go to the second lambda.
        RetrofitUtils.call(api.batchAddAntiCounterfeitCode(jsonStr), {
            if (it?.items?.isNotEmpty() == true) {
                it?.items?.forEach {
                    if (it.status==0) {
                        return@call success()
                    }
                }
            }
            fail(Exception("防伪码上传失败，重试！"))
        }, {
            fail(it)
        })
    }
    /**
     * 上传防伪码数据同步
     * @param list List<PhotoAuthReq>
     */
    fun uploadPhotoBySync(list: List<PhotoAuthReq>):Boolean {
        val jsonStr = Gson().toJson(list)
        val api = RequestUtils.getBaseUrlClient().create(CytApi::class.java)
        val response = api.batchAddAntiCounterfeitCodeSync(jsonStr)?.execute()
        // A null response, a non-2xx code, a null body or null items all count as failure.
        if (response == null || !response.isSuccessful||response.body()==null||response.body()?.data?.items==null) return false
        val items = response.body()?.data?.items
        // Returns true as soon as any item has status 0. An empty list falls through to false.
        items?.forEach {
            if (it.status==0) {
               return true
            }
        }

        return false
    }

   /**
    * Builds the engine with the location callback for FromServiceForOss.ntocc, hands the activity
    * and both files to doAction, and returns its FileWaterRst unchanged.
    */
   fun startSY(act:Activity, inputFile: File, outFile: File):FileWaterRst{
        return ComplexContentWaterEngine(
            BasicPluginHelper.obtainPhotoLocationCb( FromServiceForOss.ntocc)
        ).doAction(act,inputFile,outFile)
    }
}
