// Stand-in for AuthResult of Firebase Authentication: the result of a successful sign-in.
package com.google.firebase.auth;

public interface AuthResult {
}
