/*
 * Speaks text with the Baidu TTS SDK through one shared instance returned by INSTANCE(). init
 * chooses mixed mode, copies the offline model files from assets to app storage and registers this
 * object as listener. It then sets credentials from BDSpeechConfigUtils and applies voice
 * parameters, all before calling initTts. speak reruns init with the application context while
 * setup has not succeeded. SDK return codes are only logged; asynchronous errors arrive in
 * onError, which hands the last voiceId to playVoice.
 */
package cmt.bratavik.com.lite.utils.bdspeech

import android.content.Context
import android.content.res.AssetManager
import android.media.AudioManager
import android.text.TextUtils
import android.util.Log

import cmt.bratavik.com.lite.CmtApplication

import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * 描述: 使用百度语音进行语音提示
 */
class BaiduTtsUtils : SpeechSynthesizerListener {

    private val TAG = javaClass.simpleName

    /**
     * When true, init uses TtsMode.MIX and prepares offline files; when false, it uses
     * TtsMode.ONLINE and skips the asset copy.
     */
    private val isMix = true // 是否在线+离线

    private var mIsInitSuccess: Boolean = false

    /**
     * Blocks re-entry while init runs; it is cleared after initTts returns.
     */
    private var mIsInitIng: Boolean = false

    /**
     * Held weakly so the singleton does not keep a Context alive.
     */
    private var mContextWeakReference: WeakReference<Context>? = null

    private var mTextFilename: String? = null

    private var mModelFilename: String? = null

    /**
     * Only picks which model path goes to the SDK; both voice models are still copied.
     */
    private val mVoiceType = VOICE_FEMALE //F=女 M=男

    private lateinit var mSpeechSynthesizer: SpeechSynthesizer

    private lateinit var mTtsMode: TtsMode

    /**
     * Kept so that onError, which receives only an utterance id, can pass the id on to playVoice.
     */
    private var mVoiceId = 0 //当前播报的voiceId

    companion object {

        const val VOICE_FEMALE = "F"
        const val VOICE_MALE = "M"

        //离线语音模型文件名
        private const val TEXT_FILENAME = "bd_etts_text.dat"
        private const val MALE_MODEL_FILENAME = "bd_etts_speech_male.dat" //离线男声
        private const val FEMALE_MODEL_FILENAME = "bd_etts_speech_female.dat" //离线女声

        @JvmStatic
        fun INSTANCE() = BaiduTtsHolder.instance
    }

    /**
     * A Kotlin object is initialised on first access, so the instance is built lazily and reused
     * by every INSTANCE() call.
     */
    private object BaiduTtsHolder {
        var instance = BaiduTtsUtils()
    }


