package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelrivo.doorsscarrymodhorror.slider.ImageSlider

/** View binding of activity_main. */
class j(
    val c: LinearLayout,
    val d: LinearLayout,
    val e: FrameLayout,
    val f: ImageSlider,
    val g: Toolbar,
    val h: TabLayout,
    val i: ViewPager,
)
