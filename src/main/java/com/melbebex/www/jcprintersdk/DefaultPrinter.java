/*
 * Printer type that adds nothing to the setter behaviour it inherits from BaseInfoSetter.
 */
package com.melbebex.www.jcprintersdk;

public class DefaultPrinter extends BaseInfoSetter{
}
