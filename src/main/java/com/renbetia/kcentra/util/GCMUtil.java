package com.renbetia.kcentra.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.renbetia.kcentra.R;
import com.renbetia.kcentra.net.INotificationWS;
import com.renbetia.kcentra.net.NotificationWSData;
import com.renbetia.kcentra.net.NotificationWSResult;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

/**
 * Registers the device with the push service and, when asked, with the notification server.
 */
public class GCMUtil
{
	public static final String PROPERTY_REG_ID = "registration_id";

	/** Overrides R.string.notification_server, the notification server's address. */
	public static final String PROPERTY_SERVER = "notification_server";

	/**
	 * The registration id is kept in KcentraPreferences. The push service and the server are
	 * called on a background thread; when shouldSendRegisterRequest is false only a device with
	 * no stored id registers.
	 */
	public void setupNotificationService(Activity activity, final Context context, final boolean shouldSendRegisterRequest)
	{
		final SharedPreferences preferences = context.getSharedPreferences("KcentraPreferences", Context.MODE_PRIVATE);
		final String storedId = preferences.getString(PROPERTY_REG_ID, "");
		if (!Util.isEmpty(storedId) && !shouldSendRegisterRequest)
		{
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					String regId = storedId;
					if (Util.isEmpty(regId))
					{
						regId = GoogleCloudMessaging.getInstance(context).register(context.getString(R.string.gcm_sender_id));
						preferences.edit().putString(PROPERTY_REG_ID, regId).commit();
					}

					if (shouldSendRegisterRequest)
					{
						String server = preferences.getString(PROPERTY_SERVER, context.getString(R.string.notification_server));
						sendRegistrationToServer(server, regId);
					}
				}
				catch (Exception e)
				{
					Log.e("KcentraApp", "GCMUtil, Unable to register device", e);
				}
			}
		}).start();
	}

	private void sendRegistrationToServer(String server, String regId)
	{
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(server).build();
		INotificationWS notificationWS = restAdapter.create(INotificationWS.class);

		NotificationWSData deviceData = new NotificationWSData();
		deviceData.setDeviceToken(regId);
		deviceData.setDeviceType("Android");

		try
		{
			NotificationWSResult result = notificationWS.addDevice(deviceData);
			Log.i("KcentraApp", "GCMUtil, addDevice: " + result.getResultCode() + " " + result.getReasonCode());
		}
		catch (RetrofitError e)
		{
			Log.e("KcentraApp", "GCMUtil, addDevice failed", e);
		}
	}
}
