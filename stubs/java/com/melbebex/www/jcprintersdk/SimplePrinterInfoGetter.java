/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the query set of printers that do
 * not report their print mode.
 */
package com.melbebex.www.jcprintersdk;

/**
 * 信息记录与RFID向打印机查询，打印模式不查询（为1）
 */
public class SimplePrinterInfoGetter extends DefaultPrinterInfoGetter {
}
