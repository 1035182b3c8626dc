// Stand-in for Fast Android Networking's AndroidNetworking (an HTTP client no registry serves here):
// the app only initializes it and sends no request through it, so there is nothing to set up.
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {

    public static void initialize(Context context) {
    }
}
