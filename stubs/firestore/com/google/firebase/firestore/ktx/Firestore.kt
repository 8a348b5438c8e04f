// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

/** The document mapped onto T, or null when it does not exist. */
inline fun <reified T> DocumentSnapshot.toObject(): T? = toObject(T::class.java)

/** Every document of the result mapped onto T. */
inline fun <reified T> QuerySnapshot.toObjects(): List<T> = toObjects(T::class.java)
