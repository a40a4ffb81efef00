/*
 * Wraps card block access on an IMifareManager device, delegating most work to native routines in
 * the dlhlibr6 library. It also converts between a 4-byte little-endian number and a 5-character
 * base-36 code. The public DLHCARD_ methods store the UID and device in fields, and the Java
 * helpers then use those fields to authenticate and do I/O. A DLHCARD_ call must therefore come
 * before any helper. Writes are checked by reading back and comparing 16 bytes.
 */
package com.syvorio.nfclib;

import com.speedata.r6lib.IMifareManager;

public class MifareDlhKeyR6 {

	/**
	 * Key selectors given to AuthenticationCardByKey: reads pass authA and the write helper passes
	 * authB.
	 */
	private static final int authA = 10;
	private static final int authB = 11;
	
	static {
		// Runs when the class is initialised, so the native methods are bound before their first
		// use.
		System.loadLibrary("dlhlibr6");
	} 
	
	public native static void changPdata(byte[] data, byte[] pdata, byte index);	
	public native byte writeBlockEx( byte blockType,  byte blockNum, byte[] pData,  byte[] uid);
	public native byte writeUserCodeNewEx( byte[] pData, byte[] uid);
	public native byte readUserCodeNewEx(byte[] pData,  byte[] uid);
	public native byte readBlockEx( byte blockType,  byte blockNum, byte[] pData, byte[] uid);

	private IMifareManager dev;
	private byte[] uid;
	
	private static byte[] gbTmpData = new byte[40];
	private static byte[] gbPCardno = new byte[4];
	private static final byte gbMaxBlock[] = {5, 6, 6, 5, 2, 18};
	private byte[] daBuff = new byte[16];
		
	boolean Mf1_ReadSector( int sector, byte[] bKey, byte[] pData )//读卡中某一扇区
    {
		// Non-zero start means an exception in AuthenticationCardByKey leaves the sector unread
		// and returns false.
		int status = 1;
		try {
			status = dev.AuthenticationCardByKey(authA, uid, sector*4,bKey);//确认密码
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
    			DatTmp = dev.ReadBlock(bIndex);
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
		// Reduces modulo 36^5 = 60466176, then emits the five base-36 digits from most significant
		// to least.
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
		// Little-endian assembly: a top byte of 0x80 or more turns negative after the int cast and
		// returns false, while bVaCode keeps the '0' fill.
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
		// An exception while authenticating leaves status at 1. If WriteBlock throws, the method
		// returns false. Otherwise it returns true without reading the block back.
		int status = 1;
		try {
			status = dev.AuthenticationCardByKey(authB, uid, bBlockNum, pKey);//确认密码
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (status == 0)//成功确认密码
		{
			try {
				dev.WriteBlock(bBlockNum, pData);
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
			status = dev.AuthenticationCardByKey(authA, uid, bBlockNum, pKey);//确认密码
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (status == 0)//成功确认密码
		{
			try {
				bTmpBlock = dev.ReadBlock(bBlockNum);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// Returns false on a null or short read; otherwise it copies the 16 bytes into pData
			// and daBuff.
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
		
	public byte DLHCARD_readBlockEx(byte[] Uid, IMifareManager dev1,byte bBlockType, byte bBlockNum, byte[] pData)
	{
		byte retVal = 0;
		byte[] bTmp = new byte[16];
		uid = Uid;
		dev = dev1;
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
	public byte DLHCARD_readBlockEx_three(byte[] Uid, IMifareManager dev1,byte bBlockType, byte bBlockNum, byte[] pData)
	{
		byte retVal = 0;
		byte[] bTmp1 = new byte[16];
		byte[] bTmp2 = new byte[16];
		byte[] bTmp3 = new byte[16];	
	 	byte[] bTmpUser = new byte[16];
		uid = Uid;
		dev = dev1;
			// The method stops at the first non-zero result and returns it. The user-code read
			// also succeeds with 1, after which pData receives 64 bytes in four 16-byte pieces.
			retVal = readBlockEx((byte) 2, (byte) 0, bTmp1, Uid);
			if (retVal == 0)
			{
				retVal = readBlockEx((byte) 3, (byte) 1, bTmp2, uid);
				if (retVal == 0)
					{
					retVal = readBlockEx((byte) 3, (byte) 0, bTmp3, uid);
					if (retVal == 0)
					{
					retVal = DLHCARD_readUserCodeNewEx(Uid, bTmpUser, dev1);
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
	
	public byte DLHCARD_writeBlockEx(byte[] Uid, IMifareManager dev1,  byte bBlockType, byte bBlockNum, byte[] pData)
	{
		byte i, retVal = 0;
		byte[] bTmp = new byte[16];
		uid = Uid;
		dev = dev1;
		// Writes through the native routine, then reads the same block back and compares 16 bytes.
		// A failed write, a failed read-back or any mismatch all return 1, so the native code is
		// not passed on.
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
	public byte DLHCARD_readUserCodeNewEx(byte[] Uid, byte[] pKey, IMifareManager dev1)
	{
		uid = Uid;
		dev = dev1;
		// Returns the native result unchanged; DLHCARD_readBlockEx_three treats both 0 and 1 from
		// here as success.
		return readUserCodeNewEx(pKey, Uid);
	}
	
	//************************
	// 功能：写入用户区数据
	// 参数：Uid--卡片UID；
	//       pKey--写入数据；
	//************************		
	public byte DLHCARD_writeUserCodeNewEx(byte[] Uid, byte[] pKey, IMifareManager dev1)
	{
		byte i, retVal = 0;
		byte[] bTmp = new  byte[16];	
		uid = Uid;
		dev = dev1;
		// If the write fails, its own code is returned. A failed read-back or a mismatch returns
		// 0x05.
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
