/*
 * Runs the photo editor. onCreate decodes the "image_uri" picture to fit the screen, shows it in
 * img_main, and wires the tool, preset, blend and overlay lists, the adjust options, the sliders
 * and the buttons. Adjust and blend results are rendered from getCurrentBitmap. Its baseBitmap is
 * replaced by the shown picture only when selectedTool has changed since the last call, so edits
 * within one tool replace each other while edits across tools build up. save hides the controls of
 * StickerView2 layers in frame_layout, draws the frame to a PNG and opens MyCreationActivity. Back
 * opens an exit dialog instead of leaving.
 */
package com.ralsaza.asgas

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.editor.DialogCancelListener
import app.editor.FilterAdjuster
import app.editor.FontSelectListener
import app.editor.PresetClickListener
import app.editor.ResourceApplyListener
import app.editor.StickerAddListener
import app.editor.StickerPickerListener
import app.editor.TextAddClickListener
import app.editor.TextColorListener
import app.editor.ToolTabListener
import app.editor.ads.AdHelper
import app.editor.filter.AdjustFilter
import app.editor.filter.BlendFilter
import app.editor.sticker.StickerView2
import app.photo.editor.adapter.ColorAdapter
import app.photo.editor.adapter.FontAdapter
import app.photo.editor.adapter.StickerAdapter
import app.photo.editor.adapter.StickerCategoryAdapter
import com.isseiaoki.simplecropview.CropImageView
import j.a.a.a.a.a as GpuImage
import j.a.a.a.a.c as SetFilter
import j.a.a.a.a.d as ImageFilter
import kotlin.jvm.internal.Ref
import unnamed.ImageEditDialogListener

import java.io.File
import java.io.FileOutputStream

/**
 * The photo editor: six tools edit the picture named by the "image_uri" extra, stickers and text
 * go on top, and Save writes it all as a PNG in the app folder.
 */
class ImageEditActivity : AppCompatActivity() {

    private var viewCache: HashMap<Int, View>? = null
    /** The picture as it was when the tool baseTool was opened. */
    private lateinit var baseBitmap: Bitmap
    /**
     * The tool that baseBitmap belongs to. It starts equal to selectedTool, so the first
     * getCurrentBitmap returns the loaded picture unchanged.
     */
    private var baseTool = 1
    private var selectedAdjust = 0
    private val overlays = arrayOf(R.drawable.edit_overlay_1, R.drawable.edit_overlay_2, R.drawable.edit_overlay_3)

