// Stand-in for mediapicker's ImagePicker (library not served): opens the device's image chooser and
// answers request IMAGE_PICKER_REQUEST_CODE with the picked image's file path under EXTRA_IMAGE_PATH.
package net.alhazmy13.mediapicker.Image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import net.alhazmy13.mediapicker.FileProcessing

class ImagePicker {
    companion object {
        const val IMAGE_PICKER_REQUEST_CODE = 42141
        const val EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH"
    }

    class Builder(private val activity: Activity) {
        fun build() {
            activity.startActivityForResult(Intent(activity, ImageActivity::class.java), IMAGE_PICKER_REQUEST_CODE)
        }
    }
}

/** Asks the device for an image and hands back its path. */
class ImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode == RESULT_OK && uri != null) {
            setResult(RESULT_OK, Intent().putStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATH, arrayListOf(FileProcessing.getPath(this, uri))))
        }
        finish()
    }
}
