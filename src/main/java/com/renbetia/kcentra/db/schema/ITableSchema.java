/*
 * Contract that lets the generic row and table loaders work with any table's columns.
 */
package com.renbetia.kcentra.db.schema;

import android.content.ContentValues;

import com.renbetia.kcentra.db.IFieldInfo;

public interface ITableSchema {
	IFieldInfo[] getFields();
	String getTableName();
	String getAllColumnsAsString();
	ContentValues getContentValues(String[] data);
	String getIdFieldName();
}
