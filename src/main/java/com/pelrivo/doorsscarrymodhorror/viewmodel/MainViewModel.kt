/*
 * Only exposes the page preferences and the resource repository to the main screen; it holds no
 * state or logic of its own.
 */
package com.pelrivo.doorsscarrymodhorror.viewmodel

import androidx.lifecycle.ViewModel
import com.pelrivo.doorsscarrymodhorror.repository.ResourcePagePrefs
import com.pelrivo.doorsscarrymodhorror.repository.ResourceRepository

class MainViewModel(val prefsHolder: ResourcePagePrefs, val repository: ResourceRepository) : ViewModel()
