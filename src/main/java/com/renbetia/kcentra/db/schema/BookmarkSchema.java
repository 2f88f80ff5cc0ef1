/*
 * Describes the bookmark table for the database layer. The nested Field enum lists its columns in
 * order with their SQL types, and the outer class answers ITableSchema queries by delegating to
 * that enum and FieldUtil. onCreate runs the generated create statement, and deleteRow finds a row
 * by id through DBRowLoader and deletes it only when it is found.
 */
package com.renbetia.kcentra.db.schema;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renbetia.kcentra.db.DBRowLoader;
import com.renbetia.kcentra.db.FieldUtil;
import com.renbetia.kcentra.db.IFieldInfo;
import com.renbetia.kcentra.util.AppConst;

public class BookmarkSchema implements ITableSchema, AppConst {

	public BookmarkSchema() {

	}

	@Override
	public IFieldInfo[] getFields() {
		return Field.values();
	}

	@Override
	public String getTableName() {
		return "bookmark";
	}

	@Override
	public String getAllColumnsAsString() {
		return Field.getAllCollumnsAsString();
	}

	@Override
	public ContentValues getContentValues(String[] data) {
		return Field.getContentValues(data);
	}

	@Override
	public String getIdFieldName() {
		return Field.ID.getDBName();
	}

	/**
	 * For any version pair this leaves the existing table as it is, so changes to Field never
	 * reach tables that already exist.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// do nothing
	}

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(Field.getDBCreateSQL());
	}


	@SuppressWarnings("unused")
	public enum Field implements IFieldInfo {

		/**
		 * Callers read and write row values by ordinal(), so this order is the index they rely on:
		 * ID 0, IDENTIFIER 1, TITLE 2, CLASSIDENTIFIER 3. A constant given only a name, such as
		 * TITLE, gets the type text.
		 */
		ID("id", "integer primary key autoincrement"), IDENTIFIER("identifier"), TITLE(
				"title"), CLASSIDENTIFIER("classIdentifier"), ;

		private String dbName;
		private String type;

		Field(String dbName) {
			this(dbName, "text");
		}

		Field(String dbName, String aType) {
			this.dbName = dbName;
			this.type = aType;
		}

		public String getDBName() {
			return dbName;
		}

		public String getType() {
			return type;
		}

		public String toString() {
			return this.dbName;
		}

		public static String getDBCreateSQL() {
			return FieldUtil.getDBCreateSQL("bookmark", Field.values());
		}

		public static String getAllCollumnsAsString() {
			return FieldUtil.getAllCollumnsAsString(Field.values());
		}

		public static ContentValues getContentValues(String[] data) {
			return FieldUtil.getContentValues(Field.values(), data);
		}

		public int getOrdinal() {
			return ordinal();
		}

	}

	/**
	 * Deletes the row with the given id, if it exists.
	 * 
	 * @param rowID
	 */
	public static void deleteRow(String rowID) {
		// Declared outside the try so the finally block can close the loader even when the lookup
		// throws. A missing row only logs a warning, and any exception is logged and swallowed, so
		// callers get no sign of failure.
		DBRowLoader rowLoader = null;
		try {
			rowLoader = new DBRowLoader(new BookmarkSchema());
			boolean bFoundRow = rowLoader.loadFromDBWithRowId(rowID);
			if (!bFoundRow) {
				Log.w("KcentraApp", "BookmarkSchema.deleteRow: row not found:" + rowID);
				return;
			}
			rowLoader.deleteRow();
			return;
		} catch (Exception ex) {
			Log.e("KcentraApp", "BookmarkSchema.deleteRow", ex);
			return;
		} finally {
			if (rowLoader != null) {
				rowLoader.close();
			}
		}
	}
}
