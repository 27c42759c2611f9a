package com.valnetia.gathering.Util;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valnetia.gathering.R;

/**
 * Callback for Util requests, where onResponce is required. On a network error the default
 * onError resends util.postRequest while util.loop is below 3, then hides the progress dialog and
 * shows a toast; any other error hides it and shows a toast at once. Override it to handle errors
 * differently.
 */
public abstract class VollyResponce {

    public abstract void onResponce(String response);

    public void onError(VolleyError error, Util util)
    {
        try {
            if(error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof NetworkError)
            {
                if(util.loop<3)
                {
                    util.requestQueue.add(util.postRequest);
                    util.loop++;
                }
                else {
                    util.hideProgressDialog();
                    Toast.makeText(util.context, R.string.networkErrorTryAgin, Toast.LENGTH_SHORT).show();
                }
            }
            else {
                util.hideProgressDialog();
                Toast.makeText(util.context, R.string.errorTryAgin, Toast.LENGTH_SHORT).show();
            }
            Log.e("bbbonErrorResponse",error.getMessage());
            Log.e("bbbonErrorResponse",error.toString());
        }catch (Exception e)
        {

        }
    }
}
