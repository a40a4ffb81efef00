/*
 * Reads and writes card blocks through an HfConmmand reader, mostly by calling native routines
 * from the dlhlib library. It also converts a 4-byte little-endian number to and from a
 * 5-character base-36 code. Each public DLHCARD_ method first stores the UID, reader and error
 * holder in instance fields, and the Java block helpers below read those fields. The helpers
 * therefore need a DLHCARD_ call beforehand. The write methods read the data back and compare it
 * before they report success.
 */
package com.syvorio.nfclib;

import cn.lanletix.rfid.hf.HfConmmand;
import cn.lanletix.rfid.hf.HfError;

public class MifareDlhKey {

	/**
	 * Key selector passed to auth14443A: the read helpers use authA and the write helper uses
	 * authB.
	 */
	private static final int authA = 0;
	private static final int authB = 1;
	
	public native static void changPdata(byte[] data, byte[] pdata, byte index);

	
	private static final byte gbTable1[]={27, 3, 5, 12, 9, 16, 7, 20,
								  		  14, 1, 30, 10, 2, 13, 21, 6, 
										  31, 28, 26, 4, 11, 23, 24, 29, 
										   8, 15, 17, 19, 18, 22, 0, 25 };
	private static final byte gbTable[]={30, 9, 12, 1, 19, 2, 15, 6, 
								 		 24, 4, 11, 20, 3, 13, 8, 25, 
								 		  5, 26, 28, 27, 7, 14, 29, 21, 
										  22, 31, 18, 0, 17, 23, 10, 16 };
	private static final byte gbBlockTable1[]={ 7, 5, 11, 12, 0, 4, 13, 2, 8, 14, 9, 15, 3, 6, 10, 1 };
	private HfConmmand hf1;
	private HfError err1;
	private byte[] uid;
	
	private static byte[] gbTmpData = new byte[40];
	private static byte[] gbPCardno = new byte[4];
	private static final byte gbMaxBlock[] = {5, 6, 6, 5, 2, 18};
	private byte[] daBuff = new byte[16];
	
	static {
		System.loadLibrary("dlhlib");
	} 
	
	/**
	 * Authenticates on the sector's first block (sector*4), then reads that block and the next
	 * two; sector 2, for example, gives blocks 8, 9 and 10. Each block goes through changPdata
	 * with its index 0–2 to fill pData. Returns false if authentication fails or any read returns
	 * null.
	 */
	boolean Mf1_ReadSector( int sector, byte[] bKey, byte[] pData )//读卡中某一扇区
    {
		// Starts non-zero so an exception from auth14443A still counts as a failed authentication.
		int status = 1;
		try {
			status = hf1.auth14443A(authA, bKey, uid, sector*4, err1);//确认密码
		} catch (Exception e) {
			e.printStackTrace();
		}
    	if( status == 0 )
    	{
    		byte[] DatTmp = new byte[16];
    		//直接分配内存
    		int bIndex = sector*4;        //读取扇区块号
    	
    		for(int i=0; i<3; i++)
    		{
    			DatTmp = hf1.read14443A(bIndex, err1);
    			if(DatTmp == null )
    				return false;    //不能读取数据
    			 changPdata(DatTmp,pData,(byte)i);//数据转换
             	bIndex++;
    		}
    		return true;
    	}
    	else
    		return false;    	
    }
	
	//数据转换
	void inttovalve(byte[] bVaCode, int dw) //将32位数转换为5位36进制字符
	{
		byte i, tmp;

		i = 0;
		// The modulo keeps the value below 36^5 = 60466176, so it fits in five base-36 digits.
		// Each pass takes the digit for 36^(4-i), most significant first, and keeps the remainder.
		// Digits 0–9 become '0'–'9' and 10–35 become 'A'–'Z'.
		dw = dw % 60466176;
		for (i = 0; i < 5; i++) {

			  tmp = (byte) (dw / Math.pow(36, 4 - i));
			if (tmp >= 0 && tmp <= 9) {
				bVaCode[i] = (byte) (tmp + 0x30);
			} else {
				bVaCode[i] = (byte) (tmp - 10 + 0x41);
			}
			dw = (int) (dw % Math.pow(36, 4 - i));
		}
	}
	
