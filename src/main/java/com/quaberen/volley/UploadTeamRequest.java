/*
 * Sends a team choice for a match (captain plus player ids) as a POST and treats only a 201 reply
 * as success. The reply body is never read or stored, and any other status goes to onException
 * with a message-less Exception.
 */
package com.quaberen.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class UploadTeamRequest extends BaseAuthorizedVolleyRequest {

    private String mMatchId;
    private String mCaptain;
    private String mPlayerIds;

    public UploadTeamRequest(String url, Response.Listener listener, Response.ErrorListener errorListener, String mAccessToken, String matchId, String captain, String playerIds) {
        super(Method.POST, url, listener, errorListener, mAccessToken);
        this.mMatchId = matchId;
        this.mCaptain = captain;
        this.mPlayerIds = playerIds;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response response1;
        if (response.statusCode == 201) {
            response1 = onSuccess(response);
        } else {
            response1 = onException(new java.lang.Exception());
        }

        return response1;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("match_id", mMatchId);
        params.put("captain", mCaptain);
        // All player ids travel as one string parameter, so the caller must join several ids into
        // it.
        params.put("player_ids", mPlayerIds);
        return params;
    }

    /**
     * IMMEDIATE is Volley's highest priority, so this request is dispatched ahead of every other
     * waiting priority level.
     */
    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }
}
