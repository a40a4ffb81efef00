/*
 * Adds nothing to BaseInfoSetter and inherits all of its behaviour.
 */
package com.melbebex.www.jcprintersdk;

public class ExtendedInfoSetter extends BaseInfoSetter {
    public ExtendedInfoSetter() {
    }

}
