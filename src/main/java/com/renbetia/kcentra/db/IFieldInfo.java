package com.renbetia.kcentra.db;

/**
 *This is the model Base interface. Its main purpose is to
 *abstract away the database columns, tables and other attributes/properties
 *from the models.
 *Because the Sqlite table create statement is the only place that all attributes of the columns are used,
 *these are the only attributes included.  In other places only the database name of the column is actually used.
 * <p/>
 * The implemented method getDBName returns the the actual column name in the database.
 */


public interface IFieldInfo {
	  /**
	   * Must equal the field's index in the schema array, since DBDataRow indexes its values by
	   * it. Ordinal 0 is the row id.
	   */
	  public int getOrdinal(); // Order of this field in the db collumn.
      public String getType(); // The type of the field in a sqlite create table statement. 
      public String getDBName(); // The database column name.
 }
