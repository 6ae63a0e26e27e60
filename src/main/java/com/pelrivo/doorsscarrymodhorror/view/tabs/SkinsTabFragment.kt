/*
 * A tab that lists `ResourceType.Skins`, with all list and click behaviour inherited.
 */
package com.pelrivo.doorsscarrymodhorror.view.tabs

import com.pelrivo.doorsscarrymodhorror.model.ResourceType

/**
 * Concrete fragment showing skins.
 */
class SkinsTabFragment : BaseTabFragment() {

    override val resourceType: ResourceType = ResourceType.Skins
}
