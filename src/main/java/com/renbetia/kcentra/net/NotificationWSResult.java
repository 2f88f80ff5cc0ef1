/*
 * Holds the reply of the device-registration call as three strings. Gson fills them from JSON keys
 * that match the field names exactly, capitals included.
 */
package com.renbetia.kcentra.net;

import com.google.gson.annotations.Expose;

public class NotificationWSResult
{
    @Expose
    private String ResultCode;
    @Expose
    private String ReasonCode;
    @Expose
    private String Debug;

    public String getResultCode()
    {
        return ResultCode;
    }

    public void setResultCode(String ResultCode)
    {
        this.ResultCode = ResultCode;
    }

    public String getReasonCode()
    {
        return ReasonCode;
    }

    public void setReasonCode(String ReasonCode)
    {
        this.ReasonCode = ReasonCode;
    }

    public String getDebug()
    {
        return Debug;
    }

    public void setDebug(String Debug)
    {
        this.Debug = Debug;
    }
}
