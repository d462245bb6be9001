package com.norlevio.cdi.host

import android.graphics.Bitmap
import androidx.core.view.drawToBitmap
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start example: the host's part and no more. It runs the backend stand-in, launches the app's
 * launcher activity under Robolectric, follows what the app opens, prints what the screen shows and
 * saves a picture of it to target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            println("Backend stand-in listening at " + AppHost.prepare().start())
        }
    }

    @Test
    fun start() {
        var activity = AppHost.launch()
        while (true) activity = AppHost.next() ?: break
        println("Screen: " + activity.javaClass.simpleName)
        AppHost.screenText(activity).forEach { println("  $it") }
        val png = File("target/start-screen.png")
        png.outputStream().use { activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: " + png.absolutePath)
    }
}
