/*
 * Loads every row of one table that matches an optional raw where clause, in an optional order,
 * into an array of DBDataRow objects, and writes dirty rows back. It also offers direct insert,
 * delete-by-id, bulk delete and count calls that bypass the loaded array. The helper supplies a
 * readable or writable connection on each call, and close() releases it. whereClause and orderBy
 * are shared state that must be set before loadValuesFromDB, getRowCountWithoutLoad or
 * deleteAllRowsUsingWhere.
 */
package com.renbetia.kcentra.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renbetia.kcentra.KcentraApp;
import com.renbetia.kcentra.db.schema.ITableSchema;
import com.renbetia.kcentra.util.AppException;
import com.renbetia.kcentra.util.Util;

public class DBTableLoader {
    protected DatabaseHelper dbHelper ;
    /**
     * Null before any load and after a load that matched nothing.
     */
    protected DBDataRow[] dataTable;
    protected ITableSchema schema;

    /**
     * Raw SQL text appended after " where " by load, count and bulk delete.
     */
    protected String whereClause;
    protected String orderBy;

    public DBTableLoader(ITableSchema schema){
        dbHelper = new DatabaseHelper(KcentraApp.getContext());
        this.schema = schema;
    }

    public DBDataRow[] getData(){ return dataTable ;}

    public int getLoadedRowCount(){
        return dataTable != null ? dataTable.length : 0;
    }

    /** Close the database connection
     */
    public void close() {
        dbHelper.close();
    }

    public void setWhereClause(String where){ whereClause = where;}
    public void setOrderBy(String order){ orderBy = order;}


    /** Open the database connection and load the rows from the database
     *
     */
    public Boolean loadValuesFromDB() {
        // Reports true whenever a cursor came back, even with zero rows, so true together with
        // getLoadedRowCount() of 0 is possible.
        Boolean ret= false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String query = getSQLSelect();

            cursor = db.rawQuery(query, null);
            setValuesFromCursor(cursor);

            ret = (cursor != null);
         }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

        return ret;
    }

    private void setValuesFromCursor(Cursor cursor){
        if (cursor == null) {
            dataTable= null;
            return;
        }

        int count = cursor.getCount();
        // A load of the same size reuses the existing row objects; each one has its values
        // overwritten and its dirty flag cleared by its own cursor copy.
        if (count > 0){
            // re-allocate table if size changed
            if ( dataTable == null || dataTable.length != count)
              dataTable = new DBDataRow[count];
            int i=0;
            cursor.moveToFirst();
            while (!cursor.isAfterLast() ) {

                if (dataTable[i] == null)
                    dataTable[i] = new DBDataRow(schema);
                dataTable[i].setValuesFromCursor(cursor);
                i++;
                // Stops at the last row; i then counts the rows copied.
                if (!cursor.moveToNext())
                    break;
            }

            // Guards against the cursor yielding fewer rows than getCount reported.
            if (i != count) {
                throw new AppException("DBTableLoader:mismatch in cursor rows and table size. ");
            }
        }
        else   // have no data
        {
           // An empty result drops the rows of any previous load.
           dataTable = null ;
        }
    }

    public void saveValuesToDB(){
        if (dataTable == null)
            return;

        for(int i=0;i < dataTable.length;i++) {
            saveRowToDB(dataTable[i]);
        }
    }
    /**
     * Writes only dirty rows: it inserts when the id is empty and updates by id otherwise. The
     * dirty flag is left set afterwards, so a repeated saveValuesToDB writes these rows again. A
     * row whose insert stored "-1" is not new by isNewRow, so later saves try an update with id
     * "-1".
     */
    private void saveRowToDB(DBDataRow dataRow) {
        String[] values = dataRow.getFieldValues();
        if (values != null && values.length > 0 && dataRow.isDirty() ) {
            ContentValues cv = schema.getContentValues(values);

            String tableName = schema.getTableName();
            String where;

            if (dataRow.isNewRow()) {
                long id = dbHelper.getWritableDatabase().insert(tableName, null, cv);
                dataRow.setRowID(String.valueOf(id));
            } else {
                String[] whereArgs = {dataRow.getRowID()};
                where = schema.getIdFieldName() + "=?";

                dbHelper.getWritableDatabase().update(tableName, cv, where, whereArgs);
            }
        }
    }

    /**
     * Inserts without checking the dirty flag or the existing id, then stores the returned id,
     * which is -1 on failure.
     */
    public long insertNewRow(DBDataRow dataRow) {

        String[] values = dataRow.getFieldValues() ;
        ContentValues cv = schema.getContentValues(values);
        String tableName = schema.getTableName();

        long id =dbHelper.getWritableDatabase().insert(tableName, null, cv);
        dataRow.setRowID(String.valueOf(id));
        return id;
    }

    public boolean deleteRow(String rowId) {
        String table = schema.getTableName();
        String where = schema.getIdFieldName() + "=?";
        // Returns true only if at least one row was removed.
        int count = dbHelper.getWritableDatabase().delete(table, where, new String[] { rowId });
        return (count > 0) ? true : false;
    }

    public void deleteAllRowsUsingWhere() {

        // An empty clause returns early, so this never deletes the whole table.
        if (Util.isEmpty(this.whereClause))
            return;
        String query = "delete from " + schema.getTableName() + " where " + this.whereClause;
        dbHelper.getWritableDatabase().execSQL(query);

    }

    /**
     * Uses the same where clause but no ordering, and reads the single count(*) value from the
     * first row.
     */
    public int getRowCountWithoutLoad() {
        int count = 0;
        Cursor cursor = null;
        try {
            String query = "SELECT count(*) FROM " + schema.getTableName();
            if (!Util.isEmpty(whereClause)) query += " where " + whereClause;

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery(query, null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
         }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return count;

    }

    // ===============    FIELD VALUE SETTER AND GETTER    =====================
    public void setFieldValue(int row, int field, String value){
        // row must be below getLoadedRowCount().
        if (dataTable != null)
          dataTable[row].setFieldValue(field, value);
    }

    public String getFieldValue(int row, int field){
        if (dataTable == null) return null;
        return dataTable[row].getFieldValue(field);
    }

    /**
     * A linear scan that returns the first row whose field equals value; a null value never
     * matches.
     */
    public DBDataRow getRowWithFieldValue(int field, String value){
        if (dataTable == null) return null;
        String loadedValue;
        for(DBDataRow row : dataTable){
            loadedValue = row.getFieldValue(field);
            if (loadedValue != null && loadedValue.equals(value))
                return row;
        }
        return null;
    }

    /**
     * For example, where "a=1" and order "b desc" give "SELECT <columns> FROM <table> where a=1
     * order by b desc".
     */
    private String getSQLSelect(){
        String sql = "SELECT " + schema.getAllColumnsAsString() + " FROM " + schema.getTableName();
        if (!Util.isEmpty(whereClause)) {
            sql += " where " + whereClause;
        }
        if (!Util.isEmpty(orderBy)){
            sql += " order by " + orderBy;
        }
        return sql;
    }
}
