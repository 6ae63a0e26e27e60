/*
 * Sets up the main screen, then starts the ads, consent, update, review, permission and slider
 * work. onCreate binds the layout views by hand and sets the title. It then launches a coroutine
 * that loads the config and items, builds the tabs and starts each of those tasks in a fixed
 * order. Consent runs through ConsentCallback: loadConsent passes one to the consent request, and
 * its override calls loadConsentForm, which passes another one to the form. The install listener
 * is registered in updateApp and unregistered in onDestroy, and IronSource is told about each
 * pause and resume.
 */
package com.pelrivo.doorsscarrymodhorror.view

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.internal.consent_sdk.zzas
import com.google.android.gms.internal.consent_sdk.zzau
import com.google.android.gms.internal.consent_sdk.zzbh
import com.google.android.gms.internal.consent_sdk.zzcd
import com.google.android.gms.internal.consent_sdk.zzd
import com.google.android.gms.internal.consent_sdk.zzj
import com.google.android.gms.internal.consent_sdk.zzk
import com.google.android.gms.internal.consent_sdk.zzq
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManagerFactory
import com.ironsource.mediationsdk.IronSource
import com.timicos.doorsscarrymodhorror.R
import com.pelrivo.doorsscarrymodhorror.ads.AdsManager
import com.pelrivo.doorsscarrymodhorror.databinding.ActivityMainBinding
import com.pelrivo.doorsscarrymodhorror.model.TabConfigendercreper
import com.pelrivo.doorsscarrymodhorror.slider.ImageSlider
import com.pelrivo.doorsscarrymodhorror.slider.models.SliderModel
import com.pelrivo.doorsscarrymodhorror.view.adapter.TabPagerAdapter
import com.pelrivo.doorsscarrymodhorror.viewmodel.MainViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.util.ArrayList

class MainActivity : AppCompatActivity() {

