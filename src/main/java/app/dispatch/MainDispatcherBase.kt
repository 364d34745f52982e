package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

// Base of the dispatchers that run on the main looper.
sealed class MainDispatcherBase : k1_2(), i0_2
