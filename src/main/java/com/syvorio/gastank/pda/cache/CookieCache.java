/*
 * Cookie store contract that can be iterated, bulk-filled and emptied.
 */
package com.syvorio.gastank.pda.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    void addAll(Collection<Cookie> cookies);

    void clear();
}
