/*
 * Java side of an NFC card library for MifareClassic tags. The public DLHCARD_ methods store the
 * MifareClassic and Tag in fields and pass the tag UID as card number to native read and write
 * routines; the user-code write is read back and compared. Package helpers authenticate a sector
 * with a given key and read or write raw blocks through the stored MifareClassic. A further helper
 * turns a four-byte little-endian value into a five-character base-36 code.
 */
package com.syvorio.nfclib;

import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import java.io.IOException;

public class MifareDlhKeynfc
{
	// 加载共享库
	static
	{
		// Runs once on class load, before any native method can be called. If the library cannot
		// be found, class initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("dlhlibnfc");
	}

	private Tag tagFromIntent;
	private MifareClassic mfc;
	/**
	 * Holds a copy of the last 16-byte block read by MF1_ReadBlockEx.
	 */
	private byte[] daBuff = new byte[16];

	// 块读取函数
	public native byte readBlockEx(byte bBlockType, byte bBlockNum, byte[] pBlockData, byte[] pCardNo);

	// 块写入函数
	public native byte writeBlockEx(byte bBlockType, byte bBlockNum, byte[] pBlockData, byte[] pCardNo);

	// 用户码读取函数
	public native byte readUserCodeNewEx(byte[] pUserCode, byte[] pCardNo);

	// 用户码写入函数
	public native byte writeUserCodeNewEx(byte[] pUserCode, byte[] pCardNo);

	/**
	 * Mf1_ReadSector calls this once per block with the block's bytes, the caller's output buffer
	 * and the block index 0, 1 or 2.
	 */
	public native static void changPdata(byte[] input, byte[] pData, byte bBlockNum);

	private static final byte gbMaxBlock[] = {5, 6, 6, 5, 2, 18};
	static private byte gbTmpData[] = new byte[40];
	static private byte gbPCardno[] = new byte[4];

	/**
	 * Writes five base-36 digits, most significant first, using '0'-'9' then 'A'-'Z' (ASCII 48 and
	 * 65); 36^5 is 60466176. getVaCode checks the range before calling. For example, 37 gives
	 * "00011" and 10 gives "0000A".
	 */
	void inttovalve(byte bVaCode[], int iVaDec)
	{
		byte bTemp;
		int iTemp;
		iTemp = iVaDec % (36 * 36 * 36 * 36 * 36);
		// 按36进制输出五位字符（0-9、A-Z）
		for (int i = 0; i < 5; i++)
		{
			bTemp = (byte) (iTemp / Math.pow(36, 4 - i));
			if ((bTemp >= 0) && (bTemp <= 9))
			{
				bVaCode[i] = (byte) (bTemp + 48);
			}
			else
			{
				bVaCode[i] = (byte) (bTemp - 10 + 65);
			}
			iTemp = (int) (iTemp % Math.pow(36, 4 - i));
		}
	}

	public boolean getVaCode(byte bOrCode[], byte bVaCode[])
	{
		int iVaDec;
		bVaCode[0] = 48;
		bVaCode[1] = 48;
		bVaCode[2] = 48;
		bVaCode[3] = 48;
		bVaCode[4] = 48;
		// Assembles bytes 0 to 3 little-endian. A set top bit in byte 3 makes the value negative;
		// that case, like any value of 60466176 or more, returns false and leaves the output as
		// "00000". For example, {37, 0, 0, 0} yields "00011".
		iVaDec = (bOrCode[0] & 0XFF) + ((bOrCode[1] << 8) & 0XFF00) + ((bOrCode[2] << 16) & 0XFF0000) + (((bOrCode[3]) << 24) & 0XFFFFFFFF);
		if (iVaDec < 0 || iVaDec >= (36 * 36 * 36 * 36 * 36))
		{
			return false;
		}
		else
		{
			inttovalve(bVaCode, iVaDec);
			return true;
		}
	}

