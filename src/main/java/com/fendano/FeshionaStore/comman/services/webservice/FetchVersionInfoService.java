/*
 * Posts the device and app details, then replaces the response's data with an AppVersionVO built
 * from the answer's "data" object. On a null response nothing is parsed and null is returned.
 */
package com.fendano.FeshionaStore.comman.services.webservice;

import android.content.Context;

import com.fendano.FeshionaStore.vos.AppVersionVO;
import com.fendano.FeshionaStore.vos.ServerResponseVO;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class FetchVersionInfoService {

    /** The answer's data becomes an AppVersionVO (the user's group id). */
    public ServerResponseVO fetchVersionInformation(Context context, String url, String deviceId, String appVersion, String osVersion, String deviceType, String email, String deviceName, String screenResolution) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("device_id", deviceId);
        params.put("app_version", appVersion);
        params.put("os_version", osVersion);
        params.put("device_type", deviceType);
        params.put("email", email);
        params.put("device_name", deviceName);
        params.put("screen_resolution", screenResolution);
        ServerResponseVO response = new PostParseGet(context).getServerResponse(url, params);
        if (response != null) {
            // getData() still holds the whole answer text that getServerResponse already parsed as
            // a JSON object. optJSONObject gives null when "data" is missing or is not an object.
            JSONObject data = new JSONObject((String) response.getData()).optJSONObject("data");
            // With no data object, String.valueOf(null) is "null" and Gson turns that into null,
            // so getData() becomes null rather than an empty AppVersionVO.
            response.setData(new Gson().fromJson(String.valueOf(data), AppVersionVO.class));
        }
        return response;
    }
}
