package com.pelrivo.doorsscarrymodhorror.model

/** The tabs to show, in order; each title is its type's name. */
class TabConfigendercreper(val tabs: List<ResourceType>)
