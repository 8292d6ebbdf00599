/*
 * onCreate opens a multi-select image chooser. onActivityResult draws the returned images into one
 * bitmap, saves it as a PNG in the cache directory and starts ImageEditActivity with the file URI
 * string under "image_uri". finish() runs after every result, whether the user picked images,
 * cancelled, or the result belongs to another request.
 */
package com.ralsaza.asgas

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.editor.ads.AdHelper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Lets the user pick several photos, joins them into a grid collage (two to a row, square cells)
 * and opens the editor on it.
 */
class SelectImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance skips the launch and waits for the result of the first chooser.
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_GET_CONTENT)
            pick.type = "image/*"
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            startActivityForResult(Intent.createChooser(pick, "Select Pictures"), PICK_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val clip = data?.clipData
        // Several picks arrive in clipData, while a single one may come only as data; null data
        // gives an empty list.
        val uris = if (clip != null) List(clip.itemCount) { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        if (requestCode == PICK_REQUEST && resultCode == Activity.RESULT_OK && uris.isNotEmpty()) {
            val columns = minOf(2, uris.size)
            // Rows are (n + 1) / 2: one image gives 512×512, and three give 1024×1024 with the
            // last cell empty.
            val collage = Bitmap.createBitmap(columns * CELL, (uris.size + 1) / 2 * CELL, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(collage)
            uris.forEachIndexed { i, uri ->
                val photo = try {
                    AdHelper.loadScaledBitmap(this, uri, CELL, CELL)
                } catch (e: IOException) {
                    // An unreadable image is skipped, and its cell stays transparent.
                    return@forEachIndexed
                }
                // The centred square of each photo fills its cell.
                val side = minOf(photo.width, photo.height)
                // An 800×600 photo gives side 600, left 100, top 0.
                val left = (photo.width - side) / 2
                val top = (photo.height - side) / 2
                val cell = Bitmap.createScaledBitmap(Bitmap.createBitmap(photo, left, top, side, side), CELL, CELL, true)
                // Index 3 lands at column 1, row 1, at offset (512, 512).
                canvas.drawBitmap(cell, (i % 2 * CELL).toFloat(), (i / 2 * CELL).toFloat(), null)
            }
            val file = File(cacheDir, "collage_" + System.currentTimeMillis() + ".png")
            FileOutputStream(file).use { collage.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val intent = Intent(this, ImageEditActivity::class.java)
            intent.putExtra("image_uri", Uri.fromFile(file).toString())
            startActivity(intent)
        }
        finish()
    }

    companion object {
        private const val PICK_REQUEST = 7
        private const val CELL = 512
    }
}
