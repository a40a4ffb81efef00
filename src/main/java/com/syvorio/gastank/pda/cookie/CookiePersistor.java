/*
 * Storage contract for cookies: load all stored cookies, save or remove a batch of them, or wipe
 * the store.
 */
package com.syvorio.gastank.pda.cookie;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