	public boolean getVaCode(byte[] bOrCode, byte[] bVaCode) {

		int dw;
		
		bVaCode[0] = '0';
		bVaCode[1] = '0';
		bVaCode[2] = '0';
		bVaCode[3] = '0';
		bVaCode[4] = '0';		
		// Builds a little-endian value from bOrCode[0..3]. The sum is a long, so after the int
		// cast a top byte of 0x80 or more gives a negative number, which is rejected. Example:
		// {0x10, 0x27, 0, 0} is 10000 = 7*1296 + 25*36 + 28, which gives "007PS".
		dw = (int) ((bOrCode[0] & 0xFF) + ((bOrCode[1] << 8) & 0xFF00)
				+ ((bOrCode[2] << 16) & 0xFF0000) + ((bOrCode[3] << 24) & 0xFF000000L));
		if (dw < 0 || dw > 60466176) {
			return false;
		} else {
			inttovalve(bVaCode, dw);
		}
		return true;
	}
	
	public void valveToint(byte[] bVaCode, byte[] bOrCode) {
		byte i = 0;
		int dw = 0;

		// Only a 5-byte code is decoded; any other length leaves dw at 0 and writes four zero
		// bytes. Upper- and lower-case letters both count as 10–35, and any other byte adds
		// nothing. Example: "007ps" gives 10000, stored as {0x10, 0x27, 0, 0}.
		if (bVaCode.length == 5) {
			for (i = 0; i < 5; i++) {
				if (bVaCode[i] >= 0x30 && bVaCode[i] <= 0x39) {
					dw += (int) ((bVaCode[i] - 0x30) * Math.pow(36, 4 - i));
				}
				if (bVaCode[i] >= 0x41 && bVaCode[i] <= 0x5A) {
					dw += (int) ((bVaCode[i] - 0x41 + 10) * Math.pow(36, 4 - i));
				}
				if (bVaCode[i] >= 0x61 && bVaCode[i] <= 0x7A) {
					dw += (int) ((bVaCode[i] - 0x61 + 10) * Math.pow(36, 4 - i));
				}
			}
		}
		bOrCode[0] = (byte) (dw & 0xFF);
		bOrCode[1] = (byte) ((dw >> 8) & 0xFF);
		bOrCode[2] = (byte) ((dw >> 16) & 0xFF);
		bOrCode[3] = (byte) ((dw >> 24) & 0xFF);		
	}

