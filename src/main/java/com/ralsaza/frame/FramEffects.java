/*
 * Composes the photo held in sourceBitmap with a chosen frame drawable and saves the result as a
 * PNG. onCreate needs sourceBitmap set before launch and finishes otherwise. It makes three
 * mutable copies, fills the frame and filter lists, starts a loader thread on a 128x128 thumbnail
 * and wires an OptionAdapter whose selection sets main_frame's drawable from filterList. A posted
 * runnable later sizes rel_pix to the photo's shape fitted inside main_frame. The save button runs
 * SaveImageTask, which draws rel_pix on the UI thread, writes the file and MediaStore row in the
 * background, and removes this screen's previous save.
 */
package com.ralsaza.frame;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsaza.asgas.R;
import com.ralsaza.frame.custom.CustomTextView;
import com.google.android.material.tabs.TabLayout;

import app.editor.ads.AdHelper;
import app.effects.AppConfig;
import app.effects.EffectFrameActivity;
import app.effects.EffectItem;
import app.effects.FramEffectsLoader;
import app.effects.FramEffectsShareListener;
import app.effects.adapter.FilterAdapter;
import app.effects.adapter.OptionAdapter;
import app.effects.share.ShareEvents;
import app.effects.listener.OnStyleSelectedListener;
import com.ralsaza.asgas.multitouch.MultiTouchHandler;
import app.effects.crash.CrashHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class FramEffects extends EffectFrameActivity implements View.OnClickListener {
    /**
     * Input photo, set by the launching code before this activity starts; being static, it
     * outlives any one activity instance.
     */
    public static Bitmap sourceBitmap = null;
    public Context context;
    public Bitmap editedBitmap;
    public FilterAdapter pendingAdapter;
    public Bitmap previewBitmap;
    public RecyclerView styleRecyclerView;
    public ArrayList<EffectItem> styleList;
    public RecyclerView filterRecyclerView;
    public ArrayList<EffectItem> filterList;
    public ImageView mainFrameView;
    public RelativeLayout pixLayout;
    public TabLayout tabLayout;
    public LinearLayout thirdDivisionOption;
    public ImageView movImageView;
    /**
     * Current frame index, taken from the Style extra; it is both the adapter's highlighted
     * position and the index into filterList for the frame drawable.
     */
    public int selectedPosition;
    /**
     * MediaStore row of the latest save, removed with its file on the next save.
     */
    public Uri savedUri;
    public Bitmap backupBitmap;
    /**
     * File name of the latest save inside the app folder; null until the first save.
     */
    public String lastFileName;

    static {
        System.loadLibrary("NativeImageProcessor");
    }

    public FramEffects() {
        selectedPosition = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frameseffscts);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.context = this;

        movImageView = findViewById(R.id.iv_mov);

        if (AppConfig.adsEnabled) {
            AdHelper.showBanner(this);
        } else {
            findViewById(R.id.adsContainer).setVisibility(View.GONE);
        }

        this.styleList = new ArrayList<>();
        this.filterList = new ArrayList<>();

        this.styleRecyclerView = findViewById(R.id.recyclerPIXStyle);

        this.filterRecyclerView = findViewById(R.id.recyclerForegroundFilter);

        this.tabLayout = findViewById(R.id.tabs);

        this.mainFrameView = findViewById(R.id.main_frame);

        movImageView.setOnTouchListener(new MultiTouchHandler());

        this.thirdDivisionOption = findViewById(R.id.linThirdDivisionOption);
        pixLayout = findViewById(R.id.rel_pix);


        this.thirdDivisionOption.setVisibility(View.GONE);
        findViewById(R.id.ivClose).setOnClickListener(this);
        ImageView saveButton = findViewById(R.id.iv_save);
        findViewById(R.id.ivCheckMark).setOnClickListener(this);

        View styleTab = LayoutInflater.from(this).inflate(R.layout.custom_pix_tab, null);
        CustomTextView styleTabText = styleTab.findViewById(R.id.text);
        ImageView styleTabIcon = styleTab.findViewById(R.id.image);
        styleTabText.setText(getString(R.string.frame));
        styleTabIcon.setImageResource(R.drawable.ic_module);
        this.tabLayout.addTab(this.tabLayout.newTab().setCustomView(styleTab));

        View filterTab = LayoutInflater.from(this).inflate(R.layout.custom_pix_tab, null);
        CustomTextView filterTabText = filterTab.findViewById(R.id.text);
        ImageView filterTabIcon = filterTab.findViewById(R.id.image);
        filterTabText.setText(getString(R.string.filter));
        filterTabIcon.setImageResource(R.drawable.ic_rgb);
        this.tabLayout.addTab(this.tabLayout.newTab().setCustomView(filterTab));

        this.selectedPosition = getIntent().getIntExtra("Style", 0);
        // Read as: the intent is present, the FromMain extra is present, and its value equals the
        // gallery string ignoring case; only then are the lists loaded here.
        if (!(getIntent() == null || !getIntent().hasExtra("FromMain") || !getIntent().getStringExtra("FromMain").equalsIgnoreCase(getString(R.string.gallery)))) {
            this.styleList = loadFrameEffects();
            this.filterList = loadFrameDrawables();
        }

        // Posting defers this until the views are laid out, since in onCreate mainFrameView's
        // width and height are still 0.
        movImageView.post(new Runnable() {
            @Override
            public void run() {
                if (sourceBitmap != null) {
                    // The photo is fitted inside the view with its aspect ratio kept, using
                    // integer division. Example: a 2000x1000 photo in a 1080x1600 view gives
                    // height 1000*1080/2000 = 540, so 1080x540; in a 1080x400 view, 540 exceeds
                    // 400, so width becomes 1080*400/540 = 800, giving 800x400.
                    int imageViewWidth = mainFrameView.getWidth();
                    int imageViewHeight = mainFrameView.getHeight();
                    int imageBitmapWidth = sourceBitmap.getWidth();
                    int imageBitmapHeight = sourceBitmap.getHeight();


                    // Nếu bitmap width lớn hơn bitmap heigh (Landscape)
                    if (imageBitmapWidth >= imageBitmapHeight) {
                        // Tính toán lại độ cao của bitmap theo độ rộng imageView
                        int imageBitmapResizeHeight = imageBitmapHeight * imageViewWidth / imageBitmapWidth;

                        // Nếu độ cao của bitmap lớn hơn độ cao của imageview -> Ta sẽ scale phần bitmap (không khiến vượt quá phần view width)
                        if (imageBitmapResizeHeight > imageViewHeight) {
                            imageViewWidth = imageViewWidth * imageViewHeight / imageBitmapResizeHeight;
                        } else {
                            // Nếu độ cao của bitmap nhỏ hơn độ cao của view -> Scale theo phần height của bitmap để có thể scale cả hai phần của biên (width, height)
                            imageViewHeight = imageBitmapResizeHeight;
                        }
                    } else {
                        // Nếu bitmap width nhỏ hơn bitmap height (Portrait)
                        int imageBitmapResizeWidth = imageBitmapWidth * imageViewHeight / imageBitmapHeight;
                        // Portrait case, fitted by height first: a 1000x2000 photo in a 1080x1600
                        // view gives width 1000*1600/2000 = 800, which fits, so the result is
                        // 800x1600.
                        if (imageBitmapResizeWidth > imageViewWidth) {
                            imageViewHeight = imageViewHeight * imageViewWidth / imageBitmapResizeWidth;
                        } else {
                            imageViewWidth = imageBitmapResizeWidth;
                        }
                    }
                    Bitmap.createScaledBitmap(sourceBitmap, imageViewWidth, imageViewHeight, true);

                    // rel_pix gets the photo's size fitted inside mainFrameView, and SaveImageTask
                    // renders a bitmap of exactly this size.
                    pixLayout.setLayoutParams (new LinearLayout.LayoutParams (imageViewWidth, imageViewHeight));
                }
            }
        });

        styleList = loadFrameEffects();
        filterList = loadFrameDrawables();

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int mainFrameSize = point.x;
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                mainFrameSize, mainFrameSize);
        frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        if (sourceBitmap != null) {

            // Each copy is its own mutable ARGB_8888 bitmap, so changes to one leave sourceBitmap
            // and the other two as they are.
            this.editedBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

            // Create a preview bitmap
            this.previewBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

            this.backupBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

            this.styleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            this.filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


            // extractThumbnail scales and center-crops the photo to exactly 128x128 for the
            // loader, which runs on its own thread with this activity.
            Bitmap previewThumbnail = ThumbnailUtils.extractThumbnail(sourceBitmap, 128, 128);
            FramEffectsLoader backgroundLoader = new FramEffectsLoader(this, previewThumbnail);
            new Thread(backgroundLoader).start();

            // A tap on the item already selected changes nothing; a new position replaces
            // main_frame's drawable with filterList's item at that same index, so filterList must
            // be at least as long as styleList.
            OptionAdapter effectAdapter = new OptionAdapter(this, this.styleList, new OnStyleSelectedListener() {
                @Override
                public void onStyleSelected(int position) {
                    if (FramEffects.this.selectedPosition != position) {
                        FramEffects.this.selectedPosition = position;
                        EffectItem filterItem = FramEffects.this.filterList.get(position);

                        mainFrameView.setImageResource(filterItem.drawableId);
                    }
                }
            });
            this.styleRecyclerView.setAdapter(effectAdapter);

            // Marking the Style index as selected and redrawing that item highlights it, and the
            // scroll brings it into view.
            effectAdapter.selectedPosition = this.selectedPosition;
            effectAdapter.notifyItemChanged(effectAdapter.selectedPosition);
            effectAdapter.notifyItemChanged(this.selectedPosition);
            styleRecyclerView.scrollToPosition(this.selectedPosition);

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SaveImageTask().execute();
                }
            });

            findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Tab 0 is the frame list and tab 1 the filter list; selecting one shows its
            // RecyclerView and hides the other.
            this.tabLayout.addOnTabSelectedListener (new TabLayout.OnTabSelectedListener() {
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 0) {
                        FramEffects.this.styleRecyclerView.setVisibility(View.VISIBLE);
                        FramEffects.this.filterRecyclerView.setVisibility(View.GONE);
                    } else if (tab.getPosition() == 1) {
                        FramEffects.this.styleRecyclerView.setVisibility(View.GONE);
                        FramEffects.this.filterRecyclerView.setVisibility(View.VISIBLE);
                    } else if (tab.getPosition() == 2) {
                        FramEffects.this.styleRecyclerView.setVisibility(View.GONE);
                        FramEffects.this.filterRecyclerView.setVisibility(View.GONE);
                    }
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                }

                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            this.styleRecyclerView.getLayoutManager().scrollToPosition(this.selectedPosition);
            // Shows the frame for the starting index; an index outside filterList throws
            // IndexOutOfBoundsException here.
            EffectItem filterItem = this.filterList.get(this.selectedPosition);
            this.mainFrameView.setImageResource(filterItem.drawableId);

            // The image view that has MultiTouchHandler as its touch listener starts with a bitmap
            // made from previewBitmap's pixels.
            Bitmap effectBitmap = Bitmap.createBitmap(this.previewBitmap);
            movImageView.setImageBitmap(effectBitmap);
        } else {
            // Without an input photo there is nothing to edit, so the screen closes.
            finish();
        }
    }

    /**
     * Work is split across two threads: the snapshot of rel_pix is taken on the UI thread before
     * the background file work, and the outcome comes back to the UI thread as an Exception, null
     * on success.
     */
    public class SaveImageTask extends AsyncTask<String, String, Exception> {
        public final FramEffects outer = FramEffects.this;
        public Bitmap bmp;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The layout is drawn here, on the UI thread; only the file work runs in the background.
            bmp = Bitmap.createBitmap(pixLayout.getWidth(), pixLayout.getHeight(), Bitmap.Config.ARGB_8888);
            // createBitmap above throws if rel_pix has no width or height yet; draw renders
            // rel_pix and its children at their on-screen positions into bmp.
            Canvas canvas = new Canvas(bmp);
            pixLayout.draw(canvas);
        }

        @Override
        public Exception doInBackground(String... strings) {
            // The folder is the external storage root followed by the app_folder string, so that
            // string must start with a path separator.
            File myDir = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.app_folder));
            if (!myDir.exists()) {
                // If mkdirs cannot create the folder, opening the output stream below throws, and
                // that exception is returned to onPostExecute.
                myDir.mkdirs();
            }
            String fileName = getString(R.string.app_file) + System.currentTimeMillis() + ".png";
            File file = new File(myDir, fileName);

            // Nếu có tên file cũ, xoá file đó
            if (lastFileName != null) {
                // Only the file from this activity's previous save is looked for; if it is already
                // gone, nothing is deleted, not even its MediaStore row.
                File oldFile = new File(myDir, lastFileName);
                if (oldFile.exists()) {
                    oldFile.delete();
                    // Its gallery row goes with it.
                    if (savedUri != null) {
                        getContentResolver().delete(savedUri, null, null);
                    }
                }
            }

            // Lưu tên file mới
            lastFileName = fileName;

            try {
                // try-with-resources closes the stream even when compress throws; the quality
                // value is ignored for lossless PNG.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                }
                Uri uri = insertImageIntoGallery(file.getAbsolutePath());
                // A null insert result keeps savedUri pointing at the previous row.
                if (uri != null) {
                    savedUri = uri;
                }
                MediaScannerConnection.scanFile(FramEffects.this, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
                return null;
            } catch (Exception e) {
                // Any failure in writing, inserting or scanning is returned rather than thrown, so
                // onPostExecute can report it on the UI thread.
                return e;
            }
        }

        @Override
        public void onPostExecute(Exception e) {
            super.onPostExecute(e);
            if (e == null) {
                // On success the share step starts through AdHelper.showAdThen with a listener
                // built from this task; on failure the exception text is shown as a short toast.
                AdHelper.showAdThen(FramEffects.this, ShareEvents.ATTR_ON_SHARE_SCREEN, new FramEffectsShareListener(this));
            } else {
                Toast.makeText(FramEffects.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Adds a MediaStore image row carrying the current time as DATE_TAKEN, the PNG MIME type and
     * the absolute file path, and returns its content URI, or null when the insert yields none;
     * SaveImageTask calls it from the background thread.
     */
    public Uri insertImageIntoGallery(String path) {
        ContentValues content = new ContentValues();
        content.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        content.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        content.put(MediaStore.Images.Media.DATA, path);
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCheckMark:
                this.thirdDivisionOption.getVisibility();
                return;
            case R.id.ivClose:
                this.thirdDivisionOption.getVisibility();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing both image views drops their bitmap references before the activity goes away;
        // System.gc only requests a collection.
        mainFrameView.setImageBitmap(null);
        movImageView.setImageBitmap(null);
        System.gc();
        super.onDestroy();
    }
}
