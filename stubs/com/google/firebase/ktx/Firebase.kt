// Stand-in for Firebase KTX: com.google.firebase.ktx.Firebase (Firebase is not available here).
// The entry point that the Kotlin extensions (Firebase.crashlytics) hang off.
package com.google.firebase.ktx

object Firebase
