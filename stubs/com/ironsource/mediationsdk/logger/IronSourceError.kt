// Stand-in for the IronSource SDK (no registry serves it): an error.
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String)
