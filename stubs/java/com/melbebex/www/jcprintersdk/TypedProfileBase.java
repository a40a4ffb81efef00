/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: a printer profile chosen by task
 * type alone.
 */
package com.melbebex.www.jcprintersdk;

/**
 * 只按任务类型选打印任务的配置，查询与设置用BasePrinter的默认实现
 */
public class TypedProfileBase extends BasePrinter {

    public TypedProfileBase(int taskType) {
        this.taskType = taskType;
    }
}
