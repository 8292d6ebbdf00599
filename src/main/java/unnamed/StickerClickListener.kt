/*
 * Handles a click by acting on a sticker view picked by mode: removing it from its parent, or
 * mirroring its inner view by toggling its Y rotation, while any other mode throws.
 */
package unnamed

import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.editor.sticker.StickerView2

class StickerClickListener(val mode: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            DELETE -> {
                // A sticker with no parent is left as it is.
                if ((target as StickerView2).parent != null) {
                    val parent = target.parent as ViewGroup
                    parent.removeView(target)
                }
            }
            FLIP_HORIZONTALLY -> {
                Log.v("com.knef.stickerView", "flip the view")
                val mainView = (target as StickerView2).mainView
                // Only -180 goes back to 0; any other angle, such as 0 or 45, becomes -180.
                mainView.rotationY = if (mainView.rotationY == -180f) 0f else -180f
                mainView.invalidate()
                target.requestLayout()
            }
            else -> throw NullPointerException()
        }
    }


    companion object {
        const val DELETE = 0
        const val FLIP_HORIZONTALLY = 1
    }
}
