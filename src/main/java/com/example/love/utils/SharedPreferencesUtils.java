/*
 * Persists login identity, a cached user profile and app settings in SharedPreferences. Each group
 * lives in its own preference file, named by this class's full name plus a suffix, so the keep,
 * read and clear methods of one group touch only that file. Writes go through commit, which saves
 * synchronously before returning; its boolean result is discarded. Reads never return null:
 * strings fall back to empty text, booleans to false and text size to 120. Clearing a group wipes
 * its whole file.
 */
package com.example.love.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.love.bean.UserInfoBean;

/**
 *   除了登陆用户信息，SharedPreferences还保存了设置信息
 * */

public class SharedPreferencesUtils {
	
	/**
	 * File shared by saveAdminid, keepAccessUid, clearUid and the three read methods just below;
	 * it holds uid, name and adminid together.
	 */
	private static String key = SharedPreferencesUtils.class.getName() + ".uid";
	/**
	 * Separate file for the profile snapshot; its "uid" entry is independent of the one in the key
	 * file, so the two can differ if only one file is cleared.
	 */
	private static String Userinfokey = SharedPreferencesUtils.class.getName() + ".userInfo";
	private static String USER_SETTING = SharedPreferencesUtils.class.getName() + ".setting";
	/**
	 * USER_CLEAR_LIST, USER_CLEAR_IMG and USER_TONGZHI each store a boolean under the same entry
	 * name "isclear"; only the separate files keep the three flags from overwriting one another.
	 */
	private static String USER_CLEAR_LIST = SharedPreferencesUtils.class.getName() + ".clearList";
	private static String USER_CLEAR_IMG = SharedPreferencesUtils.class.getName() + ".clearImg";
	private static String USER_TONGZHI = SharedPreferencesUtils.class.getName() + ".tongzhi";
	private static String USER_VERSION = SharedPreferencesUtils.class.getName() + ".version";
	private static String USER_TEXTSIZE = SharedPreferencesUtils.class.getName() + ".textSize";
	private static String IMG_FILE = SharedPreferencesUtils.class.getName() + ".img_file";

	public static void saveAdminid(Context context,String adminid) {
		// Opened with MODE_PRIVATE while the readers pass MODE_APPEND; the file is chosen by name,
		// so readAdminid still sees this value.
		SharedPreferences pref = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("adminid", adminid);
		editor.commit();
		
	}

