// Stand-in for the mediation SDK (no registry serves it): tracked ad unit formats.
package com.unity3d.mediation.tracking.v2.proto

enum class AdUnitFormat { AD_UNIT_FORMAT_REWARDED }