	boolean MF1_WriteBlockEx(byte bBlockNum, byte[] pKey, byte[] pData)
	{
		boolean iret = false;
		try
		{
			// The sector is block / 4, so block 9 is in sector 2. A failed or throwing key B
			// authentication returns false without writing.
			iret = mfc.authenticateSectorWithKeyB(bBlockNum / 4, pKey);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		if (iret)
		{
			try
			{
				mfc.writeBlock(bBlockNum, pData);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}
			return true;
		}

		return false;
	}

	boolean MF1_ReadBlockEx(byte bBlockNum, byte[] pKey, byte[] pData)
	{
		boolean iret = false;
		byte[] data = new byte[16];
		try
		{
			// Authenticates with key A. On success it copies the 16 bytes into pData, which must
			// hold at least 16, and into daBuff.
			iret = mfc.authenticateSectorWithKeyA(bBlockNum / 4, pKey);

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		if (iret)
		{
			try
			{
				data = mfc.readBlock(bBlockNum);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}

			for (int k = 0; k < 16; k++)
			{

				pData[k] = data[k];
				daBuff[k] = data[k];
			}
			return true;
		}

		return false;
	}


	/*
		读取标签指定块的数据
	 */
	public byte DLHCARD_readBlockEx(MifareClassic mifareClassic, Tag tag, byte bKeyType, byte bBlockNum, byte[] pBlockData)
	{
		// Each DLHCARD_ entry point first stores the tag technology and tag, because
		// MF1_ReadBlockEx, MF1_WriteBlockEx and Mf1_ReadSector work on the stored mfc. The return
		// byte comes straight from the native routine.
		mfc = mifareClassic;
		tagFromIntent = tag;

		// 获取NFC卡序列号
		byte[] pCardNo = tagFromIntent.getId();

		// 调用共享库中的实现函数
		return readBlockEx(bKeyType, bBlockNum, pBlockData, pCardNo);
	}

	/*
		将指定的数据写入指定的块中
	 */
	public byte DLHCARD_writeBlockEx(MifareClassic mifareClassic, Tag tag, byte bKeyType, byte bBlockNum, byte[] pBlockData)
	{
		mfc = mifareClassic;
		tagFromIntent = tag;

		// 获取NFC卡序列号
		byte[] pCardNo = tagFromIntent.getId();

		// 调用共享库中的实现函数
		return writeBlockEx(bKeyType, bBlockNum, pBlockData, pCardNo);
	}

	/*
		写入用户码并读回校验
	 */
	public byte DLHCARD_writeUserCodeNewEx(MifareClassic mifareClassic, Tag tag, byte[] pData)
	{
		byte i;
		byte rc;
		byte[] temp = new byte[16];

		mfc = mifareClassic;
		tagFromIntent = tag;

		// 获取NFC卡序列号
		byte[] pCardNo = tagFromIntent.getId();

		// A non-zero native result is returned unchanged. A read-back failure or any mismatch in
		// the first 16 bytes returns 5, and 0 means written and verified. pData must hold at least
		// 16 bytes.
		rc = writeUserCodeNewEx(pData, pCardNo);
		if (rc != 0)
		{
			return rc;
		}

		// 读回进行验证
		rc = readUserCodeNewEx(temp, pCardNo);
		if (rc != 0)
		{
			return 5;
		}

		for (i = 0; i < 16; i++)//比较读取数据与传入数据进行比较
		{
			if (pData[i] != temp[i])
			{
				return 5;
			}
		}
		return 0;
	}

	/*
		读取用户码
	 */
	public byte DLHCARD_readUserCodeNewEx(MifareClassic mifareClassic, Tag tag, byte[] pData)
	{
		mfc = mifareClassic;
		tagFromIntent = tag;

		// 获取NFC卡序列号
		byte[] pCardNo = tagFromIntent.getId();

		return readUserCodeNewEx(pData, pCardNo);
	}

	public boolean Mf1_ReadSector(int iSectorNo, byte[] pKey, byte[] pUserCode)
	{
		boolean iret = false;
		byte[] data = new byte[16];
		int bBlockNum;
		bBlockNum = 0;
		try
		{
			// Authenticates the whole sector once with key A, then reads three consecutive blocks
			// from sectorToBlock onward, handing each to changPdata with index 0 to 2. A read
			// IOException returns false, while a changPdata exception is printed and the loop goes
			// on.
			iret = mfc.authenticateSectorWithKeyA(iSectorNo, pKey);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		if (iret)
		{
			try
			{
				bBlockNum = mfc.sectorToBlock(iSectorNo);
			}
			catch (Exception e)
			{
				System.out.println("testEx1, catch exception");
			}

			for (int i = 0; i < 3; i++)
			{
				try
				{
					data = mfc.readBlock(bBlockNum);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					return false;
				}
				try
				{
					changPdata(data, pUserCode, (byte) i);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				bBlockNum++;
			}

			return true;
		}

		return false;
	}
}
