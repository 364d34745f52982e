package app.dispatch

import nm.i0_2
import nm.k1_2

// Base of the dispatchers that run on the main looper.
sealed class MainDispatcherBase : k1_2(), i0_2
