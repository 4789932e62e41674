/*
 * Drives the app from its launcher intent through each activity that starts the next one, then
 * reports the last: its class, the texts it shows and a PNG of its window. The server address goes
 * into Config before any screen opens. The guide flag is stored before the first activity is
 * built, which is the only point where it can change where the start leads.
 */
package com.elvezo.konkretpam_customer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elvezo.konkretpam_customer.app.App
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start: runs the launcher activity the manifest names, with the replacement server,
 * follows the screens it opens, then prints the screen reached and draws it to target/app-start.png.
 * -Dkonkretpam.guideSeen=true starts as after the guide. Not a test (its name matches no test pattern).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    /**
     * Run through JUnit only so the runner builds the Android environment; it asserts nothing and
     * only prints.
     */
    @Test
    fun start() {
        println("Replacement server at " + TestServer.connect().baseUrl())
        if (System.getProperty("konkretpam.guideSeen") == "true") App.pref.pertama = false
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        // Each pass builds the named activity, runs its main looper, and takes the next activity
        // it started. The loop stops when it starts none or starts one with no component, such as
        // an implicit intent.
        while (intent != null) {
            val opened = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            activity = opened
            // idleFor moves the looper clock forward, so posts delayed up to five seconds, such as
            // a timed hand-off, run here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            println("Opened " + opened.javaClass.name)
            intent = shadowOf(opened).nextStartedActivity?.takeIf { it.component != null }
        }
        val root = activity!!.window.decorView
        val texts = ArrayList<String>()
        fun collect(view: View) {
            // Hidden or off-window views are skipped along with their children, so only text a
            // user could see is listed.
            if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        println("Screen: " + activity.javaClass.name)
        texts.forEach { println("  " + it) }
        // Sized from the laid-out decor view; a width or height of zero would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the test run's working directory.
        val png = File("target/app-start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: " + png.absolutePath)
    }
}
