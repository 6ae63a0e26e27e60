/*
 * Launches MainActivity under Robolectric and checks the start screen, the search menu, the exit
 * dialog and the in-app update flow. Install states are pushed straight into the activity's
 * installStateListener. The last test reads the update manager's listener registry by reflection
 * to confirm that destroying the activity unregisters the listener. Koin is stopped after each
 * test so the next launch can start it again.
 */
package com.pelrivo.doorsscarrymodhorror.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.pelrivo.doorsscarrymodhorror.repository.ResourcePagePrefs
import com.pelrivo.doorsscarrymodhorror.settle
import com.pelrivo.doorsscarrymodhorror.slider.ImageSlider
import com.timicos.doorsscarrymodhorror.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() = stopKoin()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun startsWithTitleTabsSliderMenuAndExitDialog() {
        val activity = start()
        // This is the title when no APK_NAME is saved; titleComesFromApkNameWhenSet covers the
        // other case.
        assertEquals("Doors Scary Mods", activity.findViewById<Toolbar>(R.id.main_tb).title)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Maps", "Skins", "Textures"), List(tabs.tabCount) { tabs.getTabAt(it)!!.text.toString() })

        val slider = activity.findViewById<ImageSlider>(R.id.image_slider)
        assertEquals(listOf(R.drawable.satu, R.drawable.dua, R.drawable.tiga, R.drawable.empat), slider.imageList.map { it.image })
        assertEquals(0, slider.position)
        // Sleeps 3.2 s of real time and then runs the posted work, expecting exactly one
        // auto-advance, from 0 to 1.
        Thread.sleep(3200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, slider.position)
        // Three steps from 1 wrap past the last of the four images: 1 to 2 to 3 to 0.
        repeat(3) { slider.next() }
        assertEquals(0, slider.position)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_search))
        assertEquals(SearchActivitytimicosgames::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Back must open the exit dialog rather than finish; the negative button dismisses it and
        // keeps the activity.
        activity.onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as AlertDialog
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle(1)
        assertFalse(exit.isShowing)
        assertFalse(activity.isFinishing)
        // A second back followed by the positive button finishes the activity; settle(1) lets the
        // click's posted work run.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(1)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun titleComesFromApkNameWhenSet() {
        // commit writes synchronously before the activity is launched.
        ResourcePagePrefs(RuntimeEnvironment.getApplication()).prefs.edit().putString("APK_NAME", "Horror Pack").commit()
        assertEquals("Horror Pack", start().findViewById<Toolbar>(R.id.main_tb).title)
    }

    @Test
    fun downloadedUpdateOffersToComplete() {
        val activity = start()
        // Clears the dialogs raised at launch, so the null check below sees only dialogs caused by
        // install states.
        ShadowDialog.reset()
        // DOWNLOADING must raise no dialog; only DOWNLOADED does.
        activity.installStateListener.onStateUpdate(InstallState.a(InstallStatus.DOWNLOADING, 0, 0, 0, activity.packageName))
        assertNull(ShadowDialog.getLatestDialog())
        activity.installStateListener.onStateUpdate(InstallState.a(InstallStatus.DOWNLOADED, 0, 0, 0, activity.packageName))
        // This dialog is the AppCompat AlertDialog, unlike the platform class used for the exit
        // dialog.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        // The update dialog must not be cancellable with back.
        assertFalse(shadowOf(dialog).isCancelable)
    }

    @Test
    fun destroyedActivityStopsListeningForInstalls() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // appUpdateManager is set only after launch, so the test waits up to 60 rounds for it.
        settle { activity.appUpdateManager != null }
        val listeners = registeredInstallListeners(activity.appUpdateManager!!)
        assertTrue(activity.installStateListener in listeners)
        // listeners holds the registry's own set, so checking membership after destroy shows
        // whether the listener was removed.
        controller.destroy()
        assertFalse(activity.installStateListener in listeners)
    }

    /** The listeners in the Play update manager's registry, the ones its install broadcasts reach. */
    private fun registeredInstallListeners(manager: AppUpdateManager): Set<*> {
        // Takes the one field of the manager whose value is a listener.b, then the one Set-typed
        // field of that object. Either single throws unless exactly one field matches.
        val registry = manager.javaClass.declaredFields.map { it.isAccessible = true; it.get(manager) }
            .single { it is com.google.android.play.core.listener.b<*> }
        return com.google.android.play.core.listener.b::class.java.declaredFields
            .single { Set::class.java.isAssignableFrom(it.type) }.apply { isAccessible = true }.get(registry) as Set<*>
    }
}
