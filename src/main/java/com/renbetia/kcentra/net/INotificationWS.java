/*
 * Retrofit interface that POSTs device data to the adddevice endpoint and returns the parsed
 * result synchronously.
 */
package com.renbetia.kcentra.net;

import retrofit.http.Body;
import retrofit.http.POST;

public interface INotificationWS
{
    @POST("/adddevice")
    NotificationWSResult addDevice(@Body NotificationWSData deviceData);
}
