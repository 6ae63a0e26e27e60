// Stand-in for the mediation SDK (no registry serves it): ad networks, in the order the adapter maps them.
package com.unity3d.mediation.mediationadapter

enum class AdNetwork { ADCOLONY, ADMOB, APPLOVIN, FACEBOOK, IRONSOURCE, MOPUB, OTHER, UNITY, VUNGLE }
