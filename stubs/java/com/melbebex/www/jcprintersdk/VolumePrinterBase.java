/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the base of the setting sets of
 * printers with a speaker whose other settings are range-checked.
 */
package com.melbebex.www.jcprintersdk;

/**
 * 设置先按DefaultInfoSetter的范围检查；音量由VolumePrinter下发
 */
public class VolumePrinterBase extends DefaultInfoSetter {
}
