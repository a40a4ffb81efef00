/*
 * Wraps an OkHttp Cookie so that equality and hashing depend only on name, domain, path, secure
 * and hostOnly, ignoring value and expiry. Two cookies with the same identity but different values
 * therefore compare equal, and in hash-based collections one matches the other.
 */
package com.syvorio.gastank.pda.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

class IdentifiableCookie {
    /**
     * Wraps each cookie in iteration order; the result is a list, so duplicates are kept.
     */
    static List<IdentifiableCookie> decorateAll(Collection<Cookie> cookies) {
        List<IdentifiableCookie> identifiableCookies = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            identifiableCookies.add(new IdentifiableCookie(cookie));
        }

        return identifiableCookies;
    }

    private Cookie cookie;

    IdentifiableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    Cookie getCookie() {
        return cookie;
    }

    @Override
    public boolean equals(Object other) {
        // A null or any other type is never equal.
        if (!(other instanceof IdentifiableCookie)) return false;
        IdentifiableCookie that = (IdentifiableCookie) other;
        return that.cookie.name().equals(this.cookie.name())
                && that.cookie.domain().equals(this.cookie.domain())
                && that.cookie.path().equals(this.cookie.path())
                && that.cookie.secure() == this.cookie.secure()
                && that.cookie.hostOnly() == this.cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        // Hashes exactly the five fields equals compares, so equal wrappers get equal hashes; the
        // secure and hostOnly flags add 1 when false and 0 when true.
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        hash = 31 * hash + (!cookie.secure() ? 1 : 0);
        hash = 31 * hash + (!cookie.hostOnly() ? 1 : 0);
        return hash;
    }
}
