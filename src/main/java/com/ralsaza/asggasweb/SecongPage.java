/*
 * Shows a one-column scrolling list of remote card images and a back button that closes the
 * screen. onCreate inflates the layout, then either starts an ad load or hides the ad container
 * depending on AppConfig.adsEnabled. It then fills imageUrls with fixed download URLs and rewrites
 * their host through AppConfig, and only after that hands the list to WallpaperGridAdapter on the
 * RecyclerView. Each activity instance starts with its own empty list, so a recreated screen
 * builds the list again rather than appending to an old one.
 */
package com.ralsaza.asggasweb;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsaza.asgas.R;

import app.editor.ads.AdHelper;
import app.effects.AppConfig;
import app.ui.WallpaperGridAdapter;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {

    /**
     * Bound in onCreate after setContentView, so it is null before that call.
     */
    public RecyclerView recyclerView ;
    /**
     * Holds the download URLs in display order, so index i here is row i of the list; onCreate
     * fills and rewrites it before the adapter ever receives it.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * onCreate sets a click listener on this with no null check, so the layout must contain
     * R.id.img_back.
     */
    public ImageView backButton ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, because an activity with no content view finds no
        // views.
        setContentView(R.layout.activity_secong_page);




        backButton = findViewById(R.id.img_back);
        // When ads are off, the container is set to GONE, which also frees its space in the
        // layout; when they are on, the ad load is handed to AdHelper with this activity.
        if (AppConfig.adsEnabled) {
            AdHelper.loadAd(this);
        } else {
            findViewById(R.id.adsContainer).setVisibility(View.GONE);
        }





        // Firebase Storage download URLs. The object path after "/o/" is percent-encoded: "%2F" is
        // "/" and "%20" is a space, so "ralsaza%20newyear2972%2Fnew%20year%2Fcard.png" names
        // "ralsaza newyear2972/new year/card.png". "alt=media" asks for the file content rather
        // than its metadata. Each URL must keep this encoding, since a raw "/" or space in the
        // object name would change the path.
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2Fcard.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // Entries with the extra "new%20year%2F" segment sit one folder deeper than those without
        // it; the order of these calls is the order shown on screen.
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2Ftt.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2FDDeffect.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2Fza.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2F1000.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // Parentheses stay literal in this object name, unlike its space, which is written as %20.
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2Fnn%20(1).png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Ffrr.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fdrre.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fdgddgd.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Ffee.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Ffgfgfaggg.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F2972a22.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F2972a1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fgtf.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fhuu.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2Fmoro%20(1)%20(1)%20(1).png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fmoroccolo1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Frt.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Ftr.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fas2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fasz1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Ffdhfhh.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // "hjjjf.pngds.png" is a different object name from "hjjjf.png" added a few calls below,
        // so the list holds a separate row for each.
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fhjjjf.pngds.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fhjjwajf.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fhjjjf.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fhjjjf.pngdf.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2Fyyyyg6.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2Fyyyyg3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2Fyyyyg2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2Fyyyyg.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fnew%20year%2Fyyyy7g.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F22970.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F229970.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F2970-1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // The run of dots is part of the object name, and dots need no percent-encoding.
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F2970....png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F29700.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F297000.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F2971-gftr.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F2971-ghjgjjgj.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F2971-jiuyklgh.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F2971111w111.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F2971lkiju.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F2971w.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F2972-pppppp.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F297233.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F297770a.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F29970-a.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F29970221-a.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2F299770s0z.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2FLetter-dft.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Famazigh2970.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fjuy.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // This is the last of 53 entries, so the adapter sees indices 0 through 52.
        imageUrls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/ralsaza%20newyear2972%2Fgft.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // The grid and, through it, the pager load the cards from the storage server that AppConfig names.
        for (int i = 0; i < imageUrls.size(); i++) {
            // String.replace swaps every literal occurrence of AppConfig.STORAGE_SERVER rather
            // than a regex match, and an entry that lacks that text is left unchanged. Writing
            // back with set(i, ...) keeps the size and order of the list. The loop must finish
            // before the adapter is built below, or it would be handed the unrewritten URLs.
            imageUrls.set(i, imageUrls.get(i).replace(AppConfig.STORAGE_SERVER, AppConfig.storageServer));
        }
        recyclerView = findViewById(R.id.rcvMain);
        // A span count of 1 gives one card per row. With a span count of 2, the same 53 entries
        // would fill 27 rows, the last row holding a single card.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives this activity as context and the list after the host rewrite.
        WallpaperGridAdapter wallpaperGridAdapter = new WallpaperGridAdapter(this,imageUrls);
        recyclerView.setAdapter(wallpaperGridAdapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // finish() removes this activity from the back stack, so the screen beneath it shows
              // again; nothing is passed back to it.
              finish();
            }
        });


    }
}
