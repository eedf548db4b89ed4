/*
 * Forwards the URI that launched this activity, as a string, to SplashActivity with a "_from_"
 * marker of 2, then finishes. If there is no data URI, nothing is started.
 */
package com.dratetia.rentaria.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Scheme Activity 用于处理 scheme
 */
class SchemeActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.toString()?.let { fromUrl ->
            val intent = Intent(this, SplashActivity::class.java).apply {
                if ((this@SchemeActivity as Context) is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                putExtra("_from_", 2)
                putExtra("_from_url_", fromUrl)
            }
            startActivity(intent)
        }
        // finish runs whether or not a URI was present, so this activity does not stay on the back
        // stack.
        finish()
    }

}