    /**
     * Index into TOOL_NAMES of the highlighted tool, where 1 is Filter. Changing it makes the next
     * getCurrentBitmap adopt the shown picture as the new base.
     */
    @JvmField var selectedTool = 1
    @JvmField var selectedBlendMode = 0
    @JvmField var selectedOverlay = 0
    @JvmField var useCustomOverlay = false
    /**
     * Kept in BLEND_NAMES order, so a position in the blend list maps straight to its BlendFilter
     * mode.
     */
    @JvmField val blendFilterTypes = intArrayOf(BlendFilter.MULTIPLY, BlendFilter.SCREEN, BlendFilter.OVERLAY,
            BlendFilter.DARKEN, BlendFilter.LIGHTEN, BlendFilter.DIFFERENCE)
    /**
     * AdjustFilter(it) gives kinds 0 to 3, which are BRIGHTNESS, CONTRAST, SATURATION and
     * SHARPNESS in the same order as ADJUST_NAMES. An option's index therefore names both its
     * label and its filter.
     */
    @JvmField val adjustFilters = Array(ADJUST_NAMES.size) { AdjustFilter(it) }
    /**
     * Stays null until an adjust option is picked, so the adjust slider does nothing before then.
     */
    @JvmField var filterAdjuster: FilterAdjuster? = null
    /**
     * The picture the HSL sliders work on. While it is null, moving those sliders leaves the
     * picture alone.
     */
    @JvmField var hslSourceBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_image_edit)
        val metrics = resources.displayMetrics
        // The extra must be present and decodable, because Uri.parse rejects null and a decoding
        // IOException escapes onCreate. The picture is scaled up or down to fit inside the
        // screen's pixel size.
        baseBitmap = AdHelper.loadScaledBitmap(this, Uri.parse(intent.getStringExtra("image_uri")),
                metrics.widthPixels, metrics.heightPixels)
        view<ImageView>(R.id.img_main).setImageBitmap(baseBitmap)

        horizontal(view(R.id.list_tools), ToolAdapter(this))
        horizontal(view(R.id.list_presets), PresetAdapter(this, PRESETS))
        horizontal(view(R.id.list_blend), BlendModeAdapter(this, overlays))
        horizontal(view(R.id.list_options), OverlayAdapter())
        val options = view<LinearLayout>(R.id.ll_adjust_options)
        // Each option's index i is both its child position in ll_adjust_options and its
        // adjustFilters index, which the highlight loop in selectAdjustOption relies on.
        ADJUST_NAMES.forEachIndexed { i, name ->
            val option = TextView(this)
            option.text = name
            option.setPadding(24, 16, 24, 16)
            option.setOnClickListener { selectAdjustOption(i) }
            options.addView(option)
        }

        // Re-renders from the base picture on every change, so moving the slider back restores the
        // earlier look rather than stacking adjustments.
        onSeek(R.id.seekbar_adjust1) {
            filterAdjuster?.let {
                it.adjust(view<SeekBar>(R.id.seekbar_adjust1).progress)
                showAdjusted()
            }
        }
        // Any of the three sliders triggers a redraw using the current values of all three.
        for (id in intArrayOf(R.id.seekbar_hue, R.id.seekbar_saturation, R.id.seekbar_brightness)) {
            onSeek(id) {
                if (hslSourceBitmap != null) applyHsl(view<SeekBar>(R.id.seekbar_hue).progress,
                        view<SeekBar>(R.id.seekbar_saturation).progress, view<SeekBar>(R.id.seekbar_brightness).progress)
            }
        }

        view<View>(R.id.btn_back).setOnClickListener { onBackPressed() }
        view<View>(R.id.btn_save).setOnClickListener { save() }
        view<View>(R.id.btn_crop_apply).setOnClickListener {
            // Cropping replaces baseBitmap directly without changing baseTool, so later edits in
            // the current tool start from the cropped picture.
            baseBitmap = view<CropImageView>(R.id.cropImageView).croppedBitmap
            view<CropImageView>(R.id.cropImageView).setImageBitmap(baseBitmap)
            view<ImageView>(R.id.img_main).setImageBitmap(baseBitmap)
        }
        view<View>(R.id.btn_overlays).setOnClickListener { view<View>(R.id.list_options).visibility = View.VISIBLE }
        view<View>(R.id.btn_overlay_gallery).setOnClickListener {
            // The picked image arrives in onActivityResult under PICK_OVERLAY.
            startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), PICK_OVERLAY)
        }
        view<View>(R.id.btn_add_sticker).setOnClickListener { showStickerDialog() }
        view<View>(R.id.btn_add_text).setOnClickListener { showTextDialog() }
    }

    /** Looks each id up once, as MainActivity.findCachedView does. */
    fun `_$_findCachedViewById`(id: Int): View {
        // The map is created on the first lookup. getOrPut runs findViewById only for ids not yet
        // stored.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return cache.getOrPut(id) { findViewById(id) }
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> view(id: Int): T = `_$_findCachedViewById`(id) as T

    /**
     * The picture as edited so far. Within one tool it stays the picture as it was when the tool
     * opened; the first call after another tool opens takes over the picture shown, so edits stack.
     */
    fun getCurrentBitmap(): Bitmap {
        // For example, after previewing brightness under Adjust and then switching tools, the next
        // call takes the brightened picture from img_main as the base. img_main must hold a
        // BitmapDrawable, which setImageBitmap provides.
        if (baseTool != selectedTool) {
            baseBitmap = (view<ImageView>(R.id.img_main).drawable as BitmapDrawable).bitmap
            baseTool = selectedTool
        }
        return baseBitmap
    }

    /** Shows the current bitmap through adjust filter i, at the slider's strength. */
    fun selectAdjustOption(i: Int) {
        selectedAdjust = i
        filterAdjuster = FilterAdjuster(adjustFilters[i])
        // The new filter takes the slider's current position at once, so switching options keeps
        // the chosen strength.
        filterAdjuster!!.adjust(view<SeekBar>(R.id.seekbar_adjust1).progress)
        val options = view<LinearLayout>(R.id.ll_adjust_options)
        // Passing 0 clears the background of every option except the chosen one.
        for (k in 0 until options.childCount) options.getChildAt(k).setBackgroundColor(if (k == i) HIGHLIGHT else 0)
        showAdjusted()
    }

    private fun showAdjusted() {
        view<ImageView>(R.id.img_main).setImageBitmap(render(getCurrentBitmap(), adjustFilters[selectedAdjust]))
    }

    /**
     * Hands the bitmap and filter to GpuImage and returns the bitmap produced by its a() call.
     * showAdjusted calls this on the main thread, and BlendTask calls it on a worker thread.
     */
    private fun render(source: Bitmap, filter: ImageFilter): Bitmap {
        val gpuImage = GpuImage(this)
        gpuImage.c(source)
        gpuImage.b = filter
        gpuImage.a_4.d(SetFilter(gpuImage.a_4, gpuImage.b))
        return gpuImage.a()
    }

    /** Shows hslSourceBitmap with its hue turned by hue - 180 degrees and saturation and value scaled by percent. */
    fun applyHsl(hue: Int, saturation: Int, brightness: Int) {
        val source = hslSourceBitmap!!
        val w = source.width
        val h = source.height
        val px = IntArray(w * h)
        source.getPixels(px, 0, w, 0, 0, w, h)
        val hsv = FloatArray(3)
        for (i in px.indices) {
            Color.colorToHSV(px[i], hsv)
            // Progress 180 adds 360 and so leaves the hue as it was, while progress 0 turns a 30
            // degree hue into 210.
            hsv[0] = (hsv[0] + hue + 180) % 360
            // Progress 100 keeps the value, and 150 turns 0.6 into 0.9. The result is capped at 1.
            hsv[1] = minOf(1f, hsv[1] * saturation / 100)
            hsv[2] = minOf(1f, hsv[2] * brightness / 100)
            // The pixel's own alpha is passed back, since colorToHSV drops it.
            px[i] = Color.HSVToColor(Color.alpha(px[i]), hsv)
        }
        view<ImageView>(R.id.img_main).setImageBitmap(Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888))
    }

    private fun horizontal(list: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
    }

    private fun onSeek(id: Int, action: () -> Unit) {
        view<SeekBar>(id).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Also fires for programmatic changes, because fromUser is ignored.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = action()
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun showStickerDialog() {
        // The dialog, list and adapter sit in Ref.ObjectRef holders, so the listeners built here
        // share the same slots as this method.
        val dialogRef = Ref.ObjectRef<Dialog>()
        val stickerListRef = Ref.ObjectRef<RecyclerView>()
        val stickerAdapterRef = Ref.ObjectRef<StickerAdapter>()
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.edit_dialog_sticker)
        dialogRef.element = dialog
        stickerListRef.element = dialog.findViewById(R.id.list_sticker)
        // The sticker list opens on category 0, and its stickerListener is set before the list is
        // shown.
        stickerAdapterRef.element = StickerAdapter(this, 0)
        stickerAdapterRef.element.stickerListener = StickerAddListener(this, dialogRef)
        horizontal(stickerListRef.element, stickerAdapterRef.element)
        horizontal(dialog.findViewById(R.id.list_category),
                StickerCategoryAdapter(this, StickerPickerListener(this, stickerAdapterRef, stickerListRef, dialogRef)))
        dialog.show()
    }

    private fun showTextDialog() {
        val dialogRef = Ref.ObjectRef<Dialog>()
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.edit_dialog_text)
        dialogRef.element = dialog
        val text = dialog.findViewById<EditText>(R.id.edit_text_input)
        // Each asset name gets the "fonts/" prefix, because FontAdapter loads typefaces by a path
        // relative to the assets root.
        val fonts = assets.list("fonts")!!.map { "fonts/$it" }.toTypedArray()
        horizontal(dialog.findViewById(R.id.list_font), FontAdapter(this, fonts, FontSelectListener(this, text)))
        horizontal(dialog.findViewById(R.id.list_color), ColorAdapter(this, TEXT_COLORS, TextColorListener(text)))
        dialog.findViewById<View>(R.id.btn_text_add).setOnClickListener(TextAddClickListener(this, text, dialogRef))
        dialog.findViewById<View>(R.id.btn_text_cancel).setOnClickListener(DialogCancelListener(dialog))
        dialog.show()
    }

    /** Writes frame_layout (picture, stickers and text) as a PNG in the app folder and lists the saved work. */
    private fun save() {
        val frame = view<FrameLayout>(R.id.frame_layout)
        // Controls are hidden before drawing and shown again afterwards, so the saved PNG has no
        // delete or flip buttons.
        showLayerControls(frame, false)
        // frame_layout must already be laid out, because a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
        frame.draw(Canvas(bitmap))
        showLayerControls(frame, true)
        // app_folder is appended as it is to the storage root, so it must begin with a path
        // separator.
        val folder = File(Environment.getExternalStorageDirectory().toString() + getString(R.string.app_folder))
        folder.mkdirs()
        // The current time in milliseconds keeps file names apart. use closes the stream even if
        // compress fails.
        FileOutputStream(File(folder, getString(R.string.app_file) + System.currentTimeMillis() + ".png")).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        startActivity(Intent(this, MyCreationActivity::class.java))
    }

    private fun showLayerControls(frame: FrameLayout, visible: Boolean) {
        // Only direct children that are StickerView2 are touched. as? skips every other child.
        for (i in 0 until frame.childCount) (frame.getChildAt(i) as? StickerView2)?.setControlsVisible(visible)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or one that returns no data leaves the current overlay choice
        // unchanged.
        if (requestCode == PICK_OVERLAY && resultCode == Activity.RESULT_OK && data?.data != null) {
            val metrics = resources.displayMetrics
            // The overlay is scaled to fit the screen like the main picture. It is kept in the
            // companion, so it outlives this activity instance.
            customOverlay = AdHelper.loadScaledBitmap(this, data.data, metrics.widthPixels, metrics.heightPixels)
            useCustomOverlay = true
        }
    }

    override fun onBackPressed() {
        // super is never called, so pressing back never finishes the screen by itself. Each
        // button's listener is given the dialog.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.edit_dialog_exit)
        dialog.findViewById<View>(R.id.btn_exit).setOnClickListener(ImageEditDialogListener(0, this, dialog))
        dialog.findViewById<View>(R.id.btn_other_app).setOnClickListener(ImageEditDialogListener(1, this, dialog))
        dialog.findViewById<View>(R.id.btn_stay).setOnClickListener(DialogCancelListener(dialog))
        dialog.show()
    }

    /** A list cell: a word, an optional icon above it, highlighted when selected. */
    class Cell(parent: ViewGroup) : RecyclerView.ViewHolder(TextView(parent.context)) {
        /**
         * Every property is set on each bind because RecyclerView reuses cells. Icon 0 clears the
         * drawable and colour 0 clears the highlight.
         */
        fun bind(text: String, icon: Int, selected: Boolean, click: View.OnClickListener) {
            val cell = itemView as TextView
            cell.text = text
            cell.setPadding(24, 12, 24, 12)
            cell.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
            cell.setBackgroundColor(if (selected) HIGHLIGHT else 0)
            cell.setOnClickListener(click)
        }
    }

    class ToolAdapter(@JvmField val activity: ImageEditActivity) : RecyclerView.Adapter<Cell>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Cell(parent)
        override fun getItemCount() = TOOL_NAMES.size
        /**
         * Highlights the cell whose position equals activity.selectedTool. Clicks go to a
         * ToolTabListener given this adapter and the position.
         */
        override fun onBindViewHolder(holder: Cell, position: Int) =
                holder.bind(TOOL_NAMES[position], TOOL_ICONS[position], position == activity.selectedTool, ToolTabListener(this, position))
    }

    /**
     * Per-channel multipliers. Warm, for example, is 1.2 for red, 1 for green and 0.8 for blue.
     */
    class Preset(@JvmField val name: String, @JvmField val red: Float, @JvmField val green: Float,
                 @JvmField val blue: Float, @JvmField val alpha: Float)

    class PresetAdapter(@JvmField val activity: ImageEditActivity, @JvmField val presets: Array<Preset>) : RecyclerView.Adapter<Cell>() {
        /**
         * Starts at 0, the Original preset, where every factor is 1.
         */
        @JvmField var selectedPosition = 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Cell(parent)
        override fun getItemCount() = presets.size
        override fun onBindViewHolder(holder: Cell, position: Int) =
                holder.bind(presets[position].name, 0, position == selectedPosition, PresetClickListener(this, position))
    }

    class BlendModeAdapter(@JvmField val activity: ImageEditActivity, @JvmField val overlayResIds: Array<Int>) : RecyclerView.Adapter<Cell>() {
        @JvmField var selectedPosition = 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Cell(parent)
        override fun getItemCount() = BLEND_NAMES.size
        override fun onBindViewHolder(holder: Cell, position: Int) =
                holder.bind(BLEND_NAMES[position], 0, position == selectedPosition, ResourceApplyListener(this, position))
    }

    /** The built-in overlays (list_options); picking one drops the gallery overlay. */
    private inner class OverlayAdapter : RecyclerView.Adapter<Cell>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Cell(parent)
        override fun getItemCount() = overlays.size
        override fun onBindViewHolder(holder: Cell, position: Int) =
                holder.bind("${position + 1}", overlays[position], !useCustomOverlay && position == selectedOverlay) {
                    // notifyDataSetChanged below rebinds every cell, so only the newly picked one
                    // stays highlighted, and the list hides itself again.
                    selectedOverlay = position
                    useCustomOverlay = false
                    view<View>(R.id.list_options).visibility = View.GONE
                    notifyDataSetChanged()
                }
    }

    /** Scales each pixel's red, green and blue by the three factors given to execute. */
    class ColorFilterTask(private val bitmap: Bitmap, private val imageView: ImageView) : AsyncTask<Float, Void, Bitmap>() {
        /**
         * execute must be given at least three non-null factors, for red, green and blue. Fewer
         * fail in the background.
         */
        override fun doInBackground(vararg factors: Float?): Bitmap {
            val w = bitmap.width
            val h = bitmap.height
            val px = IntArray(w * h)
            bitmap.getPixels(px, 0, w, 0, 0, w, h)
            for (i in px.indices) {
                val p = px[i]
                px[i] = Color.argb(Color.alpha(p), scale(Color.red(p), factors[0]!!),
                        scale(Color.green(p), factors[1]!!), scale(Color.blue(p), factors[2]!!))
            }
            return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888)
        }

        /**
         * Rounds and caps at 255, so red 220 with factor 1.2 gives 264, stored as 255.
         */
        private fun scale(channel: Int, factor: Float) = minOf(255, Math.round(channel * factor))

        override fun onPostExecute(result: Bitmap) = imageView.setImageBitmap(result)
    }

    /** Blends the gallery overlay given to execute over the current bitmap with the selected blend mode. */
    inner class BlendTask : AsyncTask<Bitmap, Void, Bitmap>() {
        /**
         * Both values are read when the task is constructed on the calling thread.
         * getCurrentBitmap therefore touches img_main there and not on the worker thread.
         */
        private val source = getCurrentBitmap()
        private val type = blendFilterTypes[selectedBlendMode]

        /**
         * Needs a non-null overlay as the first argument.
         */
        override fun doInBackground(vararg overlay: Bitmap?): Bitmap =
                render(source, createBlendFilter(this@ImageEditActivity, type, overlay[0]!!))

        override fun onPostExecute(result: Bitmap) = view<ImageView>(R.id.img_main).setImageBitmap(result)
    }

    companion object {
        @JvmField var presetRed = 1f
        @JvmField var presetGreen = 1f
        @JvmField var presetBlue = 1f
        @JvmField var presetAlpha = 1f
        /** The overlay photo picked from the gallery. */
        @JvmStatic var customOverlay: Bitmap? = null

        @JvmStatic
        fun createBlendFilter(context: Context, type: Int, overlay: Bitmap): ImageFilter = BlendFilter(type, overlay)

        private const val PICK_OVERLAY = 7
        /**
         * ARGB colour used as the background of selected cells and of the chosen adjust option.
         */
        private const val HIGHLIGHT = 0x6633B5E5
        private val TOOL_NAMES = arrayOf("Crop", "Filter", "Effect", "Adjust", "HSL", "Layers")
        private val TOOL_ICONS = intArrayOf(R.drawable.edit_ic_crop, R.drawable.edit_ic_filter, R.drawable.edit_ic_effect,
                R.drawable.edit_ic_adjust, R.drawable.edit_ic_hsl, R.drawable.edit_ic_layers)
        private val BLEND_NAMES = arrayOf("Multiply", "Screen", "Overlay", "Darken", "Lighten", "Difference")
        private val ADJUST_NAMES = arrayOf("Brightness", "Contrast", "Saturation", "Sharpness")
        private val TEXT_COLORS = arrayOf("#FFFFFF", "#000000", "#E53935", "#1E88E5", "#43A047", "#FDD835")
        private val PRESETS = arrayOf(Preset("Original", 1f, 1f, 1f, 1f), Preset("Warm", 1.2f, 1f, 0.8f, 1f),
                Preset("Cool", 0.8f, 1f, 1.2f, 1f), Preset("Rose", 1.3f, 0.9f, 1f, 1f),
                Preset("Lime", 0.9f, 1.3f, 0.9f, 1f), Preset("Dim", 0.6f, 0.6f, 0.6f, 1f))
    }
}
