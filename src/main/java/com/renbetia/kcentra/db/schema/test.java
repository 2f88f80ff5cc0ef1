/*
 * Parses a JSON notification message and stores it as a new Notification row. main passes a sample
 * message to addNotification, which reads the title, date, body and sub strings and writes them
 * into a DBDataRow before inserting it through DBTableLoader.
 */
package com.renbetia.kcentra.db.schema;

import com.renbetia.kcentra.db.DBDataRow;
import com.renbetia.kcentra.db.DBTableLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class test {
	public static void main(String[] args) {
		String content = "{\"date\":\"10\\/06\\/2015\",\"sub\":\"\",\"title\":\"Join Kcentra and Dr. Alan Mercer on Oct. 7 for our Symposium\",\"body\":\"<div id='main'><p>Kcentra for Urgent Warfarin Reversal: An Evidence-Based Approach.<\\/p><p>Wednesday, October 7, 2015 at 11:30 a.m.<\\/p><p>Lunch Satellite Symposium with Dr. Alan Mercer<\\/p><p>The Westin Kierland Resort & Spa, Scottsdale, AZ<\\/p><p>Room: Herberger 3 Ballroom, Lower Level<\\/p><br\\/><\\/div><a href='http:\\/\\/www.neurocriticalcare.org\\/meetings\\/annual-ncs-meeting' class='link'>For more information, please click here<\\/a>\"}";
		addNotification(content);
	}

	public static void addNotification(String content) {
		JsonParser parser = new JsonParser();
		JsonObject json = parser.parse(content).getAsJsonObject();
		// Each of the four keys must be present as a primitive; a missing key ends in an exception
		// before any row is written.
		String title = json.getAsJsonPrimitive("title").getAsString();
		String date = json.getAsJsonPrimitive("date").getAsString();
		String body = json.getAsJsonPrimitive("body").getAsString();
		String sub = json.getAsJsonPrimitive("sub").getAsString();
		DBDataRow messageRow = new DBDataRow(new NotificationSchema());
		// Values are placed by column ordinal. The JSON body goes into CONTENT, ID is left for the
		// database to assign, and every new message starts with isread set to the string false.
		messageRow.setFieldValue(NotificationSchema.Field.SUB.ordinal(), sub);
		messageRow.setFieldValue(NotificationSchema.Field.TITLE.ordinal(), title);
		messageRow.setFieldValue(NotificationSchema.Field.DATE.ordinal(), date);
		messageRow.setFieldValue(NotificationSchema.Field.CONTENT.ordinal(), body);
		messageRow.setFieldValue(NotificationSchema.Field.ISREAD.ordinal(), "false");
		DBTableLoader msgLoader = new DBTableLoader(new NotificationSchema() );
		msgLoader.insertNewRow(messageRow);
	}
}
