/*
 * Reads the tabs, in their order, from the tabs string array, and the stored resources from the
 * DAO. Each array entry must match a ResourceType name exactly, or valueOf throws.
 */
package com.pelrivo.doorsscarrymodhorror.repository

import android.content.Context
import com.pelrivo.doorsscarrymodhorror.database.ResourceDao
import com.pelrivo.doorsscarrymodhorror.model.ResourceType
import com.pelrivo.doorsscarrymodhorror.model.TabConfigendercreper
import com.timicos.doorsscarrymodhorror.R

class ResourceRepository(private val context: Context, private val dao: ResourceDao) {

    /** The tabs, as res lists them. */
    fun getConfig() = TabConfigendercreper(context.resources.getStringArray(R.array.tabs).map(ResourceType::valueOf))

    fun getItems() = dao.getAll()
}
