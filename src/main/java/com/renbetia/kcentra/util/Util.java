/*
 * Static helpers for the app's screens and notification store. The prescribing-information path
 * links several of them. launchPDFViewerforPI compares the versionCode saved in the
 * "KcentraPreferences" file with the current one, and a mismatch forces the bundled PDF to be
 * copied again into Downloads/renbetia_kcentra. Only after that copy and the viewer launch succeed
 * is the new versionCode saved. The notification helpers read rows whose ISREAD column holds the
 * text "false", which is the value addNotification writes for every new row.
 */
package com.renbetia.kcentra.util;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.renbetia.kcentra.activity.NotificationObject;
import com.renbetia.kcentra.db.DBDataRow;
import com.renbetia.kcentra.db.DBTableLoader;
import com.renbetia.kcentra.db.schema.NotificationSchema;
import com.renbetia.kcentra.fragment.About;
import com.renbetia.kcentra.fragment.Admin;
import com.renbetia.kcentra.fragment.BaseFragment;
import com.renbetia.kcentra.fragment.Bookmarks;
import com.renbetia.kcentra.fragment.BookmarksDelete;
import com.renbetia.kcentra.fragment.DosageCalculator;
import com.renbetia.kcentra.fragment.DosingGuidelines;
import com.renbetia.kcentra.fragment.Help;
import com.renbetia.kcentra.fragment.Materials;
import com.renbetia.kcentra.fragment.Mix2Vial;
import com.renbetia.kcentra.fragment.Monitor;
import com.renbetia.kcentra.fragment.Notifications;
import com.renbetia.kcentra.fragment.NotificationsDelete;
import com.renbetia.kcentra.fragment.PI_ISI;
import com.renbetia.kcentra.fragment.PrepHandling;
import com.renbetia.kcentra.fragment.Reimbursement;
import com.renbetia.kcentra.fragment.Support;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Util
{
	/**
	 * Returns true for null, for "" and for whitespace-only input; for example "  " trims to
	 * length 0.
	 */
	public static boolean isEmpty(String aStr)
	{
		if (null == aStr)
		{
			return true;
		}

		if (aStr.trim().length() == 0)
		{
			return true;
		}

		return false;
	}

	public static int getAppVersion(Context context)
	{
		try
		{
			// Flags 0 request no extra package data, only the basic PackageInfo that holds
			// versionCode.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Looking up the app's own package name is not expected to fail, so callers get an
			// unchecked exception instead of a checked one.
			throw new RuntimeException("Util.getAppVersion - Could not get package name: " + e);
		}
	}

	public static Boolean launchPDFViewerforPI(Context context)
	{
		boolean updatePI = shouldUpdatePI(context);
		boolean pdfViewer = launchPDFViewerforAssetFile(context, "Kcentra-Prescribing-Informatio-nupdate.pdf", updatePI);

		// The version is saved only when a refresh was due and the launch succeeded. After a
		// failed launch the old version stays stored, so the next call overwrites the copy again.
		if (pdfViewer && updatePI)
		{
			updatePIAppVersion(context);
		}

		return pdfViewer;
	}

	/**
	 * This function opens the pdf file in the PDF reader (if available)
	 */
	public static Boolean launchPDFViewerforAssetFile(Context context, String docName)
	{
		return launchPDFViewerforAssetFile(context, docName, false);
	}

	/**
	 * Opens a pdf via the pdf viewer application
	 *
	 * @param overwrite - overwrite previous copies of the pdf
	 */
	public static Boolean launchPDFViewerforAssetFile(Context context, String docName, boolean overwrite)
	{

		// Make sure if a pdf viewer is present and available
		if (!Util.isPDFReaderAvailable(context))
		{
			// With no viewer installed, nothing is copied to storage.
			return false;
		}

		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;

		try
		{
			// The copy goes to the public Downloads/renbetia_kcentra folder because a separate
			// viewer app has to open it through a file Uri.
			File targetFolder = getExternalOutputDir(Environment.DIRECTORY_DOWNLOADS, true);
			if (targetFolder != null)
			{
				// Check to see if the pdf already exists
				File targetFile = new File(targetFolder, docName);
				// With overwrite false, an existing copy is reused even if the bundled asset has
				// changed. launchPDFViewerforPI passes true after a version change to prevent a
				// stale copy.
				if (!targetFile.exists() || overwrite)
				{
					inputStream = context.getAssets().open(docName);
					fileOutputStream = new FileOutputStream(targetFile);
					int count = 0;
					byte [] buffer = new byte[10000];
					// read returns -1 at end of stream, which ends the loop. Each pass writes only
					// the count actually read, up to 10000 bytes.
					while ((count = inputStream.read(buffer, 0, buffer.length)) >= 0)
					{
						fileOutputStream.write(buffer, 0, count);
					}
				}

				// A file Uri to the public folder lets a separate viewer app open the copy.
				Uri path = Uri.fromFile(targetFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(path, "application/pdf");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

				context.startActivity(intent);
			}
			else
			{
				// A null folder means storage is not mounted or the subfolder could not be
				// created.
				return false;
			}
		}
		catch (Exception e)
		{
			// Any failure reports false: a missing asset, a write error, or startActivity finding
			// no handler. The finally block still closes whichever streams were opened.
			return false;
		}
		finally
		{
			// The output is flushed before it is closed. Close errors are only logged and do not
			// change the returned result.
			if (null != fileOutputStream)
			{
				try
				{
					fileOutputStream.flush();
					fileOutputStream.close();
				}
				catch (IOException e)
				{
					Log.e("KcentraApp", "Util.launchPDFViewerforAssetFile, Error in closing fileOutputStream.", e);
				}
			}

			if (null != inputStream)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					Log.e("KcentraApp", "Util.launchPDFViewerforAssetFile, Error in closing inputStream.", e);
				}
			}
		}

		// Also returns true when an existing copy was opened without copying.
		return true;
	}

	/**
	 * This functions checks on the required pdf viewer app is available
	 */
	public static boolean isPDFReaderAvailable(Context context)
	{
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType("application/pdf");
		// MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which
		// startActivity needs for an implicit intent.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		if (list.isEmpty())
		{
			return false;
		}

		return true;
	}

	private static boolean shouldUpdatePI(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("KcentraPreferences", Context.MODE_PRIVATE);
		// A missing key reads as Integer.MIN_VALUE. Since versionCode is positive, the first call
		// always reports a change.
		int oldVersion = preferences.getInt("current_pi_app_version", Integer.MIN_VALUE);

		if (oldVersion != Util.getAppVersion(context))
		{
			Log.i("KcentraApp", "Util.shouldUpdatePI - PI App version changed.");
			return true;
		}

		return false;
	}

	private static boolean updatePIAppVersion(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("KcentraPreferences", Context.MODE_PRIVATE);
		int currentVersion = Util.getAppVersion(context);

		Log.i("KcentraApp", "Util.updatePIAppVersion - Setting PI App version.");
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("current_pi_app_version", currentVersion);

		// commit writes synchronously and returns whether the write succeeded.
		// launchPDFViewerforPI ignores that result.
		return editor.commit();
	}

	/**
	 * Method to return directory that we can write external file to.
	 */
	public static File getExternalOutputDir(String dirType, boolean createNewDir)
	{
		// Stays null when external storage is not mounted read-write.
		File targetDir = null;

		String state = Environment.getExternalStorageState();
		// We can read and write the media
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			if (createNewDir)
			{
				// The app subfolder is created with any missing parents. If creation fails, the
				// method returns null instead of a path that does not exist.
				targetDir = new File(Environment.getExternalStoragePublicDirectory(dirType), "renbetia_kcentra");
				if (!targetDir.exists())
				{
					if (!targetDir.mkdirs())
					{
						Log.e("KcentraApp", "failed to create directory");
						return null;
					}
				}
			}
			else
			{
				// Without createNewDir, the public directory is returned as is, without checking
				// that it exists.
				targetDir = Environment.getExternalStoragePublicDirectory(dirType);
			}
		}

		return targetDir;
	}

	public static Fragment getFragment(String id)
	{
		FragmentEnum myFragment = FragmentEnum.getFragment(id);

		BaseFragment fragment;
		// Each listed id builds a new fragment instance. A constant with no case falls back to
		// DosingGuidelines.
		switch (myFragment)
		{
			case PREP:
				fragment = new PrepHandling();
				break;
			case DOSAGE:
				fragment = new DosingGuidelines();
				break;
			case BOOKMARK:
				fragment = new Bookmarks();
				break;
			case SHARE:
				// SHARE produces no fragment, so callers must handle a null return.
				fragment = null;
				break;
			case ADMIN:
				fragment = new Admin();
				break;
			case MONITOR:
				fragment = new Monitor();
				break;
			case SUPPORT:
				fragment = new Support();
				break;
			case ABOUT:
				fragment = new About();
				break;
			case REIMB:
				fragment = new Reimbursement();
				break;
			case HELP:
				fragment = new Help();
				break;
			case MIX2VIAL:
				fragment = new Mix2Vial();
				break;
			case DOSAGECALC:
				fragment = new DosageCalculator();
				break;
			case BOOKMARKS_DELETE:
				fragment = new BookmarksDelete();
				break;
			case NOTIFICATION:
				fragment = new Notifications();
				break;
			case NOTIFICATION_DELETE:
				fragment = new NotificationsDelete();
				break;
			case MATERIALS:
				fragment = new Materials();
				break;
			case PI_ISI:
				fragment = new PI_ISI();
				break;
			default:
				fragment = new DosingGuidelines();
				break;
		}
		return fragment;
	}

	public static void showMessage(Context context, String msg)
	{
		// With a null listener, OK just dismisses the dialog.
		showMessage(context, msg, null);
	}
	public static void showMessage(Context context, String msg, DialogInterface.OnClickListener listener)
	{
		// Both dialog helpers use the light Holo theme and center the message text.
		AlertDialog.Builder builder = new Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage(msg);
		builder.setPositiveButton("OK", listener);
		AlertDialog dialog = builder.show();

		// The message view exists only after show(), so the gravity is set after the dialog is
		// shown.
		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
	}

	public static void showDialog(Context context, String message, DialogInterface.OnClickListener okListener,
	                              DialogInterface.OnClickListener cancelListener)
	{
		// Supplies the default "Ok" and "Cancel" button labels.
		showDialog(context, message, "Ok", "Cancel", okListener, cancelListener);
	}
	public static void showDialog(Context context, String message, String okTxt, String cancelTxt,
	                               DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener)
	{
		AlertDialog.Builder builder = new Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage(message);
		builder.setPositiveButton(okTxt, okListener);
		builder.setNegativeButton(cancelTxt, cancelListener);
		AlertDialog dialog = builder.show();
		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
	}

	/**
	 * @return The latest unread notification in the db, or an empty object if there is none
	 */
	public static NotificationObject getLatestUnreadNotification()
	{
		DBTableLoader dbTableLoader = new DBTableLoader(new NotificationSchema());
		// Sorting by ID descending puts the newest unread row first.
		dbTableLoader.setOrderBy(NotificationSchema.Field.ID.toString() + " DESC");
		// ISREAD is compared as the quoted text 'false', the form addNotification stores.
		dbTableLoader.setWhereClause(NotificationSchema.Field.ISREAD.toString() + " ='" + "false" + "'");
		NotificationObject notificationObject = new NotificationObject();

		// If the load fails or finds no rows, the caller gets a new, unfilled NotificationObject.
		if (dbTableLoader.loadValuesFromDB())
		{
			DBDataRow[] data = dbTableLoader.getData();

			if (null == data || data.length < 1)
			{
				return notificationObject;
			}

			// data[0] is the row with the highest ID because of the DESC ordering. Each field is
			// read by its schema enum ordinal.
			notificationObject.setId(data[0].getFieldValue(NotificationSchema.Field.ID.ordinal()));
			notificationObject.setTitle(data[0].getFieldValue(NotificationSchema.Field.TITLE.ordinal()));
			notificationObject.setContent(data[0].getFieldValue(NotificationSchema.Field.CONTENT.ordinal()));
			// isRead is passed through as the stored string, not converted to a boolean.
			notificationObject.setIsRead(data[0].getFieldValue(NotificationSchema.Field.ISREAD.ordinal()));
			notificationObject.setDate(data[0].getFieldValue(NotificationSchema.Field.DATE.ordinal()));
			notificationObject.setSub(data[0].getFieldValue(NotificationSchema.Field.SUB.ordinal()));
		}

		return notificationObject;
	}

	public static int getCountOfUnreadNotifications()
	{
		DBTableLoader dbTableLoader = new DBTableLoader(new NotificationSchema());
		dbTableLoader.setOrderBy(NotificationSchema.Field.ID.toString() + " DESC");
		// Same filter as getLatestUnreadNotification. The ordering has no effect on the count.
		dbTableLoader.setWhereClause(NotificationSchema.Field.ISREAD.toString() + " ='" + "false" + "'");

		if (dbTableLoader.loadValuesFromDB())
		{
			DBDataRow[] data = dbTableLoader.getData();
			if (data != null && data.length > 0)
			{
				// The count is the number of matching rows loaded into memory. For example, three
				// unread rows give 3.
				return data.length;
			}
		}

		// Also returns 0 when the load fails.
		return 0;
	}

	public static void addNotification(String data)
	{
		Gson gson = new Gson();
		// The payload must be a JSON object with "title", "date", "body" and "sub" keys. A missing
		// key makes get return null, so the following getAsString throws.
		JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
		String notificationTitle = jsonObject.get("title").getAsString();
		String notificationDate = jsonObject.get("date").getAsString();
		String notificationBody = jsonObject.get("body").getAsString();
		String notificationSub = jsonObject.get("sub").getAsString();

		DBDataRow row = new DBDataRow(new NotificationSchema());
		row.setFieldValue(NotificationSchema.Field.SUB.ordinal(), notificationSub);
		row.setFieldValue(NotificationSchema.Field.TITLE.ordinal(), notificationTitle);
		row.setFieldValue(NotificationSchema.Field.DATE.ordinal(), notificationDate);
		// The JSON "body" value is stored in the CONTENT column.
		row.setFieldValue(NotificationSchema.Field.CONTENT.ordinal(), notificationBody);
		// Every new notification starts as unread, using the same "false" text the unread queries
		// match.
		row.setFieldValue(NotificationSchema.Field.ISREAD.ordinal(), "false");

		DBTableLoader db = new DBTableLoader(new NotificationSchema());
		// A second loader on the same schema performs the insert; the row carries no ID value from
		// this method.
		db.insertNewRow(row);
	}
}
