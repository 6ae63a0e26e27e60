package com.pelrivo.doorsscarrymodhorror.ads

/** The app-open ad's load callback; nothing calls a member of it yet. */
class AppOpenAdCallback
