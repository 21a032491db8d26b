/*
 * Posts email, guest_id, password, device_id, reg_id and device_type in that order. The parsed
 * answer fills the user id and email when it has a data.user block, and the result is null on a
 * network, status or JSON failure.
 */
package com.fendano.FeshionaStore.comman.services.webservice;

import android.content.Context;

import com.fendano.FeshionaStore.vos.ServerResponseVO;

import java.util.LinkedHashMap;
import java.util.Map;

public class FetchLoginUserInfoService {

    public ServerResponseVO fetchLoginUserInformation(Context context, String url, String email, String guestId, String password, String deviceId, String regId, String deviceType) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("email", email);
        params.put("guest_id", guestId);
        params.put("password", password);
        params.put("device_id", deviceId);
        params.put("reg_id", regId);
        params.put("device_type", deviceType);
        return new PostParseGet(context).getServerResponse(url, params);
    }
}
