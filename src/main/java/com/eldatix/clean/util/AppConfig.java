/*
 * Builds and caches the storage paths the cleaner uses for downloaded APKs, images, its own
 * working folder, an update package, a skin file, a database archive and a splash-ad image. Access
 * goes through a lazily created singleton. Each getter fills its field on first use, choosing the
 * external storage root or the app's internal files directory from a flag read once at
 * construction, then logs and returns the cached value. The skin, database and ad-image getters
 * build on getCleanFilePath or getImgDownloadPath, so calling them also creates the parent folder.
 */
package com.eldatix.clean.util;

import android.os.Environment;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadTaskInfo;

import java.io.File;

/**
 * 清理大师配置
 */
public class AppConfig {
	/**
	 * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
	 * constructed object.
	 */
	private static volatile AppConfig appConfig = null;
	/**
	 * Captured once in the constructor and never refreshed, so every getter keeps the storage
	 * choice made when the singleton was first built.
	 */
	private boolean isHaveSdCard = false;
	private String apkDownloadPath;
	private String imgDownloadPath;
	private String cleanFilePath;
	private String toutiaoUpdateDownPath;
	private String defaultHotkey;
	private String cleanMasterFilePathGz;
	private String cleanMasterFilePathDb;
	private String cleanSkinPath;
	private String adimgFullfilepath;
	
	private AppConfig() {
		isHaveSdCard= AppUtil.haveSDCard();
	}
	
		/**
		 * Double-checked locking: the outer check skips the lock once the instance exists, and the
		 * inner check stops two threads that both saw null from each building an instance.
		 */
		public static AppConfig getInstance(){
			if(appConfig == null){
				synchronized (AppConfig.class) {
					if(appConfig == null){
						appConfig = new AppConfig();
					}
				}
			}
			return appConfig;
		}

		private void init()
		{
			String packgeName = CleanAppApplication.getInstance().getPackageName();
			
			if(AppUtil.haveSDCard()) {
				String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				apkDownloadPath = sdCardPath + "/Angogo/soft/official/";
				cleanFilePath =sdCardPath +  "/Angogo/" + packgeName;
				imgDownloadPath = sdCardPath +  "/Angogo/" + packgeName + "/image";
	
			}else{
				String filesDir = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath();
				
				apkDownloadPath = filesDir + "/Angogo/soft/official/";
				cleanFilePath = filesDir + "/Angogo/" + packgeName;
				imgDownloadPath = filesDir +  "/Angogo/" + packgeName + "/image";
	
			}

			File apkFilePath = new File(apkDownloadPath);
			File clearFilePath = new File(cleanFilePath);
			File imgFilePath = new File(imgDownloadPath);
			adimgFullfilepath = 	imgDownloadPath 	+ "clean_ad.jpg";

			toutiaoUpdateDownPath = cleanFilePath + "toutiao.apk";	
			cleanSkinPath = cleanFilePath +"/skin/skin.skin";		
			cleanMasterFilePathGz = cleanFilePath +"clean_db.zip";
			cleanMasterFilePathDb = cleanFilePath +"clean_db.db";
			
			if (!apkFilePath.exists())
				apkFilePath.mkdirs();
			if (!clearFilePath.exists())
				clearFilePath.mkdirs();
			if (!imgFilePath.exists())
				imgFilePath.mkdirs();
		}

		/**
		 * @param mDownloadTaskInfo
		 * @param isTmpDelete 是否连同临时文件一样删除
		 * true 删除的是为下载安装的APK
		 * false 删除的是已经下载完毕的APK
		 */
		public void deleteApkFile(DownloadTaskInfo mDownloadTaskInfo, boolean isTmpDelete){
			// The APK path is the download folder plus the package name plus a suffix; for folder
			// "/x/Angogo/soft/official/" and package "com.a.b" with isTmpDelete true it becomes
			// "/x/Angogo/soft/official/com.a.b.apk.tmp".
			String filesDir = AppConfig.getInstance().getApkDownloadPath();
			String apkFile = filesDir + mDownloadTaskInfo.getPackName();
			String filePath;
			if(isTmpDelete){
				filePath = apkFile + ".apk.tmp";
			}else{

				filePath = apkFile + ".apk";
			}
			File file = new File(filePath);
			FileUtils.deleteFileAndFolder(file);
	}
		
		public String getDefaultHotkey() {
			return defaultHotkey;
		}

		public void setDefaultHotkey(String defaultHotkey) {
			// The value is written to preferences under "hot_key2", but getDefaultHotkey returns
			// only the in-memory field and never reads it back from there.
			PrefsCleanUtil.getConfigPrefsUtil().putString("hot_key2", defaultHotkey);
			this.defaultHotkey = defaultHotkey;
		}

