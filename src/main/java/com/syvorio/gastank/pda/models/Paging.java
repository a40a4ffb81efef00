package com.syvorio.gastank.pda.models;

/**
 * 分页查询结果。rows keeps the row array as JSON text, so callers parse it into their own row
 * type with JSON.parseArray.
 */
public class Paging {

    /**
     * 总条数
     */
    private int total;

    /**
     * 当前页数据(JSON 数组文本)
     */
    private String rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
