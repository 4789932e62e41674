// Stand-in for mediapicker's FileProcessing (library not served): gives a readable file path for a picked Uri.
// file:// -> its path; content:// -> the MediaStore _data path when readable, else a copy in cacheDir.
package net.alhazmy13.mediapicker

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object FileProcessing {
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String {
        requireNotNull(uri) { "no picked uri" }
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path!!
        val cr = context.contentResolver
        runCatching {
            cr.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
                val i = c.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (i >= 0 && c.moveToFirst()) c.getString(i)?.takeIf { File(it).canRead() }?.let { return it }
            }
        }
        // extension from the MIME subtype, e.g. image/jpeg -> .jpeg
        val ext = cr.getType(uri)?.substringAfter('/', "")?.takeIf { it.matches(Regex("\\w+")) }?.let { ".$it" }
        val f = File.createTempFile("pick", ext, context.cacheDir)
        cr.openInputStream(uri)!!.use { i -> f.outputStream().use { i.copyTo(it) } }
        return f.absolutePath
    }
}
