/*
 * Defines the local SQLite schema for one table of user profiles. SQLiteOpenHelper creates the
 * table on first open and rebuilds it when db_version rises.
 */
package com.mibetia.mantao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

	public static final String db_name = "dataUser.db";

	// Table data
	public static final String TABLE_NAME = "data_user";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_USERNAME = "username";
	public static final String COLUMN_REGION = "region";
	public static final String COLUMN_NSA = "nsa";
	public static final String COLUMN_RTPO = "rtpo";
	public static final String COLUMN_PHONE = "phone";
	public static final String COLUMN_EMPLOYEE = "employee";

	/**
	 * Six text columns, all not null, plus an autoincrement _id. SQLite does not enforce the
	 * varchar(50) length.
	 */
	private static final String db_create = "create table " + TABLE_NAME
			+ "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_USERNAME + " varchar(50) not null, "
			+ COLUMN_REGION + " varchar(50) not null, " + COLUMN_NSA
			+ " varchar(50) not null, " + COLUMN_RTPO
			+ " varchar(50) not null, " + COLUMN_PHONE + " varchar(50) not null, " + COLUMN_EMPLOYEE
			+ " varchar(50) not null); ";

	/**
	 * Raising this value makes the helper call onUpgrade the next time it opens an older file.
	 */
	public static final int db_version = 1;

	public DBHelper(Context context) {
		super(context, db_name, null, db_version);
	}

	@Override
	public void onCreate (SQLiteDatabase db) {
		db.execSQL(db_create);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DBHelper.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// Drops the table with all its rows and then rebuilds the current schema, so no data
		// carries over.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}
