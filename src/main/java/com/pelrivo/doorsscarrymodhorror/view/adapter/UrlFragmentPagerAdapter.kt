/*
 * Serves pager pages from its own fragment list: the page count is the list size, and each
 * position indexes the list directly.
 */
package com.pelrivo.doorsscarrymodhorror.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelrivo.doorsscarrymodhorror.api.BaseUrlWrapper

class UrlFragmentPagerAdapter(
    private val baseUrlWrapper: BaseUrlWrapper,
    fm: FragmentManager,
) : FragmentPagerAdapter(fm) {

    private val fragments = arrayListOf<Fragment>()

    override fun getCount(): Int = fragments.size

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

}
