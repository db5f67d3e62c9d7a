package cmt.bratavik.com.lite

import android.content.Context
import android.os.Environment
import android.util.Log
import cmt.bratavik.com.lite.utils.RSAUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PwdMain {
    /*************************************************************************************************
     * RSA 解密：逐行解密 assets 中的 2.txt，结果写入下载目录
     */
    fun parsePwd(ctx: Context){
        // Runs off the caller's thread because the asset read and file writes block; parsePwd
        // returns before the output file is written.
        GlobalScope.launch {
            val ins = ctx.assets.open("2.txt")
            val outFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "account_plain2.txt"
            )
            if (!outFile.exists()) {
                outFile.createNewFile()
            }
            val out = FileOutputStream(outFile)
            val bReader = BufferedReader(InputStreamReader(ins))
            val bWriter = BufferedWriter(OutputStreamWriter(out))
            val lines = bReader.readLines()
            for (line in lines) {
                try {
                    //RSA 解码
                    val lineStr = line.toUpperCase()
                    val wr =  RSAUtils.decryptByPrivateKeyByPage(lineStr)
                    bWriter.write(wr)
                    bWriter.newLine()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.d("RSAUtils","parsePwd error encryptByPublicKey:$line \n" + e.localizedMessage)
                    // A failed line still writes one output line, so output line N matches input
                    // line N.
                    bWriter.write("parse error $line")
                    bWriter.newLine()
                }
            }
            // Flush the buffered writer before closing the raw stream, or buffered text is lost.
            bWriter.flush()
            ins.close()
            out.close()
        }
    }

    fun testObtainUrlV(path: String):String{
        val tmpPath = path.substring(1)
        return ("http://www.test/" + tmpPath)
    }

    fun testObtainUrlV2(path: String):String{
        val tmpPath = path.substring(1)
        return ("http://www.test/" + tmpPath)
    }


}
