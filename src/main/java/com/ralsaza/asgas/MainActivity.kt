/*
 * Home screen that shows the device's gallery images in a swipeable pager and sends button taps to
 * the editor, collage, frame and card screens, the camera, sharing, rating and web pages. onCreate
 * first updates rating preferences. It then either loads the gallery or asks for storage and
 * camera permissions, and onRequestPermissionsResult loads the gallery once read access is
 * granted. Picked, captured and pager-tapped images all reach ImageEditActivity as an "image_uri"
 * string extra. Every click handler passes through debounceClick, which uses one shared
 * lastClickTime, so taps on different controls less than a second apart are all ignored after the
 * first.
 */
package com.ralsaza.asgas

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralsaza.asggasweb.SecongPage
import com.ralsaza.frame.MainFrames

import app.editor.ads.AdHelper
import app.effects.AppConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import i.e.b.a.b.f
import i.i.a.a.b

import java.io.File
import java.util.Date

class MainActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * File paths from the MediaStore DATA column, newest first. ImagePagerAdapter reads them, and
     * loadGalleryImages assigns them before it creates the adapter, so the lateinit is set by the
     * time getCount runs.
     */
    private lateinit var galleryImages: ArrayList<String>

    /**
     * Starts at 0, so the first click passes whenever at least 1000 ms have gone by since boot.
     */
    private var lastClickTime: Long = NONE.toLong()
    /**
     * Set when the camera is launched and read back in onActivityResult. It holds the FileProvider
     * content URI that the camera writes to.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Created lazily by findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Both codes must match the branches in onActivityResult. They differ from the permission
     * request code 100.
     */
    private val selectRequestCode = 111
    private val cameraRequestCode = 123
    /**
     * Queries MediaStore for the DATA path of every image, sorted by DATE_TAKEN newest first, and
     * copies the paths into galleryImages. It then installs a fresh ImagePagerAdapter. It is
     * called from onCreate when permissions are already held, and again after they are granted.
     */
    private fun loadGalleryImages() {
        galleryImages = ArrayList()
        galleryImages.clear()
        val mediaList = mutableListOf<String>()

        // Get all Media paths from gallery
        val mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val sortOrder = MediaStore.Images.Media.DATE_TAKEN+" DESC"

        // A null selection and null selection arguments return every image row.
        val cursor = this.contentResolver.query(
                mediaUri,
                projection,
                null,
                null,
                sortOrder
        )

        // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is missing from
        // the result.
        val columnIndexData = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        while (cursor.moveToNext()) {
            mediaList.add(cursor.getString(columnIndexData))
        }
        cursor.close()
        // An empty gallery gives the adapter a count of 0, so the pager shows no pages.
        galleryImages = ArrayList(mediaList)

        // Initialize adapter with gallery images
        findCachedView<ViewPager>(R.id.slider).adapter = ImagePagerAdapter()

    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_main)
        // The shared b.b instance is created once, with double-checked locking on b's class, and
        // reused on later launches.
        if (b.b == null) {
            synchronized(b::class.java) {
                if (b.b == null) {
                    b.b = b(this)
                }
            }
        }
        val rater = b.b

        // The install date reads 0 when it was never stored, and that selects the first-launch
        // branch.
        if (rater.a.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).getLong("androidrate_install_date", 0L) == 0L) {
            // First launch: store the initial rating preferences
            val context: Context = rater.a
            // Seeds the preferences on first launch: launch count 1, install date now, remind
            // values 0, and the version code and name taken from i.i.a.a.a.a(context). apply()
            // writes asynchronously.
            context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).edit()
                .putString("androidrate_365_day_period_dialog_launch_times", ":0y0-0:")
                .putLong("androidrate_dialog_first_launch_time", 0L)
                .putLong("androidrate_install_date", Date().time)
                .putInt("androidrate_launch_times", 1)
                .putLong("androidrate_remind_interval", 0L)
                .putInt("androidrate_remind_launches_number", 0)
                .putLong("androidrate_version_code", i.i.a.a.a.a(context).a)
                .putString("androidrate_version_name", i.i.a.a.a.a(context).b)
                .apply()
            // The flag defaults to true, so f.E(context, true) runs unless the flag was stored as
            // false.
            if (context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).getBoolean("androidrate_is_agree_show_dialog", true)) {
                f.E(context, true)
            }
        } else {
            // Later launches: count the launch and keep the stored app version up to date
            val context: Context = rater.a
            // The count is narrowed to Short before the increment. For example, 4 becomes 5, while
            // 32767 wraps to -32768.
            val launchTimes = (context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE)
                .getInt("androidrate_launch_times", 0).toShort() + 1).toShort()
            context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).edit()
                .putInt("androidrate_launch_times", launchTimes.toInt()).apply()
            // The stored version code is rewritten only when it differs from the current one, such
            // as after an update.
            if (i.i.a.a.a.a(rater.a).a
                    != rater.a.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).getLong("androidrate_version_code", 0L)) {
                val versionContext: Context = rater.a
                versionContext.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).edit()
                    .putLong("androidrate_version_code", i.i.a.a.a.a(versionContext).a).apply()
            }
            // A missing stored name reads as "", so any real name differs from it and gets stored.
            if (i.i.a.a.a.a(rater.a).b
                    != rater.a.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).getString("androidrate_version_name", "")) {
                val versionContext: Context = rater.a
                versionContext.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).edit()
                    .putString("androidrate_version_name", i.i.a.a.a.a(versionContext).b).apply()
            }
        }

        if (AppConfig.showAds)
            AdHelper.showAd(this, null, null)

        // Right after the splash screen, the window ignores touches for 1000 ms. The delayed task
        // then clears the flag and resets justLaunched, so later creations skip this block.
        if (SplashActivity.justLaunched) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            Handler().postDelayed({
                SplashActivity.justLaunched = false
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            }, 1000)

        }

        // Below API 23, permissions are granted at install time, so the gallery loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // If any of the three permissions is missing, all three are requested, and the gallery
            // waits for the result callback.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request the permission
                requestStoragePermissions()
            }else{
                loadGalleryImages()
            }

        }else{
            loadGalleryImages()
        }



        // Set click listener's
        findCachedView<ImageView>(R.id.btn_select).setOnClickListener(this)
        findCachedView<ImageView>(R.id.btn_card).setOnClickListener(this)
        findCachedView<ImageView>(R.id.btn_collage).setOnClickListener(this)
        findCachedView<ImageView>(R.id.btn_frameprofil).setOnClickListener(this)
        findCachedView<ImageView>(R.id.btn_camera).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.share).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.btnrate).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.moreApp).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.privacy).setOnClickListener(this)



    }

    /**
     * Code 100 matches requestStoragePermissions. Only grantResults[0] (READ_EXTERNAL_STORAGE)
     * decides whether the gallery loads. A denial requests again at once, unless the system no
     * longer shows the request (denied for good).
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Code 100 is the one used by requestStoragePermissions.
            100-> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Permission granted: load the gallery images
                    Log.e("Permission","Granted")
                    loadGalleryImages()
                } else {
                    // Permission denied: ask again
                    Log.e("Permission","Denied")
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                        requestStoragePermissions()

                }
                return
            }

            else -> {
                // Ignore all other requests.
            }
        }
    }
    /**
     * Looks each id up with findViewById once and then serves it from viewCache. The unchecked
     * cast throws ClassCastException at the call site if T does not match the view's real type.
     */
    private fun <T : View> findCachedView(resId: Int): T {
        if (viewCache == null) viewCache = HashMap()
        var cachedView = viewCache!![resId]
        if (cachedView == null) {
            cachedView = findViewById(resId)
            viewCache!![resId] = cachedView
        }
        return cachedView as T
    }

    /**
     * Adapter with one page per gallery path. Pages are inflated on demand and removed in
     * destroyItem. The page object is the view itself, which is why isViewFromObject compares the
     * two directly.
     */
    inner class ImagePagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return galleryImages.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj as View
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view =
                LayoutInflater.from(this@MainActivity).inflate(R.layout.item_slider, container, false)
            val imageView: ImageView = view.findViewById(R.id.img_slider)
            // Glide decodes the file asynchronously as a center-cropped bitmap, so the page
            // returns before the image appears.
            Glide.with(this@MainActivity)
                .asBitmap()
                .load(galleryImages[position])
                .apply(RequestOptions.centerCropTransform())
                .into(imageView)
            (container as ViewPager).addView(view)
            imageView.setOnClickListener {
                if (!debounceClick()) return@setOnClickListener
                val uri = Uri.fromFile(File(galleryImages[position]))
                val intent = Intent(this@MainActivity, ImageEditActivity::class.java)
                intent.putExtra("image_uri", uri.toString())
                startActivity(intent)}
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (container as ViewPager).removeView(obj as View)
        }
    }
    /**
     * lastClickTime moves only when 1000 ms or more have passed since the stored time. For
     * example, clicks at 5000 and 5600 ms leave it at 5000, and a click at 6100 moves it.
     * Returns false for a click that comes too soon, which its caller then ignores.
     */
    private fun debounceClick(): Boolean {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return false
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    /**
     * All three permissions go in one request under code 100, which onRequestPermissionsResult
     * checks.
     */
    private fun requestStoragePermissions() {
        // Request storage and camera permissions at runtime
        ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ),
                100
        )
    }

    /**
     * Only RESULT_OK results are handled. A cancelled pick or capture does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == selectRequestCode) {
                try {
                    // With no returned Intent the method returns early. A null data URI throws at
                    // !! and is caught below, so the editor does not open.
                    val selectedPictureUri = (data ?: return).data
                    val imagePath = selectedPictureUri!!.toString()

                    val intent = Intent(this@MainActivity, ImageEditActivity::class.java)
                    intent.putExtra("image_uri", imagePath)
                    startActivity(intent)


                } catch (nullPointer: NullPointerException) {
                    nullPointer.printStackTrace()
                }



        }
        else if (resultCode == Activity.RESULT_OK && requestCode == cameraRequestCode) {
            // The camera writes to EXTRA_OUTPUT, so the result is taken from the stored
            // cameraImageUri and not from the returned Intent.
            if (cameraImageUri != null) {
                val imagePath = (cameraImageUri ?: return).toString()
                val intent = Intent(this@MainActivity, ImageEditActivity::class.java)
                intent.putExtra("image_uri", imagePath)
                startActivity(intent)
            }
        }
    }

    /**
     * Back sends the user to the home screen instead of finishing, so this activity stays in its
     * task.
     */
    override fun onBackPressed() {
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
    }

    override fun onClick(v: View) {
        lateinit var intent: Intent
        var browserIntent: Intent

        when (v.id) {

            R.id.btn_select -> {
                if (!debounceClick()) return
                // ACTION_PICK limited to images, shown through a chooser. The picked URI returns
                // under selectRequestCode.
                val galleryIntent = Intent()
                galleryIntent.type = "image/*"
                galleryIntent.action = Intent.ACTION_PICK
                val photoPickerIntent = Intent.createChooser(galleryIntent, "Select Picture")
                startActivityForResult(photoPickerIntent, selectRequestCode)
            }

            R.id.btn_card -> {
                if (!debounceClick()) return
                intent = Intent(this@MainActivity, SecongPage::class.java)
                startActivity(intent)
            }

            R.id.btn_collage -> {
                if (!debounceClick()) return
                intent = Intent(this@MainActivity, SelectImageActivity::class.java)
                startActivity(intent)
            }

            R.id.btn_frameprofil -> {
                if (!debounceClick()) return
                intent = Intent(this@MainActivity, MainFrames::class.java)
                startActivity(intent)
            }

            R.id.btn_camera -> {
                if (!debounceClick()) return
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                // The output file is prepared, and the camera started, only when some app handles
                // ACTION_IMAGE_CAPTURE.
                if (takePictureIntent.resolveActivity(packageManager) != null) {
                    // Create a file to save the image
                    var photoFile: File? = null
                    try {
                        // The name is image_ followed by the current milliseconds and .jpg, inside
                        // DCIM on external storage.
                        val imageFileName = "image_" + System.currentTimeMillis() + ".jpg"
                        val storageDir =
                            Environment.getExternalStorageDirectory().absolutePath + "/DCIM"
                        photoFile = File(storageDir, imageFileName)
                        photoFile.parentFile.mkdirs() // Create the directory if not exists
                        cameraImageUri = Uri.fromFile(photoFile)
                    } catch (ex: Exception) {
                        // Error occurred while creating the file
                    }

                    if (photoFile != null) {
                        // getUriForFile throws IllegalArgumentException if the authority or path
                        // is not configured for FileProvider. The resulting content URI lets the
                        // camera app write into the file.
                        cameraImageUri = FileProvider.getUriForFile(
                            this,
                            "com.ralsaza.asgas.provider",
                            photoFile
                        )
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                        startActivityForResult(takePictureIntent, cameraRequestCode)
                    }
                }
            }

            R.id.share -> {
                if (!debounceClick()) return
                // Any failure to start the share chooser is swallowed silently.
                try {

                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/plain"
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    val sAux = getString(R.string.txt_share)
                    i.putExtra(Intent.EXTRA_TEXT, sAux)
                    startActivity(Intent.createChooser(i, "Share App Via"))
                } catch (e: Exception) {
                }

            }

            R.id.btnrate -> {
                if (!debounceClick()) return
                try {
                    // Opens the store app's page for this package first. If no app handles the
                    // market scheme, the catch falls back to the web page.
                    val uri = Uri.parse("market://details?id=$packageName")
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)

                    // These flags keep the store page out of this task's back stack.
                    goToMarket.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY or
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                    startActivity(goToMarket)

                } catch (e: ActivityNotFoundException) {

                    browserIntent = Intent(
                            Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                    startActivity(browserIntent)

                }

            }

            R.id.moreApp -> {
                if (!debounceClick()) return
                browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data =
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")
                startActivity(browserIntent)
            }

            R.id.privacy -> {
                if (!debounceClick()) return
                // The privacy policy address comes from a string resource.
                val uri = Uri.parse(getString(R.string.privacy_policy_url))
                browserIntent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(browserIntent)
            }


        }

    }
    companion object {
        /**
         * Start value for lastClickTime.
         */
        private const val NONE = 0

    }
}
