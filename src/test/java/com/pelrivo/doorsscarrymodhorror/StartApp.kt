/*
 * Runs as a single JUnit test with no assertions. It starts the local resource server, launches
 * MainActivity at a 400 by 760 dp screen with native graphics, and waits. It then prints the
 * toolbar title, the tab names and the names of the cards laid out in the first fragment, and
 * draws the window into a PNG.
 */
package com.pelrivo.doorsscarrymodhorror

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelrivo.doorsscarrymodhorror.view.MainActivity
import com.timicos.doorsscarrymodhorror.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ResourceServer
import java.io.File

/** The README's start: the server stand-in, then MainActivity under Robolectric; prints the screen and writes target/screenshot.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
class StartApp {
    @Test
    fun start() {
        ResourceServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // No done condition is given, so all 60 rounds always run, each sleeping 40 ms of real
        // time.
        settle(60)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        println("Title: " + activity.findViewById<Toolbar>(R.id.main_tb).title)
        println("Tabs: " + List(tabs.tabCount) { tabs.getTabAt(it)!!.text }.joinToString())
        val names = activity.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.rv_item)
        // Only children that are laid out are read, so the output lists the cards on screen, not
        // the whole data set; rows without a name view drop out through mapNotNull.
        println("List: " + (0 until names.childCount).mapNotNull { names.getChildAt(it).findViewById<TextView>(R.id.name)?.text }.joinToString())
        val root = activity.window.decorView
        // The decor view must already be measured; a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream throws.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }
}
