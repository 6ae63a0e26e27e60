/*
 * A tab that lists `ResourceType.Maps`, with all list and click behaviour inherited.
 */
package com.pelrivo.doorsscarrymodhorror.view.tabs

import com.pelrivo.doorsscarrymodhorror.model.ResourceType

/**
 * Concrete fragment showing maps.
 */
class MapsTabFragment : BaseTabFragment() {

    override val resourceType: ResourceType = ResourceType.Maps
}
