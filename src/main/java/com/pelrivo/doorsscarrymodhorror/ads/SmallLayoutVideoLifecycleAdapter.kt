package com.pelrivo.doorsscarrymodhorror.ads

import com.google.android.gms.ads.VideoController

/** The small native ad's video callbacks: nothing to do on any of them. */
class SmallLayoutVideoLifecycleAdapter : VideoController.VideoLifecycleCallbacks()
