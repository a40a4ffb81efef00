/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the base of the printer query sets.
 */
package com.melbebex.www.jcprintersdk;

/**
 * 查询器基类：单项查询沿用DefaultInfoGetter，子类改写信息记录、RFID等查询
 */
public abstract class BaseInfoGetter extends DefaultInfoGetter {
}
