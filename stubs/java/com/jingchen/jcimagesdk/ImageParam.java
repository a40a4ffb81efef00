/*
 * Stand-in for the Jingchen (精臣) image SDK's ImageParam (a vendor AAR no registry serves): a
 * grey image of width x height bytes.
 */
package com.jingchen.jcimagesdk;

/**
 * 图像数据：每像素一个灰度字节，按行存放
 */
public class ImageParam {
    public int width;
    public int height;
    public byte[] data;
}
