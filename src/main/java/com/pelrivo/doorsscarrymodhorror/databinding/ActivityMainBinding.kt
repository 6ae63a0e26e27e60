package com.pelrivo.doorsscarrymodhorror.databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelrivo.doorsscarrymodhorror.slider.ImageSlider

/** View binding of activity_main. */
class ActivityMainBinding(
    val rootView: LinearLayout,
    val mainLayout: LinearLayout,
    val bannerAdContainer: FrameLayout,
    val imageSlider: ImageSlider,
    val mainTb: Toolbar,
    val tabLayout: TabLayout,
    val vp: ViewPager,
)
