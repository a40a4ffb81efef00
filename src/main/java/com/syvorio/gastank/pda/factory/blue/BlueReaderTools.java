/*
 * Builds and parses the byte frames exchanged with a Bluetooth chip reader, and watches for the
 * link dropping. Outgoing frames start with 0xAA and carry the operation time and the user's
 * authorization code. Each ends with a one-byte checksum over every byte between the header and
 * the checksum slot. queryChip, sendCheck, scrap and startSetUp write their frames straight to the
 * shared App.mBluetoothSppService, which must already exist; the getXxxSend and deleteFile
 * builders return the frame to the caller instead. Replies arrive as hex strings:
 * blueDataToRfidInfo routes them by the command byte held in characters 2-4, and parseData decodes
 * filing replies into a five-character base-36 code.
 */
package com.syvorio.gastank.pda.factory.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.business.NewGbUtils;
import com.syvorio.gastank.pda.common.DateTime;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.entity.BluetoothFilingSuccessInfo;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.ConvertUtil;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.PlayerUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public class BlueReaderTools {
    /**
     * Returns the platform default adapter, which Android gives as null on a device without
     * Bluetooth.
     */
    public static BluetoothAdapter getBlueAdapter(){
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Each call creates a new receiver and registers that one instance for two actions: link
     * disconnection and adapter state change.
     */
    public static void register(Context mContext) {
        BluetoothReceiver bluetoothReceiver = new BluetoothReceiver();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mContext.registerReceiver(bluetoothReceiver,filter);

        IntentFilter filter2=new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(bluetoothReceiver,filter2);
    }

    /**
     * Reacts to the broadcasts registered in register; it keeps no state.
     */
    public static class BluetoothReceiver extends BroadcastReceiver {

        /**
         * A dropped link shows a toast asking the user to connect the Bluetooth terminal. An
         * adapter state change is only logged, and any other action is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)){

                Log.i("TTT","111111");
                ToastUtils.showShortToast("请连接蓝牙终端!");
            }else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){
                Log.i("TTT", "222222");

            }
        }
    }

    /**
     * 发送查询
     */
    public static void queryChip(boolean isHollowCode) {
        // Four-byte query frame whose last byte is the sum of bytes 1 and 2. For the hollow-code
        // case that is 0x00 + 0x24 = 0x24; otherwise it is 0x00 + 0x21 = 0x21. This matches the
        // checksum rule the longer frames compute in a loop.
        byte[] send = new byte[4];
        if (isHollowCode) {
            send[0] = (byte) 0xAA; //帧头
            send[1] = (byte) 0x00;
            send[2] = (byte) 0x24;
            send[3] = (byte) 0x24;
        } else {
            send[0] = (byte) 0xAA;
            send[1] = (byte) 0x00;
            send[2] = (byte) 0x21; //帧命令
            send[3] = (byte) 0x21; //校验和
        }


        App.mBluetoothSppService.write(send);
    }

    /**
     * 拷贝信息
     */
    public static void sendCheck(boolean isHollowCode, Date currentTime, String mDytvVa) {
        // The header pair depends on isHollowCode, and the same pairs open the 46-byte and 45-byte
        // setup frames below. Bytes 3-6 hold year minus 2000, month, day and hour, each truncated
        // to one byte.
        byte[] send = new byte[7];
        if (isHollowCode) {
            send[0] = (byte) 0xAA;
            send[1] = 0x2A;
            send[2] = 0x23;
        } else {
            send[0] = (byte) 0xAA;
            send[1] = 0x29;
            send[2] = 0x20;
        }
        JDate save = new JDate(currentTime);
        send[3] = (byte) (save.getYears() - 2000);
        send[4] = (byte) save.getMonths();
        send[5] = (byte) save.getDays();
        send[6] = (byte) save.getHours();

        // mDytvVa is hex text, two characters per byte. It must decode to at least 8 bytes,
        // because byte 15 is written after concatenation and the array is only 7 + decoded length
        // + 1 long.
        byte[] dataByte = StringUtil.hexStringToByte(mDytvVa);

        byte[] bytes = addBytes(send, dataByte);
        // Byte 15 is the only field that differs from scrap, which writes 8 here.
        bytes[15] = 4;

        short countSum = 0;

        // Sums bytes 1 through the second-to-last, skipping the 0xAA header and the empty checksum
        // slot. The short may wrap and the bytes are signed, but masking with 0xFF still yields
        // the low byte of the unsigned sum: 0x80 (-128) plus 0x01 gives -127 = 0xFF81, and masked
        // that is 0x81.
        for (int i = 1; i < bytes.length - 1; i++) {
            countSum += bytes[i];
        }
        bytes[bytes.length - 1] = (byte) (countSum & 0xFF);
        App.mBluetoothSppService.write(bytes);
    }

    /**
     * 报废
     */
    public static void scrap(boolean isHollowCode,Date currentTime, String mDytvVa) {
        // Builds the same frame as sendCheck, with byte 15 set to 8 instead of 4, and the same
        // 8-byte minimum for the decoded mDytvVa.
        byte[] send = new byte[7];
        if (isHollowCode) {
            send[0] = (byte) 0xAA;
            send[1] = 0x2A;
            send[2] = 0x23;
        } else {
            send[0] = (byte) 0xAA;
            send[1] = 0x29;
            send[2] = 0x20;
        }
        JDate save = new JDate(currentTime);
        send[3] = (byte) (save.getYears() - 2000);
        send[4] = (byte) save.getMonths();
        send[5] = (byte) save.getDays();
        send[6] = (byte) save.getHours();

        byte[] dataByte = StringUtil.hexStringToByte(mDytvVa);

        byte[] bytes = addBytes(send, dataByte);
        bytes[15] = 8;

        short sum = 0;

        for (int i = 1; i < bytes.length - 1; i++) {
            sum += bytes[i];
        }
        bytes[bytes.length - 1] = (byte) (sum & 0xFF);
        App.mBluetoothSppService.write(bytes);
    }

    /**
     * The result is one byte longer than both inputs together. The trailing zero byte is the slot
     * the callers fill with the checksum.
     */
    private static byte[] addBytes(byte[] data1, byte[] data2) {
        byte[] data3 = new byte[data1.length + data2.length + 1];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }

    /**
     * 设置
     */
    public static void startSetUp(Date currentTime, boolean sjDate,String gpbh,OfficeInfo office, String scrqName,GGXHInfo info,String scsj,String zl) {
        // Chooses the frame layout by code length: exactly 12 characters gives the 46-byte unified
        // frame, anything else gives the 45-byte bottle frame. A null gpbh throws here.
        byte[] send = null;
        //12位为统一编码
        if (gpbh.length() == 12) {
            send = getUnifiedSend(currentTime, sjDate,gpbh, office, scrqName, info, scsj, zl);
        } else {
            //绑码
            send = getBottleSend(currentTime, sjDate,gpbh, office, scrqName, info, scsj, zl);
        }
        // The builders return null when no production date was chosen and show a toast themselves,
        // so in that case nothing is sent.
        if (send != null) {
            App.mBluetoothSppService.write(send);
        }
    }


    /**
     * Same dispatch as the other overload, but the station code and spec are passed as plain
     * strings rather than as OfficeInfo and GGXHInfo objects.
     */
    public static void startSetUp(Date currentTime, boolean sjDate,String gpbh,String zdName, String scrqName,String ggxhName,String scsj,String zl) {
        byte[] send = null;
        //12位为统一编码
        if (gpbh.length() == 12) {
            send = getUnifiedSend(currentTime, sjDate,gpbh, zdName, scrqName, ggxhName, scsj, zl);
        } else {
            //绑码
            send = getBottleSend(currentTime, sjDate,gpbh, zdName, scrqName, ggxhName, scsj, zl);
        }
        if (send != null) {
            App.mBluetoothSppService.write(send);
        }
    }

    /**
     * 绑码
     */
    public static byte[] getBottleSend(Date date, boolean sjDate,String gpbh,OfficeInfo office, String scrqName,GGXHInfo info,String scsj,String zl) {
        // Layout of the 45-byte frame: 0-2 header, 3-6 operation time, 7 onward the authorization
        // code, 15 state, 16 onward the bottle code, 27-30 at most four bytes of office code,
        // 31-36 production month as six ASCII characters in the form yyyyMM, 37 spec, 38-40
        // optional date, 41-42 weight, 43 fixed 0x03, and 44 the checksum. Each arraycopy throws
        // if its source runs past the end of the array.
        byte[] bytes = new byte[45];
        bytes[0] = (byte) 0xAA;
        bytes[1] = 0x29;
        bytes[2] = 0x20;
        JDate save = new JDate(date);
        //3-6 写入本操作时间
        bytes[3] = (byte) (save.getYears() - 2000); //年份减去2000
        bytes[4] = (byte) save.getMonths();
        bytes[5] = (byte) save.getDays();
        bytes[6] = (byte) save.getHours();

        //7起 写入当前使用者授权码
        byte[] aNo = DLHEnvironment.getCurrentUser(App.getInstance()).getAuthorizationCode().getBytes();
        // The authorization code is written before byte 15, so byte 15 holds the state even if the
        // code is long enough to reach it.
        System.arraycopy(aNo, 0, bytes, 7, aNo.length);
        // 15 气瓶状态
        bytes[15] = sjDate ? (byte) 0x06 : 0x02;
        // 16起 写入气瓶编码
        byte[] temp = gpbh.getBytes(Charset.forName("ascii"));
        System.arraycopy(temp, 0, bytes, 16, temp.length);

        if (office != null) {
            byte[] temp2 = office.getOfficecode().getBytes(Charset.forName("ascii"));
            // Office codes longer than four bytes are cut to four. Shorter ones leave the rest of
            // 27-30 as zero bytes.
            System.arraycopy(temp2, 0, bytes, 27, temp2.length < 4 ? temp2.length : 4);
        }


        // This check runs after most fields are filled, so an empty date discards the half-built
        // frame and returns null.
        if (TextUtils.isEmpty(scrqName)){
            ToastUtils.showShortToast("请选择生产日期！");
            return null;
        }
        JDate dateTime = DateTime.parse(scrqName,"yyyy-MM-dd");
        Date scsjDate = dateTime.getCalendar().getTime();
        String dateStr= ConvertUtil.dateFormat(scsjDate,"yyyyMM");
        byte[] scrq = dateStr.getBytes(Charset.forName("ascii"));
        // Exactly six bytes are copied, so the formatted text must be at least six characters
        // long. The yyyyMM pattern gives that for four-digit years.
        System.arraycopy(scrq, 0, bytes, 31, 6);

        // Only the low 8 bits of the parsed spec value survive the cast to byte.
        bytes[37] = (byte) ConvertUtil.toInt(info.getCode()); //规格型号
        // sjDate both sets state byte 15 (0x06 when true, 0x02 when false) and decides whether
        // bytes 38-40 hold the parsed scsj date. When false, those bytes stay zero and scsj is
        // never parsed.
        if (sjDate) {  //可选
            //日期 yyyy-mm-dd
            JDate dateTime2 = DateTime.parse(scsj,"yyyy-MM-dd");
            Date scsjDate2 = dateTime2.getCalendar().getTime();
            JDate save2 = new JDate(scsjDate2);
            bytes[38] = (byte) (save2.getYears() - 2000); //年份减去2000
            bytes[39] = (byte) save2.getMonths();
            bytes[40] = (byte) save2.getDays();
        }

        // 41-42 写入pz
        byte[] temp3 = DLHUtils.getByteArray(Double.parseDouble(zl));
        System.arraycopy(temp3, 0, bytes, 41, 2);
        bytes[43] = (byte) 0x03;  // 绑码， 写0x03给终端
        short countSum = 0;
        for (int i = 1; i < bytes.length - 1; i++) {
            countSum += bytes[i];
        }
        bytes[bytes.length - 1] = (byte) (countSum & 0xFF);

        return bytes;
    }

    /**
     * Produces the same 45-byte layout as the overload above. A null zdName leaves bytes 27-30 as
     * zero, where the other overload checks the office object instead.
     */
    public static byte[] getBottleSend(Date date, boolean sjDate,String gpbh,String zdName, String scrqName,String ggxhName,String scsj,String zl) {
        byte[] bytes = new byte[45];
        bytes[0] = (byte) 0xAA;
        bytes[1] = 0x29;
        bytes[2] = 0x20;
        JDate save = new JDate(date);
        //3-6 写入本操作时间
        bytes[3] = (byte) (save.getYears() - 2000); //年份减去2000
        bytes[4] = (byte) save.getMonths();
        bytes[5] = (byte) save.getDays();
        bytes[6] = (byte) save.getHours();

        //7起 写入当前使用者授权码
        byte[] aNo = DLHEnvironment.getCurrentUser(App.getInstance()).getAuthorizationCode().getBytes();
        System.arraycopy(aNo, 0, bytes, 7, aNo.length);
        // 15 气瓶状态
        bytes[15] = sjDate ? (byte) 0x06 : 0x02;
        // 16起 写入气瓶编码
        byte[] temp = gpbh.getBytes(Charset.forName("ascii"));
        System.arraycopy(temp, 0, bytes, 16, temp.length);

        if (zdName != null) {
            byte[] temp2 = zdName.getBytes(Charset.forName("ascii"));
            System.arraycopy(temp2, 0, bytes, 27, temp2.length < 4 ? temp2.length : 4);
        }

        if (TextUtils.isEmpty(scrqName)){
            ToastUtils.showShortToast("请选择生产日期！");
            return null;
        }
        JDate dateTime = DateTime.parse(scrqName,"yyyy-MM-dd");
        Date scsjDate = dateTime.getCalendar().getTime();
        String dateStr= ConvertUtil.dateFormat(scsjDate,"yyyyMM");
        byte[] scrq = dateStr.getBytes(Charset.forName("ascii"));
        System.arraycopy(scrq, 0, bytes, 31, 6);

        // ggxhName is converted to a number here, so the spec travels as its numeric value rather
        // than as text.
        bytes[37] = (byte) ConvertUtil.toInt(ggxhName); //规格型号
        if (sjDate) {  //可选
            //日期 yyyy-mm-dd
            JDate dateTime2 = DateTime.parse(scsj,"yyyy-MM-dd");
            Date scsjDate2 = dateTime2.getCalendar().getTime();
            JDate save2 = new JDate(scsjDate2);
            bytes[38] = (byte) (save2.getYears() - 2000); //年份减去2000
            bytes[39] = (byte) save2.getMonths();
            bytes[40] = (byte) save2.getDays();
        }

        // 41-42 写入pz
        byte[] temp3 = DLHUtils.getByteArray(Double.parseDouble(zl));
        System.arraycopy(temp3, 0, bytes, 41, 2);
        bytes[43] = (byte) 0x03;  // 绑码， 写0x03给终端
        short countSum = 0;
        for (int i = 1; i < bytes.length - 1; i++) {
            countSum += bytes[i];
        }
        bytes[bytes.length - 1] = (byte) (countSum & 0xFF);

        return bytes;
    }


    /**
     * 统一编码
     */
    public static byte[] getUnifiedSend(Date date, boolean sjDate, String gpbh, OfficeInfo office, String scrqName,GGXHInfo info,String scsj,String zl) {
        // Unified layout is the bottle layout shifted by one byte after the code: 16-27 the
        // 12-byte code, 28-31 office, 32-37 production month, 38 spec, 39-41 optional date, 42-43
        // weight, 44 fixed 0x04, and 45 the checksum. Header bytes 1-2 also differ.
        byte[] bytes = new byte[46];
        bytes[0] = (byte) 0xAA;
        bytes[1] = 0x2A;
        bytes[2] = 0x23;
        JDate save = new JDate(date);
        //3-6 写入本操作时间
        bytes[3] = (byte) (save.getYears() - 2000); //年份减去2000
        bytes[4] = (byte) save.getMonths();
        bytes[5] = (byte) save.getDays();
        bytes[6] = (byte) save.getHours();

        //7起 写入当前使用者授权码
        byte[] aNo = DLHEnvironment.getCurrentUser(App.getInstance()).getAuthorizationCode().getBytes();
        System.arraycopy(aNo, 0, bytes, 7, aNo.length);
        // 15 气瓶状态
        bytes[15] = sjDate ? (byte) 0x06 : 0x02;
        // 16-27 统一码
        byte[] gpbm = gpbh.getBytes(Charset.forName("ascii"));
        // Copies exactly 12 bytes, so gpbh must encode to at least 12 ASCII bytes. startSetUp only
        // takes this path when the length is exactly 12.
        System.arraycopy(gpbm, 0, bytes, 16, 12);

        if (office != null) {
            byte[] temp2 = office.getOfficecode().getBytes(Charset.forName("ascii"));
            System.arraycopy(temp2, 0, bytes, 28, Math.min(temp2.length, 4));
        }
//写入生产日期
        if (TextUtils.isEmpty(scrqName)){
            ToastUtils.showShortToast("请选择生产日期！");
            return null;
        }
        JDate dateTime = DateTime.parse(scrqName,"yyyy-MM-dd");
        Date scrq = dateTime.getCalendar().getTime();
        String st = ConvertUtil.dateFormat(scrq,"yyyyMM");
        byte[] scrqb = st.getBytes(Charset.forName("ascii"));
        System.arraycopy(scrqb, 0, bytes, 32, 6);

        bytes[38] = (byte) ConvertUtil.toInt(info.getCode()); //规格型号
        if (sjDate) {  //可选
            //日期 yyyy-mm-dd
            JDate dateTime2 = DateTime.parse(scsj,"yyyy-MM-dd");
            Date scsjDate = dateTime2.getCalendar().getTime();
            JDate save2 = new JDate(scsjDate);
            bytes[39] = (byte) (save2.getYears() - 2000); //年份减去2000
            bytes[40] = (byte) save2.getMonths();
            bytes[41] = (byte) save2.getDays();
        }

        // 42-43 写入pz
        byte[] bytemp = DLHUtils.getByteArray(Double.parseDouble(zl));
        System.arraycopy(bytemp, 0, bytes, 42, 2);
        bytes[44] = (byte) 0x04;  // 写0x04给终端
        short countSum = 0;
        for (int i = 1; i < bytes.length - 1; i++) {
            countSum += bytes[i];
        }
        bytes[bytes.length - 1] = (byte) (countSum & 0xFF);

        return bytes;
    }

    /**
     * Produces the same 46-byte unified layout from plain string arguments. A null zdName leaves
     * bytes 28-31 as zero.
     */
    public static byte[] getUnifiedSend(Date date, boolean sjDate, String gpbh, String zdName, String scrqName,String ggxhName,String scsj,String zl) {
        byte[] bytes = new byte[46];
        bytes[0] = (byte) 0xAA;
        bytes[1] = 0x2A;
        bytes[2] = 0x23;
        JDate save = new JDate(date);
        //3-6 写入本操作时间
        bytes[3] = (byte) (save.getYears() - 2000); //年份减去2000
        bytes[4] = (byte) save.getMonths();
        bytes[5] = (byte) save.getDays();
        bytes[6] = (byte) save.getHours();

        //7起 写入当前使用者授权码
        byte[] aNo = DLHEnvironment.getCurrentUser(App.getInstance()).getAuthorizationCode().getBytes();
        System.arraycopy(aNo, 0, bytes, 7, aNo.length);
        // 15 气瓶状态
        bytes[15] = sjDate ? (byte) 0x06 : 0x02;
        // 16-27 统一码
        byte[] gpbm = gpbh.getBytes(Charset.forName("ascii"));
        System.arraycopy(gpbm, 0, bytes, 16, 12);

        if (zdName != null) {
            byte[] temp2 = zdName.getBytes(Charset.forName("ascii"));
            System.arraycopy(temp2, 0, bytes, 28, Math.min(temp2.length, 4));
        }
//写入生产日期
        if (TextUtils.isEmpty(scrqName)){
            ToastUtils.showShortToast("请选择生产日期！");
            return null;
        }
        JDate dateTime = DateTime.parse(scrqName,"yyyy-MM-dd");
        Date scrq = dateTime.getCalendar().getTime();
        String st = ConvertUtil.dateFormat(scrq,"yyyyMM");
        byte[] scrqb = st.getBytes(Charset.forName("ascii"));
        System.arraycopy(scrqb, 0, bytes, 32, 6);

        bytes[38] = (byte) ConvertUtil.toInt(ggxhName); //规格型号
        if (sjDate) {  //可选
            //日期 yyyy-mm-dd
            JDate dateTime2 = DateTime.parse(scsj,"yyyy-MM-dd");
            Date scsjDate = dateTime2.getCalendar().getTime();
            JDate save2 = new JDate(scsjDate);
            bytes[39] = (byte) (save2.getYears() - 2000); //年份减去2000
            bytes[40] = (byte) save2.getMonths();
            bytes[41] = (byte) save2.getDays();
        }

        // 42-43 写入pz
        byte[] bytemp = DLHUtils.getByteArray(Double.parseDouble(zl));
        System.arraycopy(bytemp, 0, bytes, 42, 2);
        bytes[44] = (byte) 0x04;  // 写0x04给终端
        short countSum = 0;
        for (int i = 1; i < bytes.length - 1; i++) {
            countSum += bytes[i];
        }
        bytes[bytes.length - 1] = (byte) (countSum & 0xFF);

        return bytes;
    }

    /**
     * data is hex text, two characters per byte. Filing replies with command A0 or A3 are handed
     * on raw. Any other command goes through the user-code check and then reaches onRfidInfo, but
     * only A1 and A4 fill the tag fields beyond the user code.
     */
    public static void blueDataToRfidInfo(String data, IBlueReaderListener blueReaderListener) {
        RFIDInfo info = new RFIDInfo();
        String cmd = data.substring(2, 4);
        if ("A0".equals(cmd) || "A3".equals(cmd)) {
            //建档返回
            blueReaderListener.newFileSuccess(data);

        } else {

            String authorizationCode = DLHEnvironment.getCurrentUser(App.getInstance()).getAuthorizationCode();
            // Characters 12-28 are eight bytes of ASCII user code. All zeros means the tag has no
            // owner, so the user code stays unset and the ownership check below is skipped.
            String codeVal = StringUtil.hexStringtoASCIIString(data.substring(12, 28));
        if (!"00000000".equals(codeVal)){
            info.setUsercode(codeVal);
        }
        // When the tag's user code differs from the current user's code, ignoring case, the method
        // warns with a toast and a sound. It then returns without calling the listener, so the
        // caller gets no callback at all.
        if (!authorizationCode.equalsIgnoreCase(info.getUsercode())&& !StringUtil.isEmpty(info.getUsercode())){
            if (TextUtils.isEmpty(info.getTransferState())){
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                PlayerUtil.playSound("warn.mp3");
                return;
            }else{
                if (!authorizationCode.equalsIgnoreCase(info.getTransferYhbm())){
                    ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                    PlayerUtil.playSound("warn.mp3");
                    return;
                }
            }
        }
        // A1 and A4 differ only in code width: the gas code is 22 hex characters (11 bytes) for A1
        // and 24 (12 bytes) for A4. Every field after it therefore starts two characters later in
        // A4. Between the spec and the weight, six characters are skipped in both.
        if ("A1".equals(cmd)||"A4".equals(cmd)){
            //气瓶芯片码
            String cysn = data.substring(4, 12);
            info.setChipsn(cysn);
            String gasCode = "";
            String officeCode = "";
            String scrqCode = "";
            String gpxhCode = "";
            String pzCode = "";

            if ("A1".equals(cmd)){
                 gasCode = data.substring(30, 52);
                 officeCode = data.substring(52, 60);
                 scrqCode = data.substring(60, 72);
                 gpxhCode = data.substring(72, 74);
                 pzCode = data.substring(80, 84);
            }else if ("A4".equals(cmd)){
                 gasCode = data.substring(30, 54);
                 officeCode = data.substring(54, 62);
                 scrqCode = data.substring(62, 74);
                 gpxhCode = data.substring(74, 76);
                 pzCode = data.substring(82, 86);
            }
            String gasStr = StringUtil.getASCIIString(StringUtil.hexStringToByte(gasCode));
            info.setMfcode(gasStr);
            String officeStr = StringUtil.hexStringtoASCIIString(officeCode);
            info.setOfficeCode(officeStr);
            String scrqStr = StringUtil.hexStringtoASCIIString(scrqCode);
            info.setScrq(scrqStr);
            // The one spec byte becomes decimal text and then an int, and an empty result is
            // stored as 0.
            String gpxh = StringUtil.bytesToDecString(StringUtil.hexStringToByte(gpxhCode));
            info.setGpxh(TextUtils.isEmpty(gpxh)?0:Integer.parseInt(gpxh));
            // The weight comes from two bytes read as a float by DLHUtils.getFloat from offset 0,
            // and is stored as its string form.
            float pz = DLHUtils.getFloat(StringUtil.hexStringToByte(pzCode),0);
            info.setPz(String.valueOf(pz));
        }
            blueReaderListener.onRfidInfo(info);
        }
    }

    /**
     * Builds the same 45-byte bottle frame from a TankIn record. Here the state is always 0x06,
     * and the optional date is taken from getScjysj. A null date leaves bytes 38-40 zero. getGpbm
     * and getZdbm must be non-null.
     */
    public static byte[] getBottleSend(String aNo, Date date, TankIn t) {
        byte[] bytes = new byte[45];
        bytes[0] = (byte) 0xAA;
        bytes[1] = 0x29;
        bytes[2] = 0x20;
        JDate save = new JDate(date);
        //3-6 写入本操作时间
        bytes[3] = (byte) (save.getYears() - 2000); //年份减去2000
        bytes[4] = (byte) save.getMonths();
        bytes[5] = (byte) save.getDays();
        bytes[6] = (byte) save.getHours();

        //7起 写入当前使用者授权码
        byte[] aaNo = aNo.getBytes();
        System.arraycopy(aaNo, 0, bytes, 7, aaNo.length);
        // 15 气瓶状态
        bytes[15] = 0x06;
        // 16起 写入气瓶编码
        byte[] temp = t.getGpbm().getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(temp, 0, bytes, 16, temp.length);

        byte[] temp2 = t.getZdbm().getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(temp2, 0, bytes, 27, temp2.length < 4 ? temp2.length : 4);

        // No empty-date check here: t.getScrq() is formatted directly, and the result must give at
        // least six ASCII bytes.
        byte[] scrq = ConvertUtil.dateFormat(t.getScrq(), "yyyyMM").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(scrq, 0, bytes, 31, 6);

        bytes[37] = (byte) ConvertUtil.toInt(t.getGgxh()); //规格型号
        if (t.getScjysj() != null) {  //可选
            JDate save2 = new JDate(t.getScjysj());
            bytes[38] = (byte) (save2.getYears() - 2000); //年份减去2000
            bytes[39] = (byte) save2.getMonths();
            bytes[40] = (byte) save2.getDays();
        }

        // 41-42 写入pz
        byte[] bytemp = DLHUtils.getByteArray(t.getPz());
        System.arraycopy(bytemp, 0, bytes, 41, 2);
        bytes[43] = (byte) 0x03;  // 绑码， 写0x03给终端
        short countSum = 0;
        for (int i = 1; i < bytes.length - 1; i++) {
            countSum += bytes[i];
        }
        bytes[bytes.length - 1] = (byte) (countSum & 0xFF);

        return bytes;
    }

    /**
     * Builds the 46-byte unified frame from a TankIn record. The state is always 0x06, and the
     * optional date comes from getSjrq instead of getScjysj. The code must have at least 12 ASCII
     * bytes.
     */
    public static byte[] getUnifiedSend(String aNo, Date date, TankIn t) {
        byte[] bytes = new byte[46];
        bytes[0] = (byte) 0xAA;
        bytes[1] = 0x2A;
        bytes[2] = 0x23;
        JDate save = new JDate(date);
        //3-6 写入本操作时间
        bytes[3] = (byte) (save.getYears() - 2000); //年份减去2000
        bytes[4] = (byte) save.getMonths();
        bytes[5] = (byte) save.getDays();
        bytes[6] = (byte) save.getHours();

        //7起 写入当前使用者授权码
        byte[] aaNo = aNo.getBytes();
        System.arraycopy(aaNo, 0, bytes, 7, aaNo.length);
        // 15 气瓶状态
        bytes[15] = 0x06;
        // 16-27 统一码
        byte[] temp = t.getGpbm().getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(temp, 0, bytes, 16, 12);

        byte[] temp2 = t.getZdbm().getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(temp2, 0, bytes, 28, Math.min(temp2.length, 4));

        byte[] scrq = ConvertUtil.dateFormat(t.getScrq(), "yyyyMM").getBytes(Charset.forName("ascii"));
        System.arraycopy(scrq, 0, bytes, 32, 6);

        bytes[38] = (byte) ConvertUtil.toInt(t.getGgxh()); //规格型号
        if (t.getSjrq() != null) {  //可选
            JDate save2 = new JDate(t.getSjrq());
            bytes[39] = (byte) (save2.getYears() - 2000); //年份减去2000
            bytes[40] = (byte) save2.getMonths();
            bytes[41] = (byte) save2.getDays();
        }
        // 42-43 写入pz
        byte[] bytemp = DLHUtils.getByteArray(t.getPz());
        System.arraycopy(bytemp, 0, bytes, 42, 2);
        bytes[44] = (byte) 0x04;  // 写0x04给终端
        short countSum = 0;
        for (int i = 1; i < bytes.length - 1; i++) {
            countSum += bytes[i];
        }
        bytes[bytes.length - 1] = (byte) (countSum & 0xFF);

        return bytes;
    }

    /**
     * Returns, without sending, a frame sized like the setup frame for the same isHollowCode (46
     * or 45 bytes). It holds only the header, the time and aNo; every field from the end of aNo to
     * the checksum stays zero.
     */
    public static byte[] deleteFile(String aNo, Date currentTime,boolean isHollowCode) {
        byte[] send = null;
        if (isHollowCode) {
            send = new byte[46];
            send[0] = (byte) 0xAA;
            send[1] = 0x2A;
            send[2] = 0x23;
        } else {
            send = new byte[45];
            send[0] = (byte) 0xAA;
            send[1] = 0x29;
            send[2] = 0x20;
        }
        JDate save = new JDate(currentTime);
        send[3] = (byte) (save.getYears() - 2000);
        send[4] = (byte) save.getMonths();
        send[5] = (byte) save.getDays();
        send[6] = (byte) save.getHours();

        byte[] temp = aNo.getBytes();
        System.arraycopy(temp, 0, send, 7, temp.length);

        short countSum = 0;
        for (int i = 1; i < send.length - 1; i++) {
            countSum += send[i];
        }
        send[send.length - 1] = (byte) (countSum & 0xFF);
        return send;
    }
    /**
     * Sets all five output bytes to ASCII '0' first, so a false return leaves "00000". m_bVaCode
     * needs at least five slots and m_bOrCode at least four.
     */
    public static boolean getVaCode(byte[] m_bOrCode, byte[] m_bVaCode) {
        m_bVaCode[0] = 0x30;
        m_bVaCode[1] = 0x30;
        m_bVaCode[2] = 0x30;
        m_bVaCode[3] = 0x30;
        m_bVaCode[4] = 0x30;

        // 小端序组合成整数
        int  j=(m_bOrCode[0]&0x000000ff)+(((m_bOrCode[1]<<8)&0x0000ff00))+(((m_bOrCode[2]<<16)&0x00ff0000))+(((m_bOrCode[3]<<24))&0xff000000);

        // 60466176 is 36 to the fifth power, the count of five-digit base-36 values. The bound is
        // inclusive, so exactly 60466176 passes and then wraps to "00000" in inttovalve.
        if(j<0 || j>60466176){
            return false;
        }
        inttovalve(m_bVaCode,j);
        return true;
    }

    // 转换为5位36进制字符（0-9, A-Z）
    private static void inttovalve(byte[] m_bVaCode,int j) {
        int i;
        byte x=(byte) 0;
        j = j % 60466176;
        for (i = 0; i < 5; i++) {
            x = (byte) (j / (Math.pow(36, 4 - i)));
            if ((x >= 0) && (x <= 9)) {
                m_bVaCode[i] = (byte) (x + 0x30);

            } else {
                m_bVaCode[i] = (byte) (x - 10 + 0x41);
            }

            j = (int) (j % (Math.pow(36, 4 - i)));
        }
    }

    /**
     * data is hex text. The chip code at characters 4-12 is kept as hex. Characters 12-30 (nine
     * bytes) go to NewGbUtils for the date code. Characters 30-38 (four bytes) become the
     * five-character code through getVaCode.
     */
    public static BluetoothFilingSuccessInfo parseData(String data) {
        BluetoothFilingSuccessInfo filingSuccessInfo = new BluetoothFilingSuccessInfo();
        String chipCode = data.substring(4, 12);
        filingSuccessInfo.setChipCode(chipCode);
        String dateStr = data.substring(12, 30);
        String dateCode = NewGbUtils.getBluetoothReaderDateCode(dateStr);
        filingSuccessInfo.setDateCode(dateCode);
        String valStr = data.substring(30, 38);
        byte[] val = StringUtil.hexStringToByte(valStr);
        byte[] var = new byte[5];
        // The boolean result is ignored, so an out-of-range value shows up as the "00000" that
        // getVaCode pre-fills.
        getVaCode(val, var);
        String varCode = StringUtil.getASCIIString(var);
        filingSuccessInfo.setVarCode(varCode);

        return filingSuccessInfo;
    }

}