	//写数据到M1卡
	boolean MF1_WriteBlockEx(byte bBlockNum, byte[] pKey, byte[] pData)//向M1卡中写数据
	{
		int status = 1;
		try {
			status = hf1.auth14443A(authB, pKey, uid, bBlockNum, err1);//确认密码
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (status == 0)//成功确认密码
		{
			try {
				hf1.write14443A(pData, bBlockNum, err1);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		} else
			return false;
	}
	
	//读M1卡数据
	boolean MF1_ReadBlockEx(byte bBlockNum, byte[] pKey, byte[] pData)//块号 密码 数据
	{
		int status = 1;
		byte[] bTmpBlock = new byte[16];

		try {
			status = hf1.auth14443A(authA, pKey, uid, bBlockNum, err1);//确认密码
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (status == 0)//成功确认密码
		{
			try {
				bTmpBlock = hf1.read14443A(bBlockNum, err1);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// Accepts only a full 16-byte block, which is copied into pData and also kept in
			// daBuff.
			if (bTmpBlock != null) {
				if (bTmpBlock.length == 16) {
					for (int k = 0; k < 16; k++) {
						pData[k] = bTmpBlock[k];
						daBuff[k] = bTmpBlock[k];
					}
					return true;
				} else
					return false;
			} else
				return false;
		} else
			return false;
	}
	
	public native byte readBlockEx( byte blockType,  byte blockNum, byte[] pData, byte[] uid);
	public native byte writeBlockEx( byte blockType,  byte blockNum, byte[] pData,  byte[] uid);
	public native byte writeUserCodeNewEx( byte[] pData, byte[] uid);
	public native byte readUserCodeNewEx(byte[] pData,  byte[] uid);
	
	public byte DLHCARD_readBlockEx(byte[] Uid, HfConmmand hf, HfError error, byte bBlockType, byte bBlockNum, byte[] pData)
	{
		byte retVal = 0;
		byte[] bTmp = new byte[16];
		uid = Uid;
		hf1 = hf;
		err1 = error;
		// The 16 scratch bytes are copied into pData whatever retVal is, so pData changes even
		// when the native read fails.
		retVal = readBlockEx(bBlockType, bBlockNum, bTmp, Uid);
		for (byte i = 0; i < 16; i++)
		pData[i] = bTmp[i];
		return retVal;
	}

//************************
// 功能：依次读取三个数据块及用户区数据并还原，共64字节
// 参数：Uid--卡片UID；
//       bBlockType、bBlockNum--未使用；
//       pData--取出后的数据；
//************************
public byte DLHCARD_readBlockEx_three(byte[] Uid, HfConmmand hf, HfError error, byte bBlockType, byte bBlockNum, byte[] pData)
{
	byte retVal = 0;
	byte[] bTmp1 = new byte[16];
	byte[] bTmp2 = new byte[16];
	byte[] bTmp3 = new byte[16];	
 	byte[] bTmpUser = new byte[16];
 	
	uid = Uid;
	hf1 = hf;
	err1 = error;
		// The reads run in this order: type 2 block 0, type 3 block 1, type 3 block 0, then the
		// user code. The method stops at the first non-zero result and returns it, though the
		// user-code step also accepts 1. On success pData needs 64 bytes and receives the pieces
		// at offsets 0, 16, 32 and 48.
		retVal = readBlockEx((byte) 2, (byte) 0, bTmp1, Uid);
		if (retVal == 0)
		{
			retVal = readBlockEx((byte) 3, (byte) 1, bTmp2, uid);
			if (retVal == 0)
				{
				retVal = readBlockEx((byte) 3, (byte) 0, bTmp3, uid);
				if (retVal == 0)
				{
				retVal = DLHCARD_readUserCodeNewEx(Uid, bTmpUser, error, hf);
				if ((retVal == 0) || (retVal == 1))
				{
				
				for (int i = 0; i < 16; i++)
				{
				pData[i] = bTmp1[i];
				pData[i + 16] = bTmp2[i];;
				pData[i + 32] = bTmp3[i];;
				pData[i + 48] = bTmpUser[i];					
				}
				return 0;					
				}
				else 
				return retVal;
				}
				else
				return retVal;
				}
			else
			return retVal;		
		}
		else
		return retVal;

}

	public byte DLHCARD_writeBlockEx(byte[] Uid, HfConmmand hf, HfError error, byte bBlockType, byte bBlockNum, byte[] pData)
	{
		byte i, retVal = 0;
		byte[] bTmp = new byte[16];
		uid = Uid;
		hf1 = hf;
		err1 = error;
		retVal = writeBlockEx(bBlockType, bBlockNum, pData, Uid);
		if (retVal == 0)
		{
		retVal = readBlockEx(bBlockType, bBlockNum, bTmp, uid);
		if (retVal == 0)
		{
		for (i = 0; i < 16; i++)
		{
		if (bTmp[i] != pData[i])
		return 1;
		//校验错误,写数据块失败
		}		
		}
		else
			{
			return 1;//校验错误,读数据块失败
			}	
		}
		else
			return 1;
		return 0;
		}
	
	//************************
	// 功能：读取用户区数据
	// 参数：Uid--卡片UID；
	//       pKey--读出数据；
	//************************	
	public byte DLHCARD_readUserCodeNewEx(byte[] Uid, byte[] pKey, HfError error, HfConmmand hf)
	{
	hf1 = hf;
	err1 = error;
	uid = Uid;
	return readUserCodeNewEx(pKey, Uid);
	}
	
	//************************
	// 功能：写入用户区数据
	// 参数：Uid--卡片UID；
	//       pKey--写入数据；
	//************************	
	public byte DLHCARD_writeUserCodeNewEx(byte[] Uid, byte[] pKey, HfError error, HfConmmand hf)
	{
	byte i, retVal = 0;
	byte[] bTmp = new  byte[16];	
	uid = Uid;
	hf1 = hf;
	err1 = error;
	// A failed write returns the native code itself. A failed read-back, or any difference in the
	// first 16 bytes, returns 0x05.
	retVal=writeUserCodeNewEx(pKey, Uid);
	if (retVal == 0)
	{
	retVal = readUserCodeNewEx(bTmp, uid);
	if (retVal == 0)
	{
	for (i = 0; i < 16; i++)
	{
	if (pKey[i] != bTmp[i])
	{
	return 0x05;
	//校验错误,写数据块失败
	}
	}
	}
	else
	{
	return 0x05;
	//校验错误,读数据块失败
	}
	}
	else
	return	retVal;

	return 0;
	
	}

}
