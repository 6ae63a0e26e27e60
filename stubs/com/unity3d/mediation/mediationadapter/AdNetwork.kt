// Stand-in for the mediation SDK (no registry serves it): the ad networks that the adapter maps.
package com.unity3d.mediation.mediationadapter

enum class AdNetwork { ADCOLONY, ADMOB, APPLOVIN, FACEBOOK, IRONSOURCE, MOPUB, UNITY, VUNGLE }
