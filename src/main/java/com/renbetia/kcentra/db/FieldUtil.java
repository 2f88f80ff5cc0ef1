package com.renbetia.kcentra.db;

import android.content.ContentValues;

public class FieldUtil {

    /** Given an instance of a class that implements the IFieldInfo interface
     * returns the SQL create table statement.
     *
     * @param tableName
     * @param info
     * @return create table SQL statement
     */
    public static String getDBCreateSQL(String tableName, IFieldInfo[] info){
        // For fields (_id integer primary key, name text) and table t this gives "create table if
        // not exists t(_id integer primary key, name text);". Columns follow array order.
        StringBuilder b = new StringBuilder("");
        b.append("create table if not exists ");
        b.append(tableName);
        b.append("(");

        for (int i=0;i<info.length;i++) {
            IFieldInfo fi = info[i];
            if (i >0)
                b.append(", ");
            b.append(fi.getDBName());
            b.append(" ");
            b.append(fi.getType());
        }
        b.append(");");
        return b.toString();
    }

    public static String[] getAllCollumns(IFieldInfo[] info){
       String[] ss = new String[info.length];
        for (int i=0;i<ss.length;i++) {
            IFieldInfo fi = info[i];
            ss[i]   = (fi.getDBName());
        }
        return ss;
    }
    /**
     * E.g. "_id, name". Used in SELECT, so cursor column i lines up with array index i.
     */
    public static String getAllCollumnsAsString(IFieldInfo[] info){
        StringBuilder b = new StringBuilder();
        for (int i=0;i<info.length;i++) {
            IFieldInfo fi = info[i];
            if (i >0)
                b.append(", ");
            b.append(fi.getDBName());
        }
        return b.toString();
    }


    /** given an instance of IFieldInfo and the field values, We return the ContentValues to be used in database insert/update.
     * The first field (the row id) is skipped.
     *
     * @param fieldInfo
     * @param values
     * @return ContentValues
     */
    public static ContentValues getContentValues(IFieldInfo[] fieldInfo, String[] values){
        ContentValues cv = new ContentValues();
        String value;
        // Starts at 1 so the row id column is never written. values must be at least as long as
        // fieldInfo.
        for (int i=1; i <fieldInfo.length;i++){
            IFieldInfo field = fieldInfo[i];
            value = values[i];
            // Null becomes "", so no column is ever written as SQL NULL from here.
            if (value == null) value = "";
            cv.put(field.getDBName(), value);
        }
        return cv;
    }



}
