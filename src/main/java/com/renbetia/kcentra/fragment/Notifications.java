package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.activity.NotificationDetail;
import com.renbetia.kcentra.db.DBDataRow;
import com.renbetia.kcentra.db.DBTableLoader;
import com.renbetia.kcentra.db.schema.NotificationSchema;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.ui.GeneralListAdapter;
import com.renbetia.kcentra.ui.LINotificationStartActivityController;
import com.renbetia.kcentra.ui.LinearListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment class for Notifications section
 */
public class Notifications extends BaseFragment {
	/** The view for this Fragment */
	private View rootView;
	
	private LinearListView listView;

	private DBDataRow[] notificationData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.frag_ui_notifications, container, false);

		// Find the list view widget by id
		listView = (LinearListView) rootView.findViewById(R.id.listNotification);	

		TextView textViewHeader = (TextView) rootView.findViewById(R.id.textViewHeaderTitle);
		textViewHeader.setText("Notifications");//set header's title

		tabView = (CtrlTabView)rootView.findViewById(R.id.tabNavView);
		tabView.setTabPressed(0, true);
		setupTabControl();

		// set up list data
		setup();

		return rootView;
	}
	
	/**
	 * Parse notification message and get the title from the inner json object
	 * @param message notification message in json
	 * @return title of the notification
	 */
	private String parse(String message){
		
        //convert to json for parsing
        JsonParser parser = new JsonParser();      
        // Expects {"csl":{"title":"..."}}, which returns the title string. Malformed JSON makes
        // Gson throw. A missing "csl" or "title" leaves a null in the chain and throws
        // NullPointerException.
        JsonObject jObject = parser.parse(message).getAsJsonObject();
        
        //get csl inner object
        JsonObject innerObject = jObject.get("csl").getAsJsonObject();
        
        //get the required fields
        String title = innerObject.getAsJsonPrimitive("title").getAsString();
        return title;
        
	}
	
	/**
	 * Parses a push message of the form {"csl":{"title":..,"date":..,"body":..}} and stores it as
	 * a new notification row. All three keys are required, with the same failure behaviour as
	 * parse.
	 */
	private void addNotification(String message){
		
		 //convert to json for parsing
        JsonParser parser = new JsonParser();      
        JsonObject jObject = parser.parse(message).getAsJsonObject();
        
        //get csl inner object
        JsonObject innerObject = jObject.get("csl").getAsJsonObject();
        
        //get the required fields
        String title = innerObject.getAsJsonPrimitive("title").getAsString();
        String date = innerObject.getAsJsonPrimitive("date").getAsString();
        // The "body" key is stored in the CONTENT column.
        String content = innerObject.getAsJsonPrimitive("body").getAsString();//News content

        //insert these values into the SQLite DB
		DBDataRow dbRow = new DBDataRow(new NotificationSchema());
		dbRow.setFieldValue(NotificationSchema.Field.TITLE.ordinal(), title);
		dbRow.setFieldValue(NotificationSchema.Field.DATE.ordinal(), date);
		dbRow.setFieldValue(NotificationSchema.Field.CONTENT.ordinal(), content);
		// The read flag is stored as text, and new rows always start as "false".
		dbRow.setFieldValue(NotificationSchema.Field.ISREAD.ordinal(), "false");//not read

		DBTableLoader tableLoader = new DBTableLoader(new NotificationSchema());
		tableLoader.insertNewRow(dbRow);
		
	}

	
	/**
	 * Setup data and widgets
	 */
	private void setup(){

		// Null when the load fails. The list then stays empty, and Edit falls back to toggling its
		// label.
		notificationData = loadAllNotifications();
		
		List controlList = new ArrayList();

		if(notificationData != null){
			for(int i = 0; i < notificationData.length; i++){
	
				DBDataRow dbRow = notificationData[i];
	
				String rowID =  dbRow.getFieldValue(NotificationSchema.Field.ID.ordinal());//database id
				
				String title =  dbRow.getFieldValue(NotificationSchema.Field.TITLE.ordinal());
	
				String date =  dbRow.getFieldValue(NotificationSchema.Field.DATE.ordinal());
	
				String isRead =  dbRow.getFieldValue(NotificationSchema.Field.ISREAD.ordinal());
	
				LINotificationStartActivityController notiCtrl = new LINotificationStartActivityController(title, date, isRead, getActivity(), NotificationDetail.class);				
				// The controller carries the row's database ID, not its list index, so it refers
				// to the same row however the list is ordered.
				notiCtrl.setArgument2(rowID);//database ID (unique)
	
				controlList.add(notiCtrl);
			}
		}
		
		TextView textViewEdit = (TextView) rootView.findViewById(R.id.textViewRight);
		textViewEdit.setText("Edit");

		//when edit button is pressed on - should show tap and delete screen
		textViewEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// With at least one notification, Edit opens NotificationsDelete. Otherwise it
				// only flips its own text between "Edit" and "Done".
				if(notificationData != null && notificationData.length > 0){
					loadDeleteNotificationFragment();
				}else{
					
					TextView btnEdit = (TextView)v;
					
					// The comparison ignores case, so "EDIT" also switches to "Done".
					if("Edit".equalsIgnoreCase(btnEdit.getText().toString())){
						btnEdit.setText("Done");
					}else{
						btnEdit.setText("Edit");
					}
				}
				
			}
		});

		GeneralListAdapter adapter = new GeneralListAdapter(getActivity(), controlList);
		if(listView != null){
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * Load the fragment of DeleteNotifications
	 */
	private void loadDeleteNotificationFragment(){
		
		//load the delete notification fragment
		Notifications.this.getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new NotificationsDelete()).commit();
	}

	/**
	 * Load all the notifications from Db
	 * @return all rows of notifications
	 */
	public DBDataRow[] loadAllNotifications(){
		
		DBDataRow[] notifications = null;
		
		// Rows are sorted by the ID field name before loading. getData is read only when
		// loadValuesFromDB reports success.
		DBTableLoader dbNotificationLoader = new DBTableLoader(new NotificationSchema());
		
		//order by the ID field in the notification table
		dbNotificationLoader.setOrderBy(NotificationSchema.Field.ID.toString());
		
		if(dbNotificationLoader.loadValuesFromDB()){
			
			notifications = dbNotificationLoader.getData();
		}
		
		return notifications;
	}
}
