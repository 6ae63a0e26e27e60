// Stand-in for the mediation SDK (no registry serves it): instantiation enums.
package com.unity3d.mediation.instantiationservice.v1.proto

object Enums {
    enum class UsageType { MEDIATION }
}
