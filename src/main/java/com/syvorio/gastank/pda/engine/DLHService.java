/*
 * Stores, reads and clears reference lists kept in local SQLite tables: dlhczjz, dlhggxh, dlhsccj,
 * dlhjcz and dlhjyjg, with DLHVersion cleared as well. Every method opens its own
 * SQLiteConnection, runs statements through its SQLiteCommand and closes the connection in
 * finally, so calls share no state and need no particular order. Save methods turn model getters
 * into parameter arrays, get methods map cursor columns back through setters, and delete methods
 * pass on ExecuteNonQuery's result. Exceptions are printed and swallowed, so a failure shows only
 * as a 0 result or a shorter list.
 */
package com.syvorio.gastank.pda.engine;

import android.content.Context;
import android.database.Cursor;

import com.syvorio.gastank.pda.common.SQLiteConnection;
import com.syvorio.gastank.pda.models.CZJZInfo;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.JCZInfo;
import com.syvorio.gastank.pda.models.JYJGInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;

import java.util.ArrayList;
import java.util.List;

public class DLHService {


	/**
	 * 保存充装介质
	 *
	 * @return 0：保存异常 1：保存成功
	 */
	public static int saveCZJZ(Context context, List<CZJZInfo> czjzList) {
		// Stays 0 unless every row is written without an exception, because the assignment to 1
		// comes after the loop.
		int result = 0;
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			// SQLite REPLACE deletes any existing row that clashes on a PRIMARY KEY or UNIQUE
			// constraint before inserting, so saving the same codes again overwrites them instead
			// of failing. The placeholder order must match the array order below.
			String insertsql = "replace into dlhczjz(code,name,remark)values(?,?,?)";
			// An empty list writes nothing and still returns 1. A null list throws inside the try
			// and returns 0.
			for (CZJZInfo info : czjzList) {
				command.ExecuteNonQuery(insertsql,
						new Object[]{info.getCode(), info.getName(), info.getRemark()});
			}

			result = 1;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The connection can still be null here if the constructor threw before the
			// assignment.
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}
		return result;
	}

	/**
	 * 获取全部充装介质
	 */
	public static List<CZJZInfo> getCZJZList(Context context) {
		List<CZJZInfo> list = new ArrayList<CZJZInfo>();
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			// Columns are read by name below, so the order of columns that select * returns does
			// not matter.
			String sql = "select * from dlhczjz ";

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			Cursor cursor = command.ExecuteReader(sql);
			// A null cursor yields an empty list rather than an error.
			if (cursor != null) {
				// Indexes are resolved once, before the loop. getColumnIndexOrThrow throws
				// IllegalArgumentException for an absent column, which the catch below swallows,
				// so the method then returns an empty list.
				int code_Index = cursor.getColumnIndexOrThrow("code");
				int name_Index = cursor.getColumnIndexOrThrow("name");
				int remark_Index = cursor.getColumnIndexOrThrow("remark");

				// The cursor starts before the first row, and moveToNext returns false after the
				// last row, so each row is visited exactly once.
				while (cursor.moveToNext()) {
					CZJZInfo binfo = new CZJZInfo();

					binfo.setCode(cursor.getString(code_Index));
					binfo.setName(cursor.getString(name_Index));
					binfo.setRemark(cursor.getString(remark_Index));

					list.add(binfo);
				}
				cursor.close();
			}
		} catch (Exception e) {
			// An exception part way through the loop still returns the rows added up to that
			// point.
			e.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}

		return list;
	}

	/**
	 * 保存公共型号
	 *
	 * @return 0：保存异常 1：保存成功
	 */
	public static int saveGGXH(Context context, List<GGXHInfo> ggxhList) {
		int result = 0;
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			// Array positions follow the column list: code, name, synx, qjzq, remark.
			String insertsql = "replace into dlhggxh(code,name,synx,qjzq,remark)values(?,?,?,?,?)";
			for (GGXHInfo info : ggxhList) {
				command.ExecuteNonQuery(insertsql,
						new Object[]{info.getCode(), info.getName(), info.getSynx(),
								info.getQjzq(), info.getRemark()});
			}

			result = 1;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}
		return result;
	}

	/**
	 * 获取全部公共型号
	 */
	public static List<GGXHInfo> getGGXHList(Context context) {
		List<GGXHInfo> list = new ArrayList<GGXHInfo>();
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			String sql = "select * from dlhggxh ";

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			Cursor cursor = command.ExecuteReader(sql);
			if (cursor != null) {
				int code_Index = cursor.getColumnIndexOrThrow("code");
				int name_Index = cursor.getColumnIndexOrThrow("name");
				int synx_Index = cursor.getColumnIndexOrThrow("synx");
				int qjzq_Index = cursor.getColumnIndexOrThrow("qjzq");
				int remark_Index = cursor.getColumnIndexOrThrow("remark");

				while (cursor.moveToNext()) {
					GGXHInfo binfo = new GGXHInfo();

					binfo.setCode(cursor.getString(code_Index));
					binfo.setName(cursor.getString(name_Index));
					// synx and qjzq are read as ints, matching the int values the save method
					// binds from the same getters.
					binfo.setSynx(cursor.getInt(synx_Index));
					binfo.setQjzq(cursor.getInt(qjzq_Index));
					binfo.setRemark(cursor.getString(remark_Index));

					list.add(binfo);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}

		return list;
	}

	/**
	 * 保存生产厂家
	 *
	 * @return 0：保存异常 1：保存成功
	 */
	public static int saveSCCJ(Context context, List<SCCJInfo> sccjList) {
		int result = 0;
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			// Four columns are written: company sits between name and remark, in the same order as
			// the array.
			String insertsql = "replace into dlhsccj(code,name,company,remark)values(?,?,?,?)";
			for (SCCJInfo info : sccjList) {
				command.ExecuteNonQuery(insertsql,
						new Object[]{info.getCode(), info.getName(), info.getCompany(),
								info.getRemark()});
			}

			result = 1;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}
		return result;
	}

	/**
	 * 获取全部生产厂家
	 */
	public static List<SCCJInfo> getSCCJList(Context context) {
		List<SCCJInfo> list = new ArrayList<SCCJInfo>();
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			String sql = "select * from dlhsccj ";

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			Cursor cursor = command.ExecuteReader(sql);
			if (cursor != null) {
				int code_Index = cursor.getColumnIndexOrThrow("code");
				int name_Index = cursor.getColumnIndexOrThrow("name");
				int company_Index = cursor.getColumnIndexOrThrow("company");
				int remark_Index = cursor.getColumnIndexOrThrow("remark");

				while (cursor.moveToNext()) {
					SCCJInfo binfo = new SCCJInfo();

					binfo.setCode(cursor.getString(code_Index));
					binfo.setName(cursor.getString(name_Index));
					binfo.setCompany(cursor.getString(company_Index));
					binfo.setRemark(cursor.getString(remark_Index));

					list.add(binfo);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}

		return list;
	}

	/**
	 * 保存检测站
	 *
	 * @return 0：保存异常 1：保存成功
	 */
	public static int saveJCZ(Context context, List<JCZInfo> jczList) {
		int result = 0;
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			String insertsql = "replace into dlhjcz(code,name)values(?,?)";
			for (JCZInfo info : jczList) {
				// Only code and name are stored for this table.
				command.ExecuteNonQuery(insertsql, new Object[]{info.getCode(), info.getName()});
			}

			result = 1;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}
		return result;
	}

	/**
	 * 获取全部检测站
	 */
	public static List<JCZInfo> getJCZList(Context context) {
		List<JCZInfo> list = new ArrayList<JCZInfo>();
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			String sql = "select * from dlhjcz ";

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			Cursor cursor = command.ExecuteReader(sql);
			if (cursor != null) {
				int code_Index = cursor.getColumnIndexOrThrow("code");
				int name_Index = cursor.getColumnIndexOrThrow("name");

				while (cursor.moveToNext()) {
					JCZInfo binfo = new JCZInfo();

					binfo.setCode(cursor.getString(code_Index));
					binfo.setName(cursor.getString(name_Index));

					list.add(binfo);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}

		return list;
	}

	/**
	 * 保存检验机构
	 *
	 * @return 0：保存异常 1：保存成功
	 */
	public static int saveJYJG(Context context, List<JYJGInfo> jyjgList) {
		int result = 0;
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			// Column names differ from the getter names: orgid takes getOrgId and shortname takes
			// getOrgShortName. getJYJGList reads these same column names back.
			String insertsql = "replace into dlhjyjg(orgid,orgcode,shortname,orgname,corpcode)values(?,?,?,?,?)";
			for (JYJGInfo info : jyjgList) {
				command.ExecuteNonQuery(insertsql,
						new Object[]{info.getOrgId(), info.getOrgCode(), info.getOrgShortName(),
								info.getOrgName(), info.getCorpCode()});
			}

			result = 1;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}
		return result;
	}

	/**
	 * 获取全部检验机构
	 */
	public static List<JYJGInfo> getJYJGList(Context context) {
		List<JYJGInfo> list = new ArrayList<JYJGInfo>();
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			String sql = "select * from dlhjyjg ";

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			Cursor cursor = command.ExecuteReader(sql);
			if (cursor != null) {
				int orgid_Index = cursor.getColumnIndexOrThrow("orgid");
				int orgcode_Index = cursor.getColumnIndexOrThrow("orgcode");
				int shortname_Index = cursor.getColumnIndexOrThrow("shortname");
				int orgname_Index = cursor.getColumnIndexOrThrow("orgname");
				int corpcode_Index = cursor.getColumnIndexOrThrow("corpcode");

				while (cursor.moveToNext()) {
					JYJGInfo binfo = new JYJGInfo();

					// orgid is read with getInt, while every other field of this model is read as
					// a string.
					binfo.setOrgId(cursor.getInt(orgid_Index));
					binfo.setOrgCode(cursor.getString(orgcode_Index));
					binfo.setOrgShortName(cursor.getString(shortname_Index));
					binfo.setOrgName(cursor.getString(orgname_Index));
					binfo.setCorpCode(cursor.getString(corpcode_Index));

					list.add(binfo);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}

		return list;
	}


	//删除所有已存储的各种基础数据

	/**
	 * 删除所有字典版本数据
	 *
	 * @return ExecuteNonQuery 的结果，异常时为 0
	 */
	public static int deleteALLDLHVersion(Context context) {
		int result = 0;
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			String deleteSql = "delete from DLHVersion";
			// The assignment is the last statement in the try, so any exception leaves result at
			// its initial 0. Unlike the save methods, the caller gets the command's own result
			// rather than 1.
			result = command.ExecuteNonQuery(deleteSql);
		} catch (Exception e) {
			if (result > 0) {
				result = 0;
			}
			e.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}
		return result;
	}

	/**
	 * 删除所有充装介质数据
	 *
	 * @return ExecuteNonQuery 的结果，异常时为 0
	 */
	public static int deleteALLDLHCZJZ(Context context) {
		int result = 0;
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			// Clears only dlhczjz; the other tables and DLHVersion are left as they are.
			String deleteSql = "delete from dlhczjz";
			result = command.ExecuteNonQuery(deleteSql);
		} catch (Exception e) {
			if (result > 0) {
				result = 0;
			}
			e.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}
		return result;
	}

	/**
	 * 删除所有检验机构数据
	 *
	 * @return ExecuteNonQuery 的结果，异常时为 0
	 */
	public static int deleteALLDLHJYJG(Context context) {
		int result = 0;
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			// Empties dlhjyjg, so getJYJGList returns an empty list until saveJYJG runs again.
			String deleteSql = "delete from dlhjyjg";
			result = command.ExecuteNonQuery(deleteSql);
		} catch (Exception e) {
			if (result > 0) {
				result = 0;
			}
			e.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}
		return result;
	}

	/**
	 * 删除所有公共型号数据
	 *
	 * @return ExecuteNonQuery 的结果，异常时为 0
	 */
	public static int deleteALLDLHGGXH(Context context) {
		int result = 0;
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			String deleteSql = "delete from dlhggxh";
			// Removes every dlhggxh row in one statement, with no WHERE clause.
			result = command.ExecuteNonQuery(deleteSql);
		} catch (Exception e) {
			if (result > 0) {
				result = 0;
			}
			e.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}
		return result;
	}

	/**
	 * 删除所有检测站数据
	 *
	 * @return ExecuteNonQuery 的结果，异常时为 0
	 */
	public static int deleteALLDLHJCZ(Context context) {
		int result = 0;
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			// Clears dlhjcz on a connection of its own, separate from any other delete call.
			String deleteSql = "delete from dlhjcz";
			result = command.ExecuteNonQuery(deleteSql);
		} catch (Exception e) {
			if (result > 0) {
				result = 0;
			}
			e.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}
		return result;
	}

	/**
	 * 删除所有生产厂家数据
	 *
	 * @return ExecuteNonQuery 的结果，异常时为 0
	 */
	public static int deleteALLDLHSCCJ(Context context) {
		int result = 0;
		SQLiteConnection sqliteconnection = null;
		try {
			sqliteconnection = new SQLiteConnection(context);
			sqliteconnection.open();

			SQLiteConnection.SQLiteCommand command = sqliteconnection.getCommand();
			// Clears dlhsccj. As in the other delete methods, an exception is printed and the
			// method returns 0.
			String deleteSql = "delete from dlhsccj";
			result = command.ExecuteNonQuery(deleteSql);
		} catch (Exception e) {
			if (result > 0) {
				result = 0;
			}
			e.printStackTrace();
		} finally {
			if (sqliteconnection != null) {
				sqliteconnection.close();
			}
		}
		return result;
	}
}
