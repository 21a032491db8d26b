/*
 * Posts eleven fields for a social sign-in: the email, the device token, id and reg id, the names,
 * image, social_id and social_type, guest_id and device_type. It returns PostParseGet's parsed
 * answer, or null on failure. Every key is sent even when its value is null, which becomes an
 * empty string in the form body.
 */
package com.fendano.FeshionaStore.comman.services.webservice;

import android.content.Context;

import com.fendano.FeshionaStore.vos.ServerResponseVO;

import java.util.LinkedHashMap;
import java.util.Map;

public class FetchSocialLoginInfoService {

    public ServerResponseVO fetchSocialLoginInformation(Context context, String url, String email, String deviceToken, String deviceId, String regId, String firstName, String lastName, String image, String socialId, String socialType, String guestId, String deviceType) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("email", email);
        params.put("device_token", deviceToken);
        params.put("device_id", deviceId);
        params.put("reg_id", regId);
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("image", image);
        params.put("social_id", socialId);
        params.put("social_type", socialType);
        params.put("guest_id", guestId);
        params.put("device_type", deviceType);
        return new PostParseGet(context).getServerResponse(url, params);
    }
}
