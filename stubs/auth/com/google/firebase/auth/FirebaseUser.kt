// Stand-in for com.google.firebase:firebase-auth, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.auth

/** A signed-in user; only the uid is known. */
class FirebaseUser internal constructor(val uid: String) {

    override fun equals(other: Any?): Boolean = other is FirebaseUser && other.uid == uid

    override fun hashCode(): Int = uid.hashCode()

    override fun toString(): String = "FirebaseUser(uid=$uid)"
}

/** The outcome of a sign-in. */
interface AuthResult {
    val user: FirebaseUser?
}
