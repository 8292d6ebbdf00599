/*
 * Lets the user set a photo, handed in through the static sourceBitmap, under a frame overlay
 * chosen from a horizontal list, then saves the composed square as a PNG. onCreate copies the
 * source, sizes the preview square to the display, fills the frame lists and wires the tabs and
 * the save and back buttons. If sourceBitmap is null it finishes at once. The frame listener and
 * the initial selection both read drawable ids from effectItems by the index held in
 * selectedStyle, so effectItems must be at least as long as styleItems, in the same order.
 * SaveImageTask snapshots rel_pix on the UI thread, writes the file and gallery row in the
 * background, and first removes the previous save recorded in lastSavedName and lastSavedUri.
 */
package com.ralsaza.frame;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsaza.asgas.R;
import com.google.android.material.tabs.TabLayout;

import app.editor.ads.AdHelper;
import app.effects.AppConfig;
import app.effects.EffectFrameActivity;
import app.effects.EffectItem;
import app.effects.NoOpClickListener;
import app.effects.PixLabActivityHolder;
import app.effects.PixLabFilterLoader;
import app.effects.PixLabProgressListener;
import app.effects.PixLabShareListener;
import app.effects.adapter.FilterAdapter;
import app.effects.adapter.OptionAdapter;
import app.effects.crash.CrashHandler;
import app.effects.share.ShareEvents;
import app.effects.listener.OnStyleSelectedListener;
import com.ralsaza.asgas.multitouch.MultiTouchHandler;
import i.d.a.g.c;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PixLabActivity2 extends EffectFrameActivity implements View.OnClickListener {
    /**
     * Input image set by the caller before the activity starts; being static, it outlives any one
     * instance and is only read here, never cleared after use.
     */
    public static Bitmap sourceBitmap;
    public ArrayList<EffectItem> styleItems;
    public ImageView mainFrame;
    public ArrayList<EffectItem> effectItems;
    /**
     * Three mutable ARGB_8888 copies made in onCreate, so later edits never touch sourceBitmap
     * itself.
     */
    public Bitmap originalBitmap;
    public Bitmap workingBitmap;
    public Bitmap filterBitmap;
    public RecyclerView recyclerPIXStyle;
    public RecyclerView recyclerForegroundFilter;
    public ImageView ivMov;
    public int screenWidth;
    /**
     * Index into both styleItems and effectItems; starts from the "Style" extra and changes when a
     * frame is tapped.
     */
    public int selectedStyle = 0;
    /**
     * Gallery row and file name of the most recent save; the next save deletes both before writing
     * its own file.
     */
    public Uri lastSavedUri;
    public String lastSavedName;
    public RelativeLayout rel_pix;
    public LinearLayout linThirdDivisionOption;
    public FilterAdapter effectAdapter;
    public TabLayout tabs;
    /**
     * Last of tabs 0 to 2 that was shown; the position-3 branch uses it to switch the tab strip
     * back.
     */
    public int selectedTab = 0;

    static {
        // Runs once, when the class is first loaded, so the native library is present before any
        // instance is created.
        System.loadLibrary("NativeImageProcessor");
        sourceBitmap = null;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pix_tool2);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in pixels, used later to scale the preview bitmap to a square of this side.
        screenWidth = displayMetrics.widthPixels;

        ((TextView) findViewById(R.id.fram)).setText(getResources().getString(R.string.frame));


        if (!AppConfig.showAds) {

            findViewById(R.id.adsContainer).setVisibility(View.GONE);
        }


        styleItems = new ArrayList<>();
        effectItems = new ArrayList<>();
        recyclerPIXStyle = findViewById(R.id.recyclerPIXStyle);
        recyclerForegroundFilter = findViewById(R.id.recyclerForegroundFilter);
        tabs = findViewById(R.id.tabs);

        ivMov = findViewById(R.id.iv_mov);
        mainFrame = findViewById(R.id.main_frame);
        // Touch gestures on the photo layer go to MultiTouchHandler; the frame in mainFrame has no
        // touch listener.
        ivMov.setOnTouchListener(new MultiTouchHandler());


        linThirdDivisionOption = findViewById(R.id.linThirdDivisionOption);
        rel_pix = findViewById(R.id.rel_pix);
        linThirdDivisionOption.setVisibility(View.GONE);


        AppCompatImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        ImageView saveBtn = findViewById(R.id.iv_save);


        AppCompatImageView ivCheckMark = findViewById(R.id.ivCheckMark);
        ivCheckMark.setOnClickListener(this);


        View view1 = LayoutInflater.from(this).inflate(R.layout.custom_pix_tab, null);
        TextView textView1 = view1.findViewById(R.id.text);
        ImageView imageView1 = view1.findViewById(R.id.image);
        textView1.setText(getString(R.string.frame));
        imageView1.setImageResource(R.drawable.ic_module);
        this.tabs.addTab(this.tabs.newTab().setCustomView(view1));



        View view2 = LayoutInflater.from(this).inflate(R.layout.custom_pix_tab, null);
        TextView textView2 = view2.findViewById(R.id.text);
        ImageView imageView2 = view2.findViewById(R.id.image);
        textView2.setText(getString(R.string.filter));
        imageView2.setImageResource(R.drawable.ic_rgb);
        this.tabs.addTab(this.tabs.newTab().setCustomView(view2));

        this.tabs.getTabAt(0);
        // Defaults to 0 when the extra is absent; this value indexes effectItems unchecked further
        // down.
        selectedStyle = getIntent().getIntExtra("Style", 0);
        if (getIntent() != null) {
            if (getIntent() != null && getIntent().hasExtra("FromMain")) {
                // The lists are filled only when FromMain matches the gallery string, ignoring
                // case; otherwise both stay empty.
                if (getIntent().getStringExtra("FromMain").equalsIgnoreCase(getString(R.string.gallery))) {
                    List<EffectItem> styleList = new ArrayList<>();
                    // Looks up drawables effectpro_1 to effectpro_41 by name, giving 41 entries;
                    // getIdentifier yields 0 for a name with no resource.
                    for (int i = 1; i <= 41; i++) {
                        EffectItem item = new EffectItem();
                        item.drawableId = getResources().getIdentifier(
                                "effectpro_" + i, "drawable", getPackageName());
                        styleList.add(item);
                    }
                    styleItems = (ArrayList<EffectItem>) styleList;

                    List<EffectItem> maskList = new ArrayList<>();
                    // Built the same way as styleList, so position n in the style adapter maps to
                    // the same drawable here.
                    for (int i = 1; i <= 41; i++) {
                        EffectItem item = new EffectItem();
                        item.drawableId = getResources().getIdentifier(
                                "effectpro_" + i, "drawable", getPackageName());
                        maskList.add(item);
                    }
                    effectItems = (ArrayList<EffectItem>) maskList;
                }
            }
        }

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;

        RelativeLayout.LayoutParams rlParams =
                new RelativeLayout.LayoutParams(width, width);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rel_pix.setLayoutParams(rlParams);

        if (sourceBitmap != null) {

            // Store copies
            originalBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            workingBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            filterBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);


            recyclerPIXStyle.setLayoutManager(
                    new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerForegroundFilter.setLayoutManager(
                    new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // Prepare filter thumbnails on a background thread
            Bitmap thumb = ThumbnailUtils.extractThumbnail(sourceBitmap, 128, 128);

            new Thread(new PixLabFilterLoader(this, thumb)).start();

            OptionAdapter styleAdapter = new OptionAdapter(
                    this, styleItems, new OnStyleSelectedListener() {
                @Override
                public void onStyleSelected(int position) {
                    // Tapping the frame already shown does nothing; otherwise the index is stored
                    // and the matching drawable is set on mainFrame.
                    if (selectedStyle != position) {
                        selectedStyle = position;
                        EffectItem selected = effectItems.get(position);
                        mainFrame.setImageResource(selected.drawableId);
                    }
                }
            });
            recyclerPIXStyle.setAdapter(styleAdapter);
            // The adapter is told which row starts selected, and the list scrolls there, so the
            // highlighted frame matches the one shown.
            styleAdapter.selectedPosition = selectedStyle;
            styleAdapter.notifyItemChanged(styleAdapter.selectedPosition);
            styleAdapter.notifyItemChanged(styleAdapter.selectedPosition);
            recyclerPIXStyle.scrollToPosition(selectedStyle);


            saveBtn.setOnClickListener(
                    view -> new SaveImageTask().execute());
            findViewById(R.id.iv_back).setOnClickListener(
                    v -> onBackPressed());

            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Position 0 shows the frame list, 1 the filter list, and 2 hides both;
                    // selectedTab records which one was chosen.
                    if (tab.getPosition() == 0) {

                        selectedTab = 0;

                        recyclerPIXStyle.setVisibility(View.VISIBLE);
                        recyclerForegroundFilter.setVisibility(View.GONE);
                    } else if (tab.getPosition() == 1) {

                        selectedTab = 1;

                        recyclerPIXStyle.setVisibility(View.GONE);
                        recyclerForegroundFilter.setVisibility(View.VISIBLE);
                    } else if (tab.getPosition() == 2) {

                        selectedTab = 2;

                        recyclerPIXStyle.setVisibility(View.GONE);
                        recyclerForegroundFilter.setVisibility(View.GONE);
                    } else if (tab.getPosition() == 3) {

                        // Switches the strip back to the tab stored in selectedTab before the
                        // dialog opens, so the tab strip stays on that tab.
                        tabs.getTabAt(selectedTab).select();

                        c colorPicker = new c(PixLabActivity2.this);
                        colorPicker.a.setTitle("Choose color");
                        colorPicker.h[0] = -726683729;
                        colorPicker.c.setRenderer(AdHelper.createRenderer(i.d.a.c.b.FLOWER));
                        colorPicker.c.setDensity(12);
                        colorPicker.c.r.add(new PixLabProgressListener(PixLabActivity2.this));
                        colorPicker.a.setPositiveButton(getString(R.string.txt_ok),
                                new i.d.a.g.b(colorPicker, new PixLabActivityHolder(PixLabActivity2.this)));
                        colorPicker.a.setNegativeButton(getString(R.string.txt_cancel),
                                new NoOpClickListener(PixLabActivity2.this));

                        // Apply the initial color, then attach lightness and alpha sliders
                        Context context = colorPicker.a.getContext();
                        i.d.a.c pickerView = colorPicker.c;
                        Integer[] initialColors = colorPicker.h;
                        // Picks which of the initial colors the picker starts on. A null entry
                        // falls back to opaque white.
                        int startIndex = colorPicker.c(initialColors);
                        pickerView.i_3 = initialColors;
                        pickerView.j = startIndex;
                        Integer startColor = initialColors[startIndex];
                        pickerView.c(startColor == null ? Color.WHITE : startColor, true);
                        colorPicker.c.setShowBorder(true);

                        // The sliders fill the width. The height comes from the slider height
                        // dimension.
                        LinearLayout.LayoutParams lightnessParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                c.a(context, R.dimen.default_slider_height));
                        (colorPicker.d = new i.d.a.i.c(context)).setLayoutParams(lightnessParams);
                        colorPicker.b.addView(colorPicker.d);
                        colorPicker.c.setLightnessSlider(colorPicker.d);
                        colorPicker.d.setColor(colorPicker.b(colorPicker.h));
                        colorPicker.d.setShowBorder(true);

                        LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                c.a(context, R.dimen.default_slider_height));
                        (colorPicker.e = new i.d.a.i.b(context)).setLayoutParams(alphaParams);
                        colorPicker.b.addView(colorPicker.e);
                        colorPicker.c.setAlphaSlider(colorPicker.e);
                        colorPicker.e.setColor(colorPicker.b(colorPicker.h));
                        colorPicker.e.setShowBorder(true);

                        colorPicker.a.create().show();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });


            // Scrolls again after setup and shows the starting frame from effectItems at
            // selectedStyle.
            recyclerPIXStyle.getLayoutManager().scrollToPosition(selectedStyle);

            EffectItem selectedDrawable = effectItems.get(selectedStyle);
            mainFrame.setImageResource(selectedDrawable.drawableId);



            // Scaled from workingBitmap, so the shown photo is square at screenWidth even when the
            // source is not square.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(workingBitmap, screenWidth, screenWidth, true);
            ivMov.setImageBitmap(scaledBitmap);

        } else {
            // Without a source bitmap there is nothing to edit, so the activity closes.
            finish();
        }
    }


    /**
     * Registers an already written PNG with the media store by its absolute path and the current
     * time; returns the new row's uri, or null if the insert yields none.
     */
    public Uri insertImage(String absolutePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATA, absolutePath);
        return getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * The three steps run in order: onPreExecute on the UI thread, doInBackground on a worker, and
     * onPostExecute back on the UI thread with the background result.
     */
    public class SaveImageTask extends AsyncTask {
        public final PixLabActivity2 outer = PixLabActivity2.this;
        public Bitmap bmp;

        SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // rel_pix is drawn here, on the UI thread, and must already be laid out. A zero width
            // or height makes createBitmap throw.
            bmp = Bitmap.createBitmap(rel_pix.getWidth(),
                    rel_pix.getHeight(), Bitmap.Config.ARGB_8888);
            // Draws the whole rel_pix tree, photo and frame overlay together, into bmp, which the
            // background step then compresses.
            rel_pix.draw(new Canvas(bmp));
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The target folder is the external storage root plus the app_folder string; mkdirs
            // creates any missing parents.
            File folder = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.app_folder));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Name is app_file plus the current time in milliseconds plus ".png", so two saves in
            // different milliseconds never share a name.
            String fileName = getString(R.string.app_file) + System.currentTimeMillis() + ".png";
            File file = new File(folder, fileName);
            // Clears the previous save first: its file, and, if one was recorded, its media store
            // row.
            if (lastSavedName != null) {
                File oldFile = new File(folder, lastSavedName);
                if (oldFile.exists()) {
                    oldFile.delete();
                    // Its gallery row goes with it.
                    if (lastSavedUri != null) {
                        getContentResolver().delete(lastSavedUri, null, null);
                    }
                }
            }
            // Set before writing, so on the next save the file named here is the one removed,
            // whether or not this write succeeded.
            lastSavedName = fileName;
            try {
                // Quality 100 is ignored for PNG, which is lossless; try-with-resources closes the
                // stream even when compress fails.
                try (FileOutputStream fileOut = new FileOutputStream(file)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOut);
                    fileOut.flush();
                }
                Uri uri = insertImage(file.getAbsolutePath());
                // The stored uri is replaced only when the insert returns one, so a null result
                // keeps the earlier uri.
                if (uri != null) {
                    lastSavedUri = uri;
                }
                // Asks the media scanner to index the new file as image/png; no completion
                // callback is passed.
                MediaScannerConnection.scanFile(PixLabActivity2.this, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
                return null;
            } catch (Exception e) {
                // Any failure is returned rather than thrown, so onPostExecute can report it on
                // the UI thread.
                return e;
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // The result is either null for success or the exception caught in doInBackground.
            Exception ex = (Exception) result;
            super.onPostExecute(ex);
            if (ex == null) {
                // On success an ad may be shown before PixLabShareListener continues to sharing;
                // on failure the exception text is shown as a toast.
                AdHelper.showAdThen(PixLabActivity2.this, ShareEvents.ATTR_ON_SHARE_SCREEN, new PixLabShareListener(this));
            } else {
                Toast.makeText(PixLabActivity2.this, ex.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {



        switch (view.getId()) {

            case R.id.ivCheckMark:
                linThirdDivisionOption.getVisibility();
                break;

            case R.id.ivClose:
                linThirdDivisionOption.getVisibility();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the views' image references before destruction so their bitmaps are no longer held
        // by the view tree.
        this.mainFrame.setImageBitmap(null);
        this.ivMov.setImageBitmap(null);
        System.gc();
        super.onDestroy();
    }
}
