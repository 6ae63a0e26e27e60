/*
 * Backs the main ViewPager with one fragment per configured tab, in config order, each titled with
 * its enum name. Because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab is resumed
 * and the others stay started.
 */
package com.pelrivo.doorsscarrymodhorror.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelrivo.doorsscarrymodhorror.model.ResourceType
import com.pelrivo.doorsscarrymodhorror.model.TabConfigendercreper
import com.pelrivo.doorsscarrymodhorror.view.tabs.MapsTabFragment
import com.pelrivo.doorsscarrymodhorror.view.tabs.SkinsTabFragment
import com.pelrivo.doorsscarrymodhorror.view.tabs.TexturesTabFragment

/** One tab fragment for each configured type, titled with the type's name. */
class TabPagerAdapter(fm: FragmentManager, private val tabs: TabConfigendercreper) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = tabs.tabs.size

    /**
     * The pager calls this only for a position that has no fragment yet; a new enum value stops
     * this when from compiling until it gets a case.
     */
    override fun getItem(position: Int): Fragment = when (tabs.tabs[position]) {
        ResourceType.Maps -> MapsTabFragment()
        ResourceType.Skins -> SkinsTabFragment()
        ResourceType.Textures -> TexturesTabFragment()
    }

    override fun getPageTitle(position: Int) = tabs.tabs[position].name
}
