/*
 * Binds one DBDataRow to one table and moves it to and from SQLite. A load builds a SELECT on one
 * field and copies the first matching row, a save inserts or updates by the id column depending on
 * whether the row id looks stored, and delete removes by id. With the one-argument constructor the
 * loader opens and owns its own helper, which close() releases; with a supplied database it only
 * drops its reference. close() nulls the database, so any load, save or delete must come before
 * it.
 */
package com.renbetia.kcentra.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renbetia.kcentra.KcentraApp;
import com.renbetia.kcentra.db.schema.ITableSchema;
import com.renbetia.kcentra.util.Util;

import java.util.Date;

public class DBRowLoader {
    private SQLiteDatabase database;
    /**
     * Stays null when a database is passed in, so close() then closes nothing.
     */
    private DatabaseHelper dbHelper = null;
    protected DBDataRow dataRow;

    public DBRowLoader(ITableSchema schema){
        dbHelper = new DatabaseHelper(KcentraApp.getContext());
        database = dbHelper.getWritableDatabase();
        // The new row starts with every field "" and not dirty.
        dataRow = new DBDataRow(schema);
    }

    /** Uses the given database instead of opening its own connection
     *
     * @param schema
     * @param db
     */
    public DBRowLoader(ITableSchema schema, SQLiteDatabase db){
        database = db;
        dataRow = new DBDataRow(schema);
    }

    public DBDataRow getData() { return dataRow;}

    /** Close the database connection
     */
    public void close(){
        if (dbHelper != null)
            dbHelper.close();
        dbHelper= null;
        database=null;
    }

    public String getRowId(){
        return dataRow.getRowID();
    }

    /**
     * Both an empty id and "-1", which is what a failed insert stores, count as not stored, so the
     * next save takes the insert path again.
     */
    public boolean isRowInDatabase(){
        return !Util.isEmpty(dataRow.getRowID()) && !dataRow.getRowID().equalsIgnoreCase(("-1"));
    }

    // ===============    FIELD VALUE SETTER AND GETTER    =====================
    public void setFieldValue(int index, String value){
        dataRow.setFieldValue(index, value);
    }

    protected void setFieldValue(IFieldInfo field, String value) {
        dataRow.setFieldValue(field, value);
    }

    protected void setFieldValueAsBoolean(IFieldInfo field, boolean val) {dataRow.setFieldValueAsBoolean(field, val);}

    protected boolean getFieldValueAsBoolean(IFieldInfo field) {return dataRow.getFieldValueAsBoolean(field);}

    public String getFieldValue(int index){
       return dataRow.getFieldValue(index);
    }

    protected String getFieldValue(IFieldInfo field) { return dataRow.getFieldValue(field); }

    protected Date getFieldValueAsDate(IFieldInfo field) {return dataRow.getFieldValueAsDate(field); }

    protected void setFieldValueAsDate(IFieldInfo field, Date date) {dataRow.setFieldValueAsDate(field, date); }


    // ============= DATA Load/Save/Insert/Delete  ======================
    public boolean loadFromDBWithRowId(String row_id) {
        // A null id reaches loadFromDBWithField with no value, which resets the row and returns
        // false.
        if (row_id == null || ((row_id.length() > 0) && row_id.equalsIgnoreCase("")))
            row_id = null;

        return loadFromDBWithField(dataRow.getSchema().getIdFieldName(), row_id);
    }

    public boolean loadFromDBWithField(String fieldName, String fieldValue) {

        boolean loaded = false;
        // Without a field name and value no query runs; the row is cleared instead so values from
        // an earlier load do not linger.
        if (!Util.isEmpty(fieldValue) && !Util.isEmpty(fieldName)) {

            String query = getSQLSelect(fieldName, fieldValue);

            Cursor cursor = null;
            try {
                cursor = database.rawQuery(query, null);
                loaded = setValuesFromCursor(cursor);
             }
            finally
            {
                // Runs even when rawQuery or the copy throws, so the cursor is always released.
                if (cursor != null)
                    cursor.close();
            }
        }
        else
        {
            dataRow.resetFieldValues();
        }

        return loaded;
    }

    /**
     * Only the value is escaped and quoted; the field and table names go in as given, e.g. field
     * "_id" and value "5" give "SELECT <columns> FROM <table> where _id='5'".
     */
    protected String getSQLSelect(String fieldName, String fieldValue){
        String sql = "SELECT " + dataRow.getSchema().getAllColumnsAsString() + " FROM " + dataRow.getSchema().getTableName();
        sql += " where " + fieldName + "=" + DatabaseUtils.sqlEscapeString(fieldValue);

        return sql;
    }
    protected boolean setValuesFromCursor(Cursor cursor){
        boolean loaded =false;
        if (cursor == null) return loaded;

        // Positions on the first row, which DBDataRow then copies; if several rows match, the rest
        // are ignored.
        cursor.moveToFirst();
        if (!cursor.isAfterLast() && cursor.getCount() > 0) {       // only the first row is used
            loaded = true;
            dataRow.setValuesFromCursor(cursor);
        }
        else {
            // No match clears the row so the caller does not see the previous record.
            dataRow.resetFieldValues();
        }
        return loaded;
    }

    /**
     * Clearing the id and forcing dirty makes saveValuesToDB insert even a row that was loaded, so
     * this writes a copy. Returns the new id, or "-1" if the insert failed.
     */
    public String insertValuesToDB() {
        // set rowID empty means new row
        dataRow.setRowID("");

        // set dirty to true means new data is considered "dirty"
        dataRow.setIsDirty(true);
        saveValuesToDB();
        return dataRow.getRowID();
    }

    /**
     * Uses a bound argument for the id; an empty id does nothing. Afterwards the id is cleared,
     * but the other fields and the dirty flag stay as they were, so a later save inserts them as a
     * new row.
     */
    public void deleteRow() {

        String id = dataRow.getRowID();
        if (!Util.isEmpty(id)) {
            String table = dataRow.getSchema().getTableName();
            String where = dataRow.getSchema().getIdFieldName() + "=?";
            database.delete(table, where, new String[]{id});
            dataRow.setRowID("");
        }
    }

    /** SAVE
     */
    public boolean saveValuesToDB() {
        boolean ret = false;
        String[] values = dataRow.getFieldValues();
        // A clean row returns false without touching the database, so false means either nothing
        // to save or a failed write.
        if (values != null && values.length > 0 && dataRow.isDirty()) {
            ContentValues cv = dataRow.getSchema().getContentValues(values);
            String tableName = dataRow.getSchema().getTableName();
            String where;

            // An empty or -1 id means insert. The returned id is stored even when it is -1.
            if (!isRowInDatabase()) {
                // SQLiteDatabase.insert returns -1 on error; that value is stored as the id and
                // keeps isRowInDatabase false.
                long id = database.insert(tableName, null, cv);
                dataRow.setRowID(String.valueOf(id));
                ret = (id >= 0);
            } else {
                String[] whereArgs = {dataRow.getRowID()};
                where = dataRow.getSchema().getIdFieldName() + "=?";

                // Returns the number of rows changed, so 0 (for example when the id no longer
                // exists) makes the save report false.
                int result = database.update(tableName, cv, where, whereArgs);
                ret = (result > 0);
            }
            // The flag stays set after a failure, so the same row can be saved again.
            dataRow.setIsDirty(!ret);
        }
        
        return ret;
    }
}
