/*
 * Full-screen viewer for a single image whose path arrives as the "image_uri" extra, drawn at full
 * screen width and centered. The share, folder and back buttons either share the file through
 * FileProvider, return to MainActivity, or finish. Each button passes through a one-second
 * debounce, and Back also leads to MainActivity.
 */
package com.ralsaza.asgas

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import app.editor.ads.AdHelper
import app.effects.AppConfig

import java.io.File

class ShowImageActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var imagePath: String
    lateinit var imageView: ImageView
    lateinit var imageFile: File
    private var density: Float = 0f
    lateinit var displayMetrics: DisplayMetrics
    private var screenWidth: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_show_image)
        // The extra must be present, since !! throws otherwise. The same string serves both as a
        // File path and as a URI.
        imagePath = intent.getStringExtra("image_uri")!!
        imageFile = File(imagePath)
        imageView = findViewById(R.id.img_show)
        displayMetrics = resources.displayMetrics
        density = resources.displayMetrics.density

        screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // Width equals the screen width and height wraps the image, centered in the parent.
        val params = RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        imageView.layoutParams = params

        // A bare path has no scheme, so ImageView reads it as a file path.
        imageView.setImageURI(Uri.parse(imagePath))

        findViewById<View>(R.id.share_more).setOnClickListener(this)
        findViewById<View>(R.id.img_folder).setOnClickListener(this)
        findViewById<View>(R.id.img_back).setOnClickListener(this)

        if (AppConfig.showAds)
            AdHelper.showAd(this, null, null)

    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.img_back -> {
                if (!debounceClick()) return
                finish()
            }
            // Starts a new MainActivity and closes this viewer.
            R.id.img_folder -> {
                if (!debounceClick()) return
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
            R.id.share_more -> {

                if (!debounceClick()) return

                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/*"
                // getUriForFile needs the file to lie under a path configured for this authority,
                // or it throws IllegalArgumentException.
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(this, "com.ralsaza.asgas.provider", imageFile)
                )
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // Allow the receiving app to read the URI
                startActivity(Intent.createChooser(shareIntent, "Share Image"))
                if (!AdHelper.tryShowAd(null))
                    return

            }

        }
    }


    /**
     * Starts at 0 and is kept separately from MainActivity's timestamp.
     */
    private var lastClickTime = 0L
    /**
     * Same 1000 ms rule as in MainActivity: the timestamp advances only after at least a second,
     * and a click that comes sooner returns false and is ignored.
     */
    private fun debounceClick(): Boolean {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return false
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    /**
     * Back does not simply return to the previous screen. It starts MainActivity and finishes this
     * activity.
     */
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

}
