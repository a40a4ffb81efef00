/*
 * Forwards its int to TypedProfileBase and adds no behaviour of its own.
 */
package com.melbebex.www.jcprintersdk;

public class TypedPrinterProfileVariant extends TypedProfileBase {
    public TypedPrinterProfileVariant(int i) {
        super(i);
    }
}
