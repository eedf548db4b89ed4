/*
 * Wraps the path of a downloaded APK and answers questions about it. It reads the package name
 * from the archive, opens the system installer for it, and reports download progress. Progress is
 * judged by whether the final file exists or only a sibling file with a ".temp" suffix. An MD5 of
 * whichever of the two exists can be computed off the main thread, with the result handed back on
 * the UI thread.
 */
package com.dratetia.support.ad.business.model

import ad.core.AdSdk
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest

class DownloadInfoModel(var fileName: String?) {

    companion object {

        /**
         * Values returned by getCurrentDownloadStatus.
         */
        const val STATUS_FINISH     = 0 //下载完成
        const val STATUS_DOWNLOAD   = 1 //正在下载
        const val STATUS_CANCEL     = 2 //未下载
    }

    /**
     * 获得应用包名
     */
    fun getAppPackageName(): String? {
        var result: PackageInfo? = null
        var pkgName: String? = null

        // Returns null for a null or blank path, for an archive the package manager cannot parse,
        // or on any exception, which is swallowed.
        try {
            if(fileName.isNullOrBlank()) {
                return null
            }

            val pm = AdSdk.instance.getConfig().application.packageManager

            result = pm.getPackageArchiveInfo(fileName, 0)
            if (result != null) {
                val ai = result.applicationInfo
                if (ai != null) {
                    ai.sourceDir = fileName
                    ai.publicSourceDir = fileName
                    pkgName = ai.packageName
                }
            }
        } catch (e: Exception) {
        }

        return pkgName
    }

    fun install(context: Context): Boolean{
        // The package name only confirms that the file parses as an APK. Once it does, true is
        // returned even if starting the installer throws, since that exception is caught and
        // logged.
        getAppPackageName()?.let {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //7.0以上
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    // addFlags keeps the read grant set just above; a second setFlags would
                    // replace it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    val apkUri: Uri
                    try {
                        apkUri = FileProvider.getUriForFile(context, AdSdk.instance.getConfig().application.packageName + ".TTFileProvider", File(fileName!!))
                        intent.action = Intent.ACTION_VIEW
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                    } catch (e: Exception) {
                        Log.i("qyp", "Build.VERSION_CODES.N" + e.message)
                        e.printStackTrace()
                    }

                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setDataAndType(Uri.fromFile(File(fileName!!)), "application/vnd.android.package-archive")
                }
                context.startActivity(intent)
                Log.i("qyp", "点击打开成功")
            } catch(e: Exception) {
                Log.i("qyp", "点击打开" + e.message)
            }

            return true
        }
        Log.i("qyp", "点击打开包名为空")
        return false
    }

    //获取当前md5
    private fun getCurrentPackageMD5(): String? {
        // Prefers the finished file and falls back to the partial ".temp" file, so a download in
        // progress still yields a hash.
        fileName?.let {
            try {
                val file = File(it)
                if (file.exists()) {
                    return getFileMD5(file)
                } else {
                    val tempFile = File("${it}.temp")
                    if (tempFile.exists()) {
                        return getFileMD5(tempFile)
                    }
                }
            } catch (e: Exception) {

            }
        }
        return null
    }

    private fun getFileMD5(file: File): String? {
        if (!file.isFile()) {
            return null
        }

        val buffer = ByteArray(1024)
        var len: Int

        try {
            val digester = MessageDigest.getInstance("MD5")
            val fis = FileInputStream(file)
            // Reads in 1024-byte chunks until read returns -1, feeding each chunk into the digest.
            while (fis.read(buffer, 0, 1024).also { len = it } != -1) {
                digester.update(buffer, 0, len)
            }
            fis.close()

            // Signum 1 keeps the value non-negative. Leading zero nibbles are dropped, so a digest
            // starting with byte 0x0f gives a hex string starting with "f", shorter than 32
            // characters.
            val bigInt = BigInteger(1, digester.digest())
            return bigInt.toString(16)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    //获取当前apk下载状态
    fun getCurrentDownloadStatus(): Int {
        // The finished file wins over the temp file. A null path, neither file existing, or an
        // exception all give STATUS_CANCEL.
        fileName?.let {
            try {
                val file = File(it)
                if (file.exists()) {
                    return STATUS_FINISH
                } else {
                    val tempFile = File("${it}.temp")
                    if (tempFile.exists()) {
                        return STATUS_DOWNLOAD
                    }
                }
            } catch (e: Exception) {

            }
        }
        return STATUS_CANCEL
    }

    /**
     * Hashing runs on the AsyncTask thread pool, and the result, which may be null, is posted back
     * through runOnUiThread.
     */
    fun getMD5(activity: Activity, result: (String?) -> Unit) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            val md5 = getCurrentPackageMD5()

            activity.runOnUiThread {
                result(md5)
            }
        }
    }
}
