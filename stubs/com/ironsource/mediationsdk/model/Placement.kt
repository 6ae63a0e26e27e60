// Stand-in for the IronSource SDK (no registry serves it): a placement.
package com.ironsource.mediationsdk.model

/**
 * Name only; the SDK's placement also gives a reward name and amount.
 */
class Placement(val placementName: String)
