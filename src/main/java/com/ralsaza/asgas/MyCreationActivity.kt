/*
 * onCreate collects image files from the app folder on external storage, orders them with
 * LastModifiedComparator and gives that one list to CreationAdapter, which draws each entry into a
 * two-column grid with Glide. The open and delete listeners are built on each bind from the
 * adapter and the bound position, and the OK listener from the ExitDialog, so they reach the
 * activity and the list through those @JvmField fields.
 */
package com.ralsaza.asgas

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.editor.BackPressCancelListener
import app.editor.DeleteClickListener
import app.editor.LastModifiedComparator
import app.editor.OpenImageClickListener
import app.editor.ads.AdHelper
import com.bumptech.glide.Glide

import java.io.File

/**
 * Grid of the images saved in the app folder, newest first; a notice when there are none.
 */
class MyCreationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_creation)
        val folder = File(Environment.getExternalStorageDirectory(), getString(R.string.app_folder))
        // listFiles gives null when the folder is missing or unreadable, and orEmpty turns that
        // into the empty case. The extension is lowercased, so "A.JPG" is kept while "a.webp" or a
        // name with no extension is left out.
        val items = ArrayList(folder.listFiles { f ->
            f.isFile && listOf("png", "jpg", "jpeg").contains(f.extension.lowercase())
        }.orEmpty().asList())
        // Sorting before the adapter is built makes adapter positions follow this order.
        items.sortWith(LastModifiedComparator.INSTANCE)
        if (items.isEmpty()) {
            // onCreate goes on after showing the dialog, so an empty grid is still set up beneath
            // it.
            ExitDialog(this).show()
        }
        val grid = findViewById<RecyclerView>(R.id.creation_grid)
        grid.layoutManager = GridLayoutManager(this, 2)
        grid.adapter = CreationAdapter(this, items)
    }

    /** Ad hook run before an image is opened or deleted. */
    fun onCreationClicked() {
        AdHelper.showInterstitial(this)
    }

    class CreationAdapter(@JvmField val activity: MyCreationActivity, @JvmField val items: ArrayList<File>) :
        RecyclerView.Adapter<CreationAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.creation_image)
            val delete: View = view.findViewById(R.id.creation_delete)
        }

        /**
         * The parent is passed only for its layout params; RecyclerView attaches the view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(activity).inflate(R.layout.item_creation, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            Glide.with(activity).load(items[position]).into(holder.image)
            // Listeners are replaced on every bind, so a recycled holder acts on its current
            // position.
            holder.image.setOnClickListener(OpenImageClickListener(this, position))
            holder.delete.setOnClickListener(DeleteClickListener(this, position))
        }

        override fun getItemCount() = items.size
    }

    /** Tells that nothing is saved yet; its button leaves the screen. */
    class ExitDialog(@JvmField val activity: MyCreationActivity) {
        fun show() {
            AlertDialog.Builder(activity)
                .setMessage(R.string.creation_empty)
                .setPositiveButton(R.string.creation_ok, BackPressCancelListener(this))
                .show()
        }
    }
}
