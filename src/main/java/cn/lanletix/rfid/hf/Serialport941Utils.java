/*
 * Keeps one process-wide serial connection for the reader. getInstance creates the single instance
 * lazily under a lock, open powers the RFID module on and fetches its streams only once, and close
 * powers it off and closes those streams. open has to succeed before the stream getters are used,
 * since they read from the port object that open creates.
 */
package cn.lanletix.rfid.hf;

import cn.lanletix.serialport.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Serialport941Utils {
    private SerialPort mSerialport;
    private static Serialport941Utils instance;
    private static InputStream is;
    private static OutputStream os;
    /**
     * Set only when open obtains both streams; close clears it, so the next open builds a new
     * port.
     */
    private boolean openSucceeded = false;

    private Serialport941Utils() {
    }

    public static synchronized Serialport941Utils getInstance() {
        if (instance == null) {
            instance = new Serialport941Utils();
        }
        return instance;
    }

    public boolean open() {
        if(openSucceeded){
            return true;
        }
        try {
            mSerialport = new SerialPort(13, 115200,0);
            // The module is powered on before its streams are requested.
            mSerialport.rfid_poweron();
            is = mSerialport.getInputStream();
            os = mSerialport.getOutputStream();
            if(is != null && os != null){
                openSucceeded = true;
                return true;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void close(){
        openSucceeded = false;
        if(mSerialport != null){
            mSerialport.rfid_poweroff();
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isOpen(){
        return openSucceeded;
    }

    public InputStream getInputStream(){
        // Returns the port's stream directly, not the cached static field.
        return mSerialport.getInputStream();
    }

    public OutputStream getOutputStream(){
        return mSerialport.getOutputStream();
    }
}