	public static void keepAccessUid(Context context,String uid,String name,String password) {

		SharedPreferences pref = context.getSharedPreferences(key,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// The password argument is never stored; instead any existing "password" entry is removed
		// in the same commit, leaving uid, name and any earlier adminid.
		editor.putString("uid", uid);
		editor.putString("name", name);
		editor.remove("password");
		editor.commit();

	}

	public static void clearUid(Context context) {

		SharedPreferences pref = context.getSharedPreferences(key,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// Wipes uid, name and adminid at once; readUserid, readUserName and readAdminid then
		// return empty text.
		editor.clear();
		editor.commit();
	}

	public static String readUserid(Context context) {

		SharedPreferences pref = context.getSharedPreferences(key,
				Context.MODE_APPEND);

		// Empty text when no login is saved, for example before keepAccessUid or after clearUid.
		String uid = pref.getString("uid", "");

		return uid;
	}
	
	public static String readUserName(Context context) {

		SharedPreferences pref = context.getSharedPreferences(key,
				Context.MODE_APPEND);

		String name = pref.getString("name", "");

		return name;
	}
	
	public static String readAdminid(Context context) {

		SharedPreferences pref = context.getSharedPreferences(key,
				Context.MODE_APPEND);

		String adminid = pref.getString("adminid", "");

		return adminid;
	}

	
	
	/**Userinfos*/
	public static void keepAccessU(Context context,UserInfoBean object) {

		SharedPreferences pref = context.getSharedPreferences(Userinfokey,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// object must not be null. A null getter result is stored as a removal, since putString
		// with null removes the key, so that field reads back as empty text.
		editor.putString("uid", object.getUid());
		editor.putString("username", object.getUsername());
		editor.putString("extcredits2", object.getExtcredits2());
		editor.putString("extcredits1", object.getExtcredits1());
		editor.putString("extcredits3", object.getExtcredits3());
		editor.putString("credits", object.getCredits());
		editor.putString("posts", object.getPosts());
		editor.putString("digestposts", object.getDigestposts());
		editor.commit();

	}

	public static UserInfoBean readUserInfo(Context context) {
		// Always a new bean; when the file is empty every field is empty text rather than null, so
		// a missing profile cannot be told apart from a blank one by null checks.
		UserInfoBean object = new UserInfoBean();
		SharedPreferences pref = context.getSharedPreferences(Userinfokey,
				Context.MODE_APPEND);
		String uid = pref.getString("uid", "");
		String username = pref.getString("username", "");
		String extcredits2 = pref.getString("extcredits2", "");
		String extcredits1 = pref.getString("extcredits1", "");
		String extcredits3 = pref.getString("extcredits3", "");
		String credits = pref.getString("credits", "");
		String posts = pref.getString("posts", "");
		String digestposts = pref.getString("digestposts", "");

		object.setCredits(credits);
		object.setDigestposts(digestposts);
		object.setExtcredits1(extcredits1);
		object.setExtcredits2(extcredits2);
		object.setExtcredits3(extcredits3);
		object.setPosts(posts);
		object.setUid(uid);
		object.setUsername(username);

		return object;
	}

	public static void clearUserInfo(Context context) {

		SharedPreferences pref = context.getSharedPreferences(Userinfokey,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// Clears only the profile file; uid and name saved under key stay in place.
		editor.clear();
		editor.commit();
	}

	/**仅WIFI联网下载*/
	public static void keepWifi(Context context,String wifi){
		SharedPreferences pref = context.getSharedPreferences(USER_SETTING, Context.MODE_APPEND);
		SharedPreferences.Editor editor =  pref.edit();
		// Kept as text, not a boolean; readWifi returns exactly what was saved here, or empty text
		// if nothing was.
		editor.putString("wifi", wifi);
		editor.commit();
	}
	
	public static String readWifi(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_SETTING, Context.MODE_APPEND);
		String wifi = pref.getString("wifi", "");
		return wifi;
	}
	
	public static void clearWifi(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_SETTING, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// Among the methods here, only "wifi" is written to USER_SETTING, so this clears just that
		// value.
		editor.clear();
		editor.commit();
	}
	
	/**是否清除最近浏览*/
	public static void keepList(Context context ,boolean isClear){
		SharedPreferences pref = context.getSharedPreferences(USER_CLEAR_LIST, Context.MODE_APPEND);
		SharedPreferences.Editor editor =  pref.edit();
		editor.putBoolean("isclear", isClear);
		editor.commit();
	}
	
	public static boolean readList(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_CLEAR_LIST, Context.MODE_APPEND);
		// False when never set or after clearList; the same default applies to readImg and
		// readTongzhi.
		boolean isclear = pref.getBoolean("isclear", false);
		return isclear;
	}
	
	public static void clearList(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_CLEAR_LIST, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	
	/**是否清除缓存图片*/
	public static void keepImg(Context context ,boolean isClear){
		SharedPreferences pref = context.getSharedPreferences(USER_CLEAR_IMG, Context.MODE_APPEND);
		SharedPreferences.Editor editor =  pref.edit();
		editor.putBoolean("isclear", isClear);
		editor.commit();
	}
	
	public static boolean readImg(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_CLEAR_IMG, Context.MODE_APPEND);
		boolean isclear = pref.getBoolean("isclear", false);
		return isclear;
	}
	
	public static void clearImg(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_CLEAR_IMG, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	
	/**是否开启推送消息 */
	public static void keepTongzhi(Context context ,boolean isClear){
		SharedPreferences pref = context.getSharedPreferences(USER_TONGZHI, Context.MODE_APPEND);
		SharedPreferences.Editor editor =  pref.edit();
		editor.putBoolean("isclear", isClear);
		editor.commit();
	}
	
	public static boolean readTongzhi(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_TONGZHI, Context.MODE_APPEND);
		boolean isclear = pref.getBoolean("isclear", false);
		return isclear;
	}
	
	public static void clearTongzhi(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_TONGZHI, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	
	/**软件版本号*/
	public static void keepVersion(Context context ,String version){
		SharedPreferences pref = context.getSharedPreferences(USER_VERSION, Context.MODE_APPEND);
		SharedPreferences.Editor editor =  pref.edit();
		// Saved as given; no comparison with any other version happens here.
		editor.putString("version", version);
		editor.commit();
	}
	
	public static String readVersion(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_VERSION, Context.MODE_APPEND);
		String version = pref.getString("version", "");
		return version;
	}
	
	public static void clearVersion(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_VERSION, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	
	/**字体大小*/
	public static void keepTextSize(Context context ,int size){
		SharedPreferences pref = context.getSharedPreferences(USER_TEXTSIZE, Context.MODE_APPEND);
		SharedPreferences.Editor editor =  pref.edit();
		editor.putInt("size", size);
		editor.commit();
	}
	
	public static int readTextSize(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_TEXTSIZE, Context.MODE_APPEND);
		// 120 when no size was saved or after clearTextSize; after keepTextSize(100) this returns
		// 100.
		int size = pref.getInt("size", 120);
		return size;
	}
	
	public static void clearTextSize(Context context){
		SharedPreferences pref = context.getSharedPreferences(USER_TEXTSIZE, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	
	/**图片*/
	public static void keepImageFile(Context context ,String img_url){
		SharedPreferences pref = context.getSharedPreferences(IMG_FILE, Context.MODE_APPEND);
		SharedPreferences.Editor editor =  pref.edit();
		// img_url is saved unchanged; readImageFile returns it, or empty text once clearImageFile
		// has run.
		editor.putString("img", img_url);
		editor.commit();
	}
	
	public static String readImageFile(Context context){
		SharedPreferences pref = context.getSharedPreferences(IMG_FILE, Context.MODE_APPEND);
		String img = pref.getString("img", "");
		return img;
	}
	
	public static void clearImageFile(Context context){
		SharedPreferences pref = context.getSharedPreferences(IMG_FILE, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	

}
