/*
 * Plain mutable container for a page's raw bytes, size, offset, scale, label type and byte blocks
 * grouped into rows.
 */
package com.melbebex.www.jcprintersdk;

public class PrintDataHolder {
    public byte[] data;
    public int width;
    public int height;
    public double offset;
    public double scale;
    public int labelType;
    public BlockRow[] blocks;

    public boolean finished;

    public static class BlockRow {
        public DataBlock[] blocks;
    }

    public static class DataBlock {
        public byte[] bytes;
    }
}
