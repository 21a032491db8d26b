/*
 * Posts the user id as the form field user_id and returns PostParseGet's parsed answer, or null
 * when the request or its JSON fails.
 */
package com.fendano.FeshionaStore.comman.services.webservice;

import android.content.Context;

import com.fendano.FeshionaStore.vos.ServerResponseVO;

import java.util.LinkedHashMap;
import java.util.Map;

public class FetchViewProfileService {

    public ServerResponseVO fetchViewProfileInfo(Context context, String url, String userId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", userId);
        return new PostParseGet(context).getServerResponse(url, params);
    }
}
