// Stand-in for the Firebase Kotlin extensions (not the real library): the receiver object for Firebase.* extensions.
package com.google.firebase.ktx

object Firebase
