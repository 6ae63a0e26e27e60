/*
 * A tab that lists `ResourceType.Textures`, with all list and click behaviour inherited from the
 * base.
 */
package com.pelrivo.doorsscarrymodhorror.view.tabs

import com.pelrivo.doorsscarrymodhorror.model.ResourceType

/**
 * Concrete fragment showing textures.
 */
class TexturesTabFragment : BaseTabFragment() {

    override val resourceType: ResourceType = ResourceType.Textures
}
