/*
 * Mutable static settings shared across the app: the server root, the login flag, a search count,
 * which tab buttons may be clicked, and one shared user object. Tests overwrite these before each
 * case because statics carry over between cases.
 */
package com.garraren.pub;

import com.garraren.eneity.UserInfo;

public class Constant {
	public static String HTTPURL = "http://127.0.0.1:8080/"; // 服务器地址
	public static boolean IFLOGIN = false;
	public static int searchNum = 0;
	// 分组按钮是否可点（选中的分组为false）
	public static boolean homepage0 = false;
	public static boolean homepage1 = true;
	public static boolean homepage2 = true;
	public static boolean homepage3 = true;
	public static boolean homepage4 = true;
	public static boolean homepage5 = true;
	public static UserInfo userId = new UserInfo();
}
