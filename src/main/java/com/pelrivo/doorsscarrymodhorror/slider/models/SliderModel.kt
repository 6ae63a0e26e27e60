package com.pelrivo.doorsscarrymodhorror.slider.models

import androidx.annotation.DrawableRes

/** One slide: a drawable. */
data class SliderModel(@DrawableRes val image: Int)
