package com.ralsaza.asgas

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher: marks the launch for MainActivity, opens it and closes itself.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        justLaunched = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        var justLaunched = false
    }
}
