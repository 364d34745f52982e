// Stand-in for Firebase Crashlytics KTX: com.google.firebase.crashlytics.ktx.crashlytics (Firebase is not available here).
@file:JvmName("FirebaseCrashlyticsKt")

package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
