// Stand-in for the mediation SDK (no registry serves it): show error.
package com.unity3d.mediation.errors

class ShowError