		/**清理工程所在文件夹*/
		public String getCleanFilePath() {
			// Only an empty field is rebuilt, and the folder is created only then; later calls
			// just log and return the cached string.
			if(TextUtils.isEmpty(cleanFilePath)){
				if(isHaveSdCard){
					cleanFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Angogo/" + CleanAppApplication.getInstance().getPackageName() ;
				}else{
					cleanFilePath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + "/Angogo/" + CleanAppApplication.getInstance().getPackageName() ;
				}
				File clearFilePath = new File(cleanFilePath);
				if(!clearFilePath.exists()){
					clearFilePath.mkdirs();
				}
			}
			Logger.i(Logger.TAG, "AppConfig", "Angogo 目录  cleanFilePath = " + cleanFilePath);
			return cleanFilePath;
		}
		

		/**下载APK包所在文件夹*/
		public String getApkDownloadPath() {
			// This path ends with a slash, so callers such as deleteApkFile append file names to
			// it directly.
			if(TextUtils.isEmpty(apkDownloadPath)){
				if(isHaveSdCard){
					apkDownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Angogo/soft/official/";
				}else{
					apkDownloadPath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + "/Angogo/soft/official/";
				}
				File apkFilePath = new File(apkDownloadPath);
				if(!apkFilePath.exists()){
					apkFilePath.mkdirs();
				}
			}
			Logger.i(Logger.TAG, "AppConfig", "Apk 下载目录  apkDownloadPath = " + apkDownloadPath);
			return apkDownloadPath;
		}
		
		/**下载图片所在文件夹*/
		public String getImgDownloadPath() {
			if(TextUtils.isEmpty(imgDownloadPath)){
				if(isHaveSdCard){
					imgDownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Angogo/" +  CleanAppApplication.getInstance().getPackageName()+ "/image";
				}else{
					imgDownloadPath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + "/Angogo/" + CleanAppApplication.getInstance().getPackageName() + "/image";
				}
				File imgFilePath = new File(imgDownloadPath);
				if(!imgFilePath.exists()){
					imgFilePath.mkdirs();
				}
			}
			Logger.i(Logger.TAG, "AppConfig", " 图片下载目录  imgDownloadPath = " + imgDownloadPath);
			return imgDownloadPath;
		}
		
		
		public String getToutiaoUpdateDownPath(){
			
			
			// Unlike the other getters, this uses the external cache directory when a card is
			// present and that directory is non-null, falling back to the files directory, and it
			// creates no folder.
			if(TextUtils.isEmpty(toutiaoUpdateDownPath)){
				if(isHaveSdCard){
					if (CleanAppApplication.getInstance().getExternalCacheDir() != null){
						toutiaoUpdateDownPath = CleanAppApplication.getInstance().getExternalCacheDir().getPath() + "/download/toutiao.apk";
					}else{
						// Concatenating the File object uses its toString, which is its path.
						toutiaoUpdateDownPath = CleanAppApplication.getInstance().getFilesDir()+ "/download/toutiao.apk";
					}
				}else{
					toutiaoUpdateDownPath = CleanAppApplication.getInstance().getFilesDir()+ "/download/toutiao.apk";
				}
			}
			Logger.i(Logger.TAG,"AppConfig","清理大师安装包升级目录  toutiaoUpdateDownPath = " +toutiaoUpdateDownPath);
			return toutiaoUpdateDownPath;
	}


		 public String  getCleanSkinPath(){
			 	if(TextUtil.isEmpty(cleanSkinPath)){
			 		 // Because this goes through getCleanFilePath, the clean folder is created
			 		 // here if it is still unset, though the skin subfolder itself is not.
			 		 cleanSkinPath =getCleanFilePath() +"/skin/skin.skin";
			 	}
			 	Logger.i(Logger.TAG, "AppConfig","皮肤下载路径  cleanSkinPath = " + cleanSkinPath);
			 	return cleanSkinPath;
		 }
		
	/**下载数据库 安装路径  */
	public String getCleanMasterFilePathGz ()
	{
		if(TextUtils.isEmpty(cleanMasterFilePathGz)){
			 // The zip archive and the .db file share the clean folder as their parent.
			 cleanMasterFilePathGz = getCleanFilePath() +"/clean_db.zip";
		}
		
		Logger.i(Logger.TAG, "AppConfig","下载数据库路径 cleanMasterFilePathGz =  " + cleanMasterFilePathGz);
		return cleanMasterFilePathGz;
	}
	
	public String getCleanMasterFilePathDb ()
	{
		if(TextUtils.isEmpty(cleanMasterFilePathDb)){
			 cleanMasterFilePathDb = getCleanFilePath() +"/clean_db.db";
		}
		
		return cleanMasterFilePathDb;
	}
	
   public String getAdimgFullfilepath()
   {
	   if(TextUtils.isEmpty(adimgFullfilepath)){
		   // The image folder path has no trailing slash, so the file name is prefixed with one.
		   adimgFullfilepath = getImgDownloadPath() + "/clean_ad.jpg";
		}
		Logger.i(Logger.TAG, "AppConfig","自有启动页广告下载路径 adimgFullfilepath =  " + adimgFullfilepath);
		return adimgFullfilepath;
   }
}
