/*
 * Checks recharge-card numbers and passwords against per-card length and character rules, and
 * shows a toast with the expected format when either fails.
 */
package com.game.sdk.util;

import android.content.Context;
import android.widget.Toast;

/*
 * 各类充值卡的卡号、密码校验（位数与字符）
 */
public class CardValidator {

	/**
	 * Both strings must match their whole pattern because String.matches anchors at both ends, so
	 * a 16-digit number fails \d{17}.
	 */
	private static boolean check(Context context, String no, String pwd,
			String noRule, String pwdRule, String tip) {
		// A null number or password throws NullPointerException instead of showing the tip.
		if (no.matches(noRule) && pwd.matches(pwdRule)) {
			return true;
		}
		// The same tip appears whether the number or the password was wrong.
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
		return false;
	}

	// 移动充值卡
	public static boolean checkCmCard(Context context, String no, String pwd) {
		// For example, a 17-digit number with an 18-digit password passes, but an 18-digit number
		// fails.
		return check(context, no, pwd, "\\d{17}", "\\d{18}",
				"移动充值卡卡号为17位数字，密码为18位数字");
	}

	// 联通充值卡
	public static boolean checkUcCard(Context context, String no, String pwd) {
		return check(context, no, pwd, "\\d{15}", "\\d{19}",
				"联通充值卡卡号为15位数字，密码为19位数字");
	}

	// 电信充值卡
	public static boolean checkCtCard(Context context, String no, String pwd) {
		return check(context, no, pwd, "\\d{19}", "\\d{18}",
				"电信充值卡卡号为19位数字，密码为18位数字");
	}

	// 盛付通娱乐一卡通（卡号含字母）
	public static boolean checkSndaCard(Context context, String no, String pwd) {
		// The number takes 15 or 16 letters or digits, so AB12345678901234 passes, while the
		// password takes 8 or 9 digits only.
		return check(context, no, pwd, "[A-Za-z0-9]{15,16}", "\\d{8,9}",
				"盛大卡卡号为15或16位，密码为8或9位数字");
	}

	// 骏网一卡通
	public static boolean checkJwkCard(Context context, String no, String pwd) {
		// Number and password are both exactly 16 digits, so spaces or dashes make the check fail.
		return check(context, no, pwd, "\\d{16}", "\\d{16}",
				"骏网一卡通卡号为16位数字，密码为16位数字");
	}

	// 征途卡
	public static boolean checkZtkCard(Context context, String no, String pwd) {
		return check(context, no, pwd, "\\d{16}", "\\d{8}",
				"征途卡卡号为16位数字，密码为8位数字");
	}

	// 完美卡
	public static boolean checkWmkCard(Context context, String no, String pwd) {
		// Same lengths as checkThkCard: a 10-digit number and a 15-digit password.
		return check(context, no, pwd, "\\d{10}", "\\d{15}",
				"完美卡卡号为10位数字，密码为15位数字");
	}

	// 网易卡
	public static boolean checkWjkCard(Context context, String no, String pwd) {
		return check(context, no, pwd, "\\d{13}", "\\d{9}",
				"网易卡卡号为13位数字，密码为9位数字");
	}

	// 搜狐卡
	public static boolean checkShkCard(Context context, String no, String pwd) {
		// This is the longest number rule here, at 20 digits.
		return check(context, no, pwd, "\\d{20}", "\\d{12}",
				"搜狐卡卡号为20位数字，密码为12位数字");
	}

	// 纵游一卡通
	public static boolean checkZykCard(Context context, String no, String pwd) {
		return check(context, no, pwd, "\\d{15}", "\\d{15}",
				"纵游一卡通卡号为15位数字，密码为15位数字");
	}

	// Q币卡
	public static boolean checkTxkCard(Context context, String no, String pwd) {
		// This is the shortest number rule here, at exactly 9 digits.
		return check(context, no, pwd, "\\d{9}", "\\d{12}",
				"Q币卡卡号为9位数字，密码为12位数字");
	}

	// 天宏一卡通
	public static boolean checkThkCard(Context context, String no, String pwd) {
		return check(context, no, pwd, "\\d{10}", "\\d{15}",
				"天宏一卡通卡号为10位数字，密码为15位数字");
	}

	// 久游卡
	public static boolean checkJykCard(Context context, String no, String pwd) {
		return check(context, no, pwd, "\\d{13}", "\\d{10}",
				"久游卡卡号为13位数字，密码为10位数字");
	}

	// 天下一卡通
	public static boolean checkTxtkCard(Context context, String no, String pwd) {
		return check(context, no, pwd, "\\d{15}", "\\d{8}",
				"天下一卡通卡号为15位数字，密码为8位数字");
	}
}
