/*
 * Builds and caches app storage directories under a dlhPda folder at the storage root reported by
 * FileUtil, and makes sure each exists before returning its path. Paths are computed once and kept
 * in static fields, so the Context passed on the first call fixes them for the whole process.
 */
package com.syvorio.gastank.pda.util;

import android.content.Context;
import android.text.TextUtils;

public class StorageUtils {
	private static String basePath;
	
	private static String downloadDir;
	private static String uploadDir;
	private static String tempDir;
    private static String tempStorageDir;
	private static String engineDiskCacheDir;//引擎硬盘缓存路径
	
	private static String presetCachePicDir;
	
	/**
	 * 获取sdcard根路径
	 */
	public static String getBasePath(Context context){
		String basePath = FileUtil.getSDPath(context);
		FileUtil.existOrNewDir(basePath);
		return basePath;
	}
	
	/**
	 * Resolves the root once and then formats root/dlhPda/name; for example, a root of /r and the
	 * name temp give /r/dlhPda/temp.
	 */
	private static String getDirPath(Context context,String dirName){
		if(TextUtils.isEmpty(basePath)) basePath = getBasePath(context);
		return String.format("%s/dlhPda/%s", basePath,dirName);
	}
	
	/**
	 * 获取下载存放路径
	 */
	public static String getDownloadDir(Context context){
		if(TextUtils.isEmpty(downloadDir)) downloadDir = getDirPath(context, "download");
		// Runs on every call, not only the first, so the directory is checked again each time the
		// path is requested.
		FileUtil.existOrNewDir(downloadDir);
		return downloadDir;
	}

	/**
	 * 获取上传存放路径
	 */
	public static String getUploadDir(Context context) {
		if(TextUtils.isEmpty(uploadDir)){
			uploadDir = getDirPath(context, "upload_pda");
		}
		FileUtil.existOrNewDir(uploadDir);
		return uploadDir;
	}
	
	/**
	 * 获取预设照片缓存存放路径
	 */
	public static String getPresetCachePicDir(Context context){
		if(TextUtils.isEmpty(presetCachePicDir))
			presetCachePicDir=getDirPath(context,"preset_cache_pic");
		FileUtil.existOrNewDir(presetCachePicDir);
		return presetCachePicDir;
	}
	
	/**
	 * 获取临时存放目录
	 */
	
	public static String getTempDir(Context context){
		if(TextUtils.isEmpty(tempDir)){
			tempDir=getDirPath(context,"temp");
		}
		FileUtil.existOrNewDir(tempDir);
		return tempDir;
	}
	
	/***
	 * 获取临时存储目录
	 */
	public static String getTempStorageDir(Context context){
		if(TextUtils.isEmpty(tempStorageDir)){
			tempStorageDir = getDirPath(context, "tempStorage");
		}
		FileUtil.existOrNewDir(tempStorageDir);
		return tempStorageDir;
	}
	
	/**
	 * 新建存储目录
	 */
	public static String getDir(Context context, String filePath) {
		// Not cached: each call formats a path for the given name and passes it to existOrNewDir
		// before returning it.
		String result = getDirPath(context, filePath);
		FileUtil.existOrNewDir(result);
		return result;
	}

	/**
	 * 获取缓存路径
	 */
	public static String getEngineDiskCacheDir(Context context) {
		if(TextUtils.isEmpty(engineDiskCacheDir)){
			engineDiskCacheDir = getDirPath(context,"engine_disk_cache");
		}
		FileUtil.existOrNewDir(engineDiskCacheDir);
		return engineDiskCacheDir;
	}
}
