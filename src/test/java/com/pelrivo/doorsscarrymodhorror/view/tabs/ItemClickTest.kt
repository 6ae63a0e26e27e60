/*
 * Clicks cards in MainActivity's first tab, which is filled from the app's resource server. It
 * checks three paths: a free item shows an ad and then one detail; a locked item shows a dialog
 * and a rewarded ad and is unlocked without a detail; a failed ad leaves the item locked. The
 * screen is 900 dp tall so the third card can be laid out, and setUp waits until it is.
 */
package com.pelrivo.doorsscarrymodhorror.view.tabs

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.pelrivo.doorsscarrymodhorror.database.ResourceDao
import com.pelrivo.doorsscarrymodhorror.settle
import com.pelrivo.doorsscarrymodhorror.view.DetailActivitytimicosgames
import com.pelrivo.doorsscarrymodhorror.view.MainActivity
import com.timicos.doorsscarrymodhorror.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ResourceServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class ItemClickTest {
    private lateinit var activity: MainActivity
    private lateinit var tab: BaseTabFragment
    private lateinit var list: RecyclerView

    @Before
    fun setUp() {
        ResourceServer.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab = activity.supportFragmentManager.fragments.first() as BaseTabFragment
        list = tab.requireView().findViewById(R.id.rv_item)
        // Positions 0 to 2 are all resources, because the first ad row comes after the sixth
        // resource.
        settle(250) { list.findViewHolderForAdapterPosition(2) != null }
    }

    @After
    fun tearDown() = stopKoin()

    private fun click(position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Three rounds let the click's ad and navigation work run.
        settle(3)
    }

    /**
     * Drains every started activity and keeps the detail ids; because the queue is drained, a
     * second call sees only later starts.
     */
    private fun detailsStarted() = generateSequence { shadowOf(activity).nextStartedActivity }
        .filter { it.component?.className == DetailActivitytimicosgames::class.java.name }.map { it.getIntExtra("id", 0) }.toList()

    @Test
    fun freeItemShowsTheAdThenItsDetailOnce() {
        click(0)
        // Exactly one detail for id 1, so repeated ad callbacks must not open it twice.
        assertEquals(listOf(1), detailsStarted())
    }

    @Test
    fun lockedItemIsUnlockedByWatchingTheAd() {
        click(2)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Dark Courtyard is locked", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val lock = { list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<View>(R.id.lock)?.visibility }
        // Waits until the card is bound again without its lock.
        settle(250) { lock() == View.GONE }
        assertEquals("Unlocked", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.get<ResourceDao>().get(3)!!.unlocked)
        assertEquals(View.GONE, lock())
        // Unlocking must not open the detail.
        assertEquals(emptyList<Int>(), detailsStarted())
    }

    @Test
    fun failedAdLeavesTheItemLocked() {
        click(2)
        // Calls the handler directly with (false, true), the case the toast below expects to be
        // reported as a failure.
        UnlockResultHandler(tab).invoke(false, true)
        assertEquals("Something happened, please try again", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.get<ResourceDao>().get(3)!!.unlocked)
    }
}
