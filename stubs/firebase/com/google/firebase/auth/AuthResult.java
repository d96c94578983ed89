// Stand-in for com.google.firebase:firebase-auth's AuthResult (the sign-in service can't be had
// here): the result of a successful sign-in or account creation. The app only uses it as the type
// of its tasks.
package com.google.firebase.auth;

public interface AuthResult {
}
