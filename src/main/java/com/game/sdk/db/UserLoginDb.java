/*
 * Keeps saved login accounts in a SQLite table "userlogin" through a helper, plus a per-name
 * integer login flag in SharedPreferences. Each database method opens a readable or writable
 * database, runs one statement and closes it again, so calls never share an open connection.
 * saveUser writes passwords with a leading '@', and every read drops the first character, so rows
 * must be written by saveUser for reads to return the original password.
 */
package com.game.sdk.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sdk.domain.LoginUser;

import java.util.ArrayList;
import java.util.List;

public class UserLoginDb {

	private UserLoginDbHelper dbHelper = null;

	/**
	 * Single shared instance, created lazily by getInstance; the first Context passed builds the
	 * helper and later contexts are ignored.
	 */
	private static UserLoginDb instance;

	private UserLoginDb(Context c) {
		// The database file name and schema version 1 are passed to the helper.
		this.dbHelper = new UserLoginDbHelper(c, "userlogin.db", null, 1);
	}

	public static UserLoginDb getInstance(Context c) {
		if (instance == null) {
			instance = new UserLoginDb(c);
		}
		return instance;
	}
	

	/**
	 * Reads the flag from the preferences file named by name; returns 0 when it was never set.
	 */
	public static int getLoginFlag(Context context,String name) {
		SharedPreferences pre = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		return pre.getInt("loginFlag", 0);
	}
	
	public static void setLoginFlag(Context context,String name, int flag) {

		// commit writes synchronously, so a getLoginFlag call right after sees the new value.
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
				.putInt("loginFlag", flag).commit();

	}

	/**
	 * Returns users in reverse cursor order, from the last row back to the first. Returns null
	 * only when the database is not open.
	 */
	public List getAllUsers() {
		List list = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor c = db.rawQuery("select * from userlogin", null);
			list = new ArrayList();
			try {
				// The last row is read here inside the try, and the loop below continues from it
				// towards the first row. For rows A, B, C the list becomes C, B, A.
				if (c.moveToLast()) {
					String username = c.getString(c.getColumnIndex("username"));
					String pwd = c.getString(c.getColumnIndex("password"));
					LoginUser u = new LoginUser();
					u.username = username;
					u.password = pwd;
					// strip the leading '@' added when saving
					u.password = u.password.substring(1, u.password.length());
					list.add(u);
				}
			} catch (Exception e) {
			}
			while (c.moveToPrevious()) {
				String username = c.getString(c.getColumnIndex("username"));
				String pwd = c.getString(c.getColumnIndex("password"));
				LoginUser u = new LoginUser();
				u.username = username;
				u.password = pwd;
				u.password = u.password.substring(1, u.password.length());
				list.add(u);
			}
			c.close();
		}
		db.close();
		return list;
	}

	public void saveUser(String username, String password) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// passwords are stored with a leading '@'
			db.execSQL("insert into userlogin(username,password) values(?,?)",
					new Object[] { username, "@" + password });
		}
		db.close();

	}

	/**
	 * True when at least one row has this username.
	 */
	public boolean hasUser(String username) {
		boolean ret = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor c = db.rawQuery(
					"select * from userlogin where username=?",
					new String[] { username });
			if (c.moveToNext()) {
				ret = true;
			}
			c.close();
		}
		db.close();
		return ret;
	}

	/**
	 * Reads the cursor's last row. When the table is empty it returns a new LoginUser with its
	 * fields as the class initializes them, never null.
	 */
	public LoginUser getLastUser() {
		LoginUser u = new LoginUser();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {

			Cursor c = db.rawQuery("select * from  userlogin", null);
			if (c.moveToLast()) {
				String username = c.getString(c.getColumnIndex("username"));
				String pwd = c.getString(c.getColumnIndex("password"));
				u.username = username;
				u.password = pwd;
				u.password = u.password.substring(1, u.password.length());
			}
			c.close();
		}
		db.close();

		return u;
	}

	/**
	 * Removes every row with this username.
	 */
	public void deleteUser(String username) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			String sql = "delete from userlogin where username=?";
			db.execSQL(sql, new String[] { username });
		}
		db.close();
	}

}
