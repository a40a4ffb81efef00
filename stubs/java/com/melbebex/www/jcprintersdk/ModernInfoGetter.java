/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the query set of the newer printer
 * profiles.
 */
package com.melbebex.www.jcprintersdk;

/**
 * 新协议打印机的查询器：信息记录、RFID、打印模式都向打印机查询
 */
public class ModernInfoGetter extends BaseInfoGetter2 {
}
