/*
 * Holds one table row in memory as strings, one slot per schema field in ordinal order, with slot
 * 0 holding the row id. Typed accessors store dates as epoch milliseconds in decimal text and
 * booleans as "1" or "0". A dirty flag records whether any slot has been changed since the row was
 * reset or loaded from a cursor; the loaders read this flag to decide whether to write the row.
 */
package com.renbetia.kcentra.db;

import android.database.Cursor;
import android.util.Log;

import com.renbetia.kcentra.db.schema.ITableSchema;
import com.renbetia.kcentra.util.Util;

import java.util.Date;

public class DBDataRow {
    protected String[] fieldValues;
    protected ITableSchema schema;
    /**
     * Set by setFieldValue only when a value actually changes; cleared by resetFieldValues and
     * setValuesFromCursor.
     */
    protected Boolean isDirty = false;

    public DBDataRow(ITableSchema schema){
         this.schema = schema;
        initFieldValues();
    }

    /**
     * Allocates once, sized to the schema field count, so every index check below compares against
     * that count.
     */
    protected void initFieldValues(){
        if (fieldValues == null){
            fieldValues = new String[ schema.getFields().length];
            resetFieldValues();
        }
    }

    /**
     * An out-of-range ordinal gives null rather than throwing; an in-range slot holds "" after a
     * reset.
     */
    public String getFieldValue(int index){
        if (index >=0 && index < fieldValues.length)
            return fieldValues[index];
        else
            return null;
    }

    public String getFieldValue(IFieldInfo info) { return getFieldValue(info.getOrdinal()); }

    /**
     * The text must be a decimal millisecond count, e.g. "1000" gives a Date one second after the
     * epoch; empty or unparsable text gives null.
     */
    public Date getFieldValueAsDate(int ordinal) {
        String str = getFieldValue(ordinal);
        Date d = null;
        if (!Util.isEmpty(str)) {
            try {
                long ts = Long.parseLong(str);
                d = new Date(ts);
            } catch (NumberFormatException nfe) {
                Log.w("KcentraApp", "DBDataRow, Error parsing string to long: " + str);
            }
        }
        return d;
    }

    public void setFieldValueAsDate(IFieldInfo field, Date d) {
        // d must not be null, since d.getTime() is called on it.
        setFieldValue(field.getOrdinal(), String.valueOf(d.getTime()));
    }

    public void setFieldValueAsBoolean(IFieldInfo field, boolean fval) {
        setFieldValue(field.getOrdinal(), (fval == true) ? "1" : "0");
    }

    public void setFieldValue(IFieldInfo field, String value) {
        setFieldValue(field.getOrdinal(), value);
    }

    public boolean getFieldValueAsBoolean(IFieldInfo field) {
        String str = getFieldValue(field.getOrdinal());
        // Only the exact text "1" reads as true; "0", "" or "true" read as false.
        return (!Util.isEmpty(str)) ? str.equals("1") : false;
    }

    public Date getFieldValueAsDate(IFieldInfo field) {
        String str = getFieldValue(field.getOrdinal());
        Date d = null;
        if (!Util.isEmpty(str)) {
            try {
                long ts = Long.parseLong(str);
                d = new Date(ts);
            } catch (NumberFormatException nfe) {
                Log.w("KcentraApp", "DBDataRow, Error parsing string to long: " + str);
            }
        }
        return d;
    }

    public void setFieldValueAsDate(int ordinal, Date d) {
        setFieldValue(ordinal, String.valueOf(d.getTime()));
    }

    /**
     * Bad indices and null values are ignored, so a slot can never be set to null here.
     */
    public void setFieldValue(int index, String value){
        if (index < 0 ||index >= fieldValues.length || value == null)
            return;
        // Setting the same text again leaves the flag unchanged, and |= means this line never
        // clears it.
        isDirty |= (fieldValues[index] == null || !value.equals(fieldValues[index]));
        fieldValues[index]= value;
    }

    /**
     * Returns the backing array itself, so writes through it are not seen by the dirty flag.
     */
    public String [] getFieldValues(){return fieldValues;}

    public Boolean isDirty(){
        return isDirty;
    }

    public void setIsDirty(Boolean val){
        isDirty = val;
    }

    /**
     * Only an empty id counts as new; "-1" does not.
     */
    public Boolean isNewRow(){
        return Util.isEmpty(getRowID());
    }


    public ITableSchema getSchema() {return schema;}

    public String getRowID(){
        if (fieldValues != null && fieldValues.length > 0)
             return fieldValues[0];
        else return "";
    }
    /**
     * Does not change the dirty flag.
     */
    public void setRowID(String value){
        if (fieldValues != null && fieldValues.length > 0)
            fieldValues[0] = value;
    }

    /**
     * Copies cursor column i into slot i, so the query's column order must match the field
     * ordinals. An empty cursor leaves the values untouched but still clears the dirty flag.
     */
    public void setValuesFromCursor(Cursor cursor){

        if(cursor.getCount() > 0) {       // reads the cursor's current row
            for(int i=0;i < fieldValues.length;i++) {
                fieldValues[i] = cursor.getString(i);
            }
        }
        isDirty = false;
    }

    /**
     * Uses "" rather than null, so in-range getters never return null after a reset.
     */
    public void  resetFieldValues(){
        for(int i=0;i < fieldValues.length;i++) {
            fieldValues[i] = "";
        }
        isDirty = false;
    }

}
