/*
 * Describes the Notification table. The nested Field enum lists id, content, title, sub, isread
 * and date with their SQL types, and the outer class serves ITableSchema by delegating to that
 * enum and FieldUtil. onCreate executes the generated create statement, onUpgrade changes nothing,
 * and deleteRow removes a row by id after checking through DBRowLoader that it exists.
 */
package com.renbetia.kcentra.db.schema;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renbetia.kcentra.db.DBRowLoader;
import com.renbetia.kcentra.db.FieldUtil;
import com.renbetia.kcentra.db.IFieldInfo;
import com.renbetia.kcentra.util.AppConst;

public class NotificationSchema implements ITableSchema, AppConst {

	public NotificationSchema() {
		
	}

	@Override
	public IFieldInfo[] getFields() {
		return Field.values();
	}

	@Override
	public String getTableName() {
		return "Notification";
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

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// do nothing
	}

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(Field.getDBCreateSQL());
	}

	public enum Field implements IFieldInfo {
		/**
		 * Ordinals follow this order, ID 0 through DATE 5, and callers index row values by them,
		 * so inserting a constant in the middle shifts every later column index. ISREAD is typed
		 * boolean, and each column other than ID and ISREAD defaults to text.
		 */
		ID("id", "integer primary key autoincrement"), 
		CONTENT("content"),
		TITLE("title"), 
		SUB("sub"), 
		ISREAD("isread", "boolean"),
		DATE("date")
		;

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
			return FieldUtil.getDBCreateSQL("Notification",
					Field.values());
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
		// The loader is closed in finally whether the row was found, was missing or the lookup
		// threw. Failures are only logged.
		DBRowLoader rowLoader = null;
		try {
			rowLoader = new DBRowLoader(new NotificationSchema());
			boolean bFoundRow = rowLoader.loadFromDBWithRowId(rowID);
			if (!bFoundRow) {
				Log.w("KcentraApp", "NotificationSchema.deleteRow: row not found:" + rowID);
				return;
			}
			rowLoader.deleteRow();
			return;
		} catch (Exception ex) {
			Log.e("KcentraApp", "NotificationSchema.deleteRow", ex);
			return;
		} finally {
			if (rowLoader != null) {
				rowLoader.close();
			}
		}
	}
}
