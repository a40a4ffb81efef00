/*
 * Mutable error-code holder that HF reader operations fill in for callers.
 */
package cn.lanletix.rfid.hf;

public abstract interface Error
{
  public abstract int getErrorCode();

  public abstract void setErrorCode(int errorCode);
}
