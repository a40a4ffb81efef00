/*
 * Cookie jar contract that can also wipe every stored cookie or only session cookies.
 */
package com.syvorio.gastank.pda.cookie;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    void clear();

    void clearSession();
}