    /**
     * Resolved on first use without locking. Its first use is the title lookup in onCreate, on the
     * main thread.
     */
    private val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MainViewModel>()
    }
    /**
     * Resolved at most once even if several threads touch it. Its first use is inside the
     * coroutine started in onCreate.
     */
    private val adsManager: AdsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AdsManager>()
    }

    /**
     * Assigned only in onCreate, and only after all five child views are found. setupTabs and the
     * coroutine read it, so any earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Stays null until loadConsent stores the object it obtains.
     */
    var consentInformation: zzk? = null
    /**
     * Stays null until updateApp runs. onDestroy uses a safe call, so if the activity is destroyed
     * before then, nothing is unregistered.
     */
    var appUpdateManager: AppUpdateManager? = null

    val requestCode = 17326
    /**
     * One instance is created with the activity, so the object registered in updateApp is the same
     * one that onDestroy unregisters.
     */
    val installStateListener: InstallStateListener
    = InstallStateListener(this)

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Builds the consent form and loads its HTML into a WebView. The thread check comes after the
     * first SDK call, so that call has already run when the exception is thrown off the main
     * thread. If no request is present, only the error object is built and called, and no WebView
     * is created.
     */
    fun loadConsentForm() {
        val listener = ConsentCallback(this)
        val formLoader = zzd.a(this).c()
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Method must be call on main thread.")
        }
        val formRequest = formLoader.b.get()
        if (formRequest == null) {
            zzj(3, "No available form can be built.").a()
        } else {
            val formBuilder = formLoader.a.zzb() as zzas
            formBuilder.a(formRequest)
            val form = formBuilder.zzb().zza()
            val formWebView = (form.e as zzbh).zzb()
            form.g = formWebView
            // A transparent background, so only the form's own HTML shows.
            formWebView.setBackgroundColor(Color.TRANSPARENT)
            formWebView.settings.javaScriptEnabled = true
            formWebView.webViewClient = com.google.android.gms.internal.consent_sdk.g(formWebView)
            form.i.set(com.google.android.gms.internal.consent_sdk.e(listener))
            val webView: WebView = form.g
            val request = form.d
            // The HTML in request.b is loaded with request.a as its base URL, so relative
            // references in the page resolve against it. No history URL is recorded.
            webView.loadDataWithBaseURL(request.a, request.b, "text/html", "UTF-8", null)
            // Gives up on the form if it has not loaded after ten seconds
            zzcd.a.postDelayed(zzau(form), 10000L)
        }
    }

    /**
     * The dialog cannot be cancelled, so the back key and a tap outside it do nothing, and only
     * the button closes it. The message shows the same text as the button.
     */
    fun showUpdateDialog() {
        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
        val dialogTitle = "update"
        val buttonText = "Update"
        dialogBuilder.setTitle(dialogTitle)
        dialogBuilder.setMessage(buttonText)

        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton(buttonText, UpdateButtonListener(this))

        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    /**
     * super is not called, so the default back behaviour never runs. The activity finishes only
     * when the user picks Yes, and No just closes the dialog.
     */
    override fun onBackPressed() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage("Are you sure you want to Exit?")
            .setCancelable(false)
            .setPositiveButton(
                "Yes"
            ) { _, _ -> finish() }
            .setNegativeButton(
                "No"
            ) { dialog, _ -> dialog.cancel() }
        alertDialog.create().show()
    }

    /**
     * missingId is updated before each lookup, so when a lookup returns null it still holds that
     * view's id. For example, if the tab layout is absent, missingId is R.id.tabLayout and the
     * exception names that resource.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the views of activity_main, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException instead of the missing-view error.
        val root = view as LinearLayout
        var missingId = R.id.banner_ad_container
        val bannerAdContainer = ViewBindings.findChildViewById(view, R.id.banner_ad_container) as FrameLayout?
        if (bannerAdContainer != null) {
            missingId = R.id.image_slider
            val imageSlider = ViewBindings.findChildViewById(view, R.id.image_slider) as ImageSlider?
            if (imageSlider != null) {
                missingId = R.id.main_tb
                val mainTb = ViewBindings.findChildViewById(view, R.id.main_tb) as Toolbar?
                if (mainTb != null) {
                    missingId = R.id.tabLayout
                    val tabLayout = ViewBindings.findChildViewById(view, R.id.tabLayout) as TabLayout?
                    if (tabLayout != null) {
                        missingId = R.id.vp
                        val vp = ViewBindings.findChildViewById(view, R.id.vp) as ViewPager?
                        if (vp != null) {
                            binding = ActivityMainBinding(root, root, bannerAdContainer, imageSlider, mainTb, tabLayout, vp)
                            setContentView(root)
                            setSupportActionBar(binding.mainTb)
                            // A stored non-empty APK_NAME becomes the title. A missing key or a
                            // stored empty string falls back to app_name.
                            title = viewModel.prefsHolder.prefs.getString("APK_NAME", "")?.takeIf {
                                it.isNotEmpty()
                            } ?: getString(R.string.app_name)

                            // The block runs only while the lifecycle is at least CREATED. Tabs
                            // are built only after getConfig returns, and the items reach
                            // adsManager before the banner and the interstitial are set up.
                            lifecycleScope.launchWhenCreated {
                                    val config = viewModel.repository.getConfig()
                                    setupTabs(config)
                                    adsManager.setItems(viewModel.repository.getItems())
                                    adsManager.configureBannerAd(binding.bannerAdContainer, this@MainActivity)
                                    adsManager.loadInterstitial()
                                    reviewInApp()
                                    loadConsent()
                                    updateApp()
                                    checkpermissions()
                                    slider()
                                }
                            // Returns early so that the missing-view throw below runs only when a
                            // lookup fails.
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * Always returns true, even for items other than search, so every selection counts as handled
     * and super is never called.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_search -> {
                startActivity(Intent(this, SearchActivitytimicosgames::class.java))
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to IronSource on each call.
        IronSource.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume to IronSource each time the activity comes to the foreground.
        IronSource.onResume(this)

    }


    /**
     * The result object is stored in consentInformation before the request is queued. The request
     * carries the built params and a fresh ConsentCallback, whose override leads to
     * loadConsentForm.
     */
    private fun loadConsent() {
        val paramsBuilder = com.google.android.ump.e.a()
        paramsBuilder.a = false
        val params = com.google.android.ump.e(paramsBuilder)
        val information = zzd.a(this).b()
        consentInformation = information
        val listener = ConsentCallback(this)
        // Requests the consent info update on the consent executor
        val consentInfoImpl = information.b
        consentInfoImpl.c.execute(zzq(consentInfoImpl, this, params, listener))
    }

    /**
     * Registers installStateListener before asking for update info. When the info task succeeds,
     * UpdateInfoListener receives the result. It runs once per onCreate, from the coroutine.
     */
    private fun updateApp() {
        // The application context is preferred, so the manager does not hold this activity. The
        // activity is used only when no application context exists.
        val context: Context = applicationContext ?: this
        appUpdateManager = AppUpdateManagerFactory.create(context)
        appUpdateManager!!.registerListener(installStateListener)
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
        if (appUpdateInfoTask != null) {
            appUpdateInfoTask.addOnSuccessListener(UpdateInfoListener(this))
        }
    }

    /**
     * Runtime checks exist only from API 23, so on older versions nothing is checked or requested.
     * When the permission is not granted, the request goes out with request code 123.
     */
    private fun checkpermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("permisionas","Permission is granted")
            } else {
                Log.v("permisionas","Permission is revoked")
               ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    123
                )
            }
        }
    }

    /**
     * Adds four drawables in a fixed order and looks up the same slider view that binding holds.
     * It calls setup, then starts auto-scrolling, and assigns the image list only after scrolling
     * has started.
     */
    private fun slider() {
        val imageList = ArrayList<SliderModel>()

        imageList.add(SliderModel(R.drawable.satu))
        imageList.add(SliderModel(R.drawable.dua))
        imageList.add(SliderModel(R.drawable.tiga))
        imageList.add(SliderModel(R.drawable.empat))

        val imageSlider = findViewById<ImageSlider>(R.id.image_slider)
        ImageSlider.setup(imageSlider)

        imageSlider.startAutoScroll()

        imageSlider.imageList = imageList
    }

    private fun setupTabs(tabs: TabConfigendercreper) {

            // The adapter is set before setupWithViewPager so the tabs are built from its pages.
            // Passing false turns off auto-refresh, so later adapter changes do not rebuild the
            // tabs.
            binding.vp.adapter = TabPagerAdapter(supportFragmentManager, tabs)
            binding.tabLayout.setupWithViewPager(binding.vp, false)

    }

    /**
     * The review flow opens only when the request task succeeds. A failed request is dropped
     * without any message.
     */
    private fun reviewInApp() {
        val reviewManager = ReviewManagerFactory.create(applicationContext ?: this)
        // Without a usable Play Store service, the request fails and nothing is shown.
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) reviewManager.launchReviewFlow(this, task.result)
        }
    }

    /**
     * Holds a strong reference to the activity. Its single override calls loadConsentForm on that
     * activity.
     */
    class ConsentCallback(val activity: MainActivity) : com.google.android.ump.b.a {
        override fun a() {
            activity.loadConsentForm()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips unregistering when updateApp never ran.
        appUpdateManager?.unregisterListener(installStateListener)
    }

    /**
     * Only delegates to super. The requestCode parameter hides the field of the same name inside
     * this method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
