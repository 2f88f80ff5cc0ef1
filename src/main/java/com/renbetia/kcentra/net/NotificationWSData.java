package com.renbetia.kcentra.net;

import com.google.gson.annotations.Expose;

/**
 * Request body of addDevice: the device's push registration.
 */
public class NotificationWSData
{
    /**
     * The field names are the JSON keys Gson writes, like NotificationWSResult's.
     */
    @Expose
    private String DeviceToken;
    @Expose
    private String DeviceType;

    public void setDeviceToken(String DeviceToken)
    {
        this.DeviceToken = DeviceToken;
    }

    public void setDeviceType(String DeviceType)
    {
        this.DeviceType = DeviceType;
    }
}
