package com.pelrivo.doorsscarrymodhorror.model

/** An ad setting model; nothing reads a member of it yet. */
class AdModeltimicosgames
