/*
 * Launches the search activity, stores three resources in its DAO, and loads an interstitial as
 * the main screen would. Searches are run by typing into the query field and firing the IME search
 * action, and results are read back as the texts of the laid-out rows. The tests check name
 * matching, the empty-result row, and unlocking a locked result through its dialog.
 */
package com.pelrivo.doorsscarrymodhorror.view

import android.content.DialogInterface
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.pelrivo.doorsscarrymodhorror.ads.AdsManager
import com.pelrivo.doorsscarrymodhorror.database.ResourceDao
import com.pelrivo.doorsscarrymodhorror.model.Resource
import com.pelrivo.doorsscarrymodhorror.settle
import com.timicos.doorsscarrymodhorror.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private lateinit var activity: SearchActivitytimicosgames

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(SearchActivitytimicosgames::class.java).setup().get()
        // Ids 1 to 3, with names chosen so that "crypt" matches two resources and "key" matches
        // one.
        activity.get<ResourceDao>().insertAll(
            listOf(Resource(1, "Crypt Door", "img/maps.png", "maps", false), Resource(2, "Crypt Key", "img/skins.png", "skins", true), Resource(3, "Attic", "img/maps.png", "maps", false))
        )
        activity.get<AdsManager>().loadInterstitial() // as the main screen does at its start
    }

    @After
    fun tearDown() = stopKoin()

    private fun search(query: String): List<String> {
        activity.binding.query.setText(query)
        activity.binding.query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle(10)
        val list = activity.binding.recyclerView
        // A result row has a name view. The empty row has none and is itself the TextView, so one
        // of the two texts is read.
        return List(list.childCount) { (list.getChildAt(it).findViewById(R.id.name) ?: list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun findsStoredResourcesByName() {
        // Lower-case "crypt" must match both Crypt names, in id order.
        assertEquals(listOf("Crypt Door", "Crypt Key"), search("crypt"))
        assertEquals(listOf("Nothing found"), search("zombie"))
        // A blank query gives the empty row, not every stored resource.
        assertEquals(listOf("Nothing found"), search(""))
    }

    @Test
    fun unlockingALockedResultMarksItAndOpensItsDetail() {
        search("key")
        activity.binding.recyclerView.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(10)
        assertEquals("Crypt Key is unlocked", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.get<ResourceDao>().get(2)!!.unlocked)
        assertEquals(2, shadowOf(activity).nextStartedActivity.getIntExtra("id", 0))
    }
}