    fun init(context: Context?): Boolean {
        Log.d(TAG, "初始化百度语音合成")

        // Repeat calls return the stored result; while an init is still running this returns
        // false.
        if (mIsInitSuccess || mIsInitIng) {
            return mIsInitSuccess
        }

        if (context == null) {
            mIsInitSuccess = false
            return false
        }
        mIsInitIng = true

        mContextWeakReference = WeakReference(context)

        if (isMix) {  //在线+离线
            mTtsMode = TtsMode.MIX
            initOfflineResource()

        } else { // 在线
            mTtsMode = TtsMode.ONLINE
        }

        mSpeechSynthesizer = SpeechSynthesizer.getInstance()
        mSpeechSynthesizer.setContext(context)
        mSpeechSynthesizer.setSpeechSynthesizerListener(this)

        checkResult(mSpeechSynthesizer.setAppId(BDSpeechConfigUtils.baiduAppId()), "setAppId")
        checkResult(mSpeechSynthesizer.setApiKey(BDSpeechConfigUtils.baiduApiKey(), BDSpeechConfigUtils.baiduSecretKey()), "setApiKey")

        if (isMix) {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mTextFilename)
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mModelFilename)
            Log.d(TAG, "离线资源路径：" + mTextFilename + ":" + mModelFilename)

            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK)
            // A failed offline check is only logged, and init still goes on to initTts.
            val isSuccess = mSpeechSynthesizer.auth(mTtsMode) // 授权相关
            if (!isSuccess.isOfflineSuccess) {
                val errorMsg = isSuccess.ttsError.detailMessage
                Log.e(TAG, "离线鉴权失败 =" + errorMsg)
            } else {
                Log.d(TAG, "离线验证通过，离线正式授权文件存在。")
            }
        }
        setParams()
        // 0 means success; any other code leaves the flag false, so the next speak retries init.
        mIsInitSuccess = (mSpeechSynthesizer.initTts(mTtsMode) == 0)
        mIsInitIng = false
        Log.d(TAG, "初始化百度语音合成 $mIsInitSuccess")
        return mIsInitSuccess
    }



    private fun initOfflineResource() {
        // Runs right after init stores the context, so the reference is expected to be set.
        val assetManager = mContextWeakReference!!.get()!!.assets
        // 离线资源存放目录
        val tmpString = mContextWeakReference!!.get()?.getExternalFilesDir("g7cyt_tts")?.absolutePath
        // Files go under the app-specific external directory g7cyt_tts, which is created first.
        FileUtil.makeDir(tmpString)
        if (mVoiceType == VOICE_MALE) {
            mModelFilename = "$tmpString/$MALE_MODEL_FILENAME"
        } else if (mVoiceType == VOICE_FEMALE) {
            mModelFilename = "$tmpString/$FEMALE_MODEL_FILENAME"
        } else {
            throw RuntimeException("voice type is not in list")

        }
        try {

            mTextFilename = "$tmpString/$TEXT_FILENAME"

            // Each file is copied only when missing, so later inits reuse earlier copies.
            if (!File(mTextFilename!!).exists()) {
                copyAssetsFile(assetManager, TEXT_FILENAME, mTextFilename!!)
            }
            if (!File("$tmpString/$FEMALE_MODEL_FILENAME").exists()) {
                copyAssetsFile(assetManager, FEMALE_MODEL_FILENAME, "$tmpString/$FEMALE_MODEL_FILENAME")
            }

            if (!File("$tmpString/$MALE_MODEL_FILENAME").exists()) {
                copyAssetsFile(assetManager, MALE_MODEL_FILENAME, "$tmpString/$MALE_MODEL_FILENAME")
            }

        } catch (e: IOException) {
            // A failed copy is logged, and init continues with the same paths.
            e.printStackTrace()
        }

    }

    @JvmOverloads
    fun speak(content: String?, voiceId: Int = 0) {

        // Stored before any check so that a later onError reports this id.
        mVoiceId = voiceId

        // canOp may run a full init; if that fails, or the content is null or empty, nothing is
        // spoken and playVoice receives the id.
        if (!canOp()) {
            playVoice(voiceId)
            return
        }

        if (TextUtils.isEmpty(content)) {
            playVoice(voiceId)
            return
        }

        // Synthesis results arrive through the listener callbacks; a non-zero return here is only
        // logged.
        checkResult(mSpeechSynthesizer.speak(content), "speak")
    }

    //语音播报失败时的处理
    private fun playVoice(voiceId: Int) {

        // The default id 0 does nothing; any other id is only logged.
        if (voiceId == 0) {
        } else {
            Log.e(TAG, "playVoice error ")
        }
    }

    private fun canOp(): Boolean {
        return if (!mIsInitSuccess) {
            // Retries with the application context rather than the context from the first attempt.
            init(CmtApplication.getInstance())
        } else {
            true
        }
    }


    private fun checkResult(ret: Int, method: String) {

        // 返回值非0表示失败
        if (ret != 0) {
            Log.e(TAG, "百度语音合成error code :$ret method:$method, 错误码文档:http://yuyin.baidu.com/docs/tts/122 ")
        }
    }

    private fun setParams() {

        // Called from init after credentials and before initTts; every value is passed as a
        // string.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0") //发音人

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9") //合成音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6") //朗读语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "7") // 朗读语调

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, "1") // 设置合成的音频格式
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, "4") // 合成的音频采样率
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_LANGUAGE, "ZH") // 设置合成的语言

        // Playback uses the music stream, so the media volume controls it.
        mSpeechSynthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC)

    }


    /**
     * 将assets中的资源文件拷贝到目标路径
     * @param assets
     * @param sourceFilename assets中的文件名
     * @param destFilename 目标文件路径
     * *
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun copyAssetsFile(assets: AssetManager, sourceFilename: String, destFilename: String) {

        try {
            FileUtil.copyFromAssets(assets, sourceFilename, destFilename, false)
        } catch (e: IOException) {
            // The partial file is deleted before rethrowing, so the exists() check in
            // initOfflineResource retries the copy on the next init.
            File(destFilename).delete()
            throw e
        }
        Log.i(TAG, "文件复制成功：$destFilename")
    }


    /**
     * Progress and completion callbacks are left empty; only onError acts.
     */
    override fun onSynthesizeStart(utteranceId: String) {

    }

    override fun onSynthesizeDataArrived(utteranceId: String, audioData: ByteArray, progress: Int) {

    }

    // 合成结束时的监听方法。
    override fun onSynthesizeFinish(utteranceId: String) {

    }


    override fun onSpeechStart(utteranceId: String) { //播报开始

    }

    override fun onSpeechProgressChanged(utteranceId: String, progress: Int) {


    }

    override fun onSpeechFinish(utteranceId: String) {

    }


    override fun onError(utteranceId: String, speechError: SpeechError) {
        // The utterance id is logged for tracing; playVoice then gets the id stored by the latest
        // speak call.
        Log.e(TAG, "百度语音合成错误发生：${speechError.description}，错误编码：${speechError.code}，序列号:$utteranceId")
        playVoice(mVoiceId)

    }


}
