/*
 * Contract for an HF reader of ISO 14443A cards: card finding, key authentication, block reads and
 * writes, and closing; most methods report failures through an Error argument.
 */
package cn.lanletix.rfid.hf;

public abstract interface HfConmmand
{
  public abstract int auth14443A(int keyType, byte[] key, byte[] uid, int block, Error error);

  public abstract void close();

  public abstract byte[] findCard14443A(Error error);

  public abstract byte[] read14443A(int block, Error error);

  public abstract int write14443A(byte[] data, int block, Error error);

  public abstract int writeSingleBlock(byte[] uid, int mode, int block, byte[] data, Error error);
}
