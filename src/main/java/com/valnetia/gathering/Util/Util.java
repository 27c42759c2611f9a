/*
 * Sends form and multipart HTTP requests to the backend through Volley, and offers Android helpers
 * for connectivity, error dialogs, the phone-call permission, a shared progress dialog, Instagram
 * links, colour lookup and date arithmetic. Each request method first checks connectivity and
 * shows a dialog when offline. Otherwise it queues the request on one static queue made lazily
 * from the application context, re-decodes the answer as UTF-8 and hands it to
 * VollyResponce.onResponce. Network failures are resent through the instance fields postRequest,
 * requestQueue and loop, either by the POST error listener or by VollyResponce's default onError,
 * which reads those fields. The progress dialog is static, so any instance can hide the last one
 * shown.
 */
package com.valnetia.gathering.Util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valnetia.gathering.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class Util {

    /**
     * The backend's address. The system property gathering.backend points the app at another
     * server, such as the stand-in in stubs/.
     */
    static final String backend = System.getProperty("gathering.backend", "https://app-backend.example/");
    /**
     * Both this and filesurl are the backend address plus "images/". ItemAdapter appends an item's
     * image name to build the Picasso URL.
     */
    public static String imageurl = backend + "images/";
    public static String filesurl = backend + "images/";
    public static int companyID = 26;
    /**
     * Holds the latest request built by the POST or GET method on this instance. That request is
     * what both retry paths resend.
     */
    public StringRequest postRequest;
    /**
     * After a POST or GET has run, this is the same object as the static queue.
     * VollyResponce.onError reads it to resend postRequest.
     */
    RequestQueue requestQueue;
    /**
     * The queue that every request goes through, made by the first one.
     */
    static RequestQueue queue;
    /**
     * Holds the context of the most recent call. The error handlers use it for their toasts after
     * the calling method has returned.
     */
    public Context context;
    /**
     * Base of every request URL. Each method appends its fileName, so "login" becomes backend +
     * "app/login".
     */
    public String url = backend + "app/";
    public String Stringresult;
    /**
     * Counts resends. Nothing in this file resets it, so the limit of three is shared by every
     * retried request made through one Util instance.
     */
    public int loop = 0;
    /**
     * Static, so the dialog shown by any Util instance can be dismissed by hideProgressDialog on
     * another.
     */
    static ProgressDialog pDialog;

    /**
     * Posts params as a form to url + fileName. On success the re-decoded body goes to
     * vollyResponce. Errors are handled entirely in the listener below: vollyResponce.onError is
     * never called for POSTs, so overriding it changes nothing here.
     */
    public void voolyPOSTStringRequest(Context mContext, String fileName, final Map<String, String> params, final VollyResponce vollyResponce) {
        context = mContext;
        Log.e("vollyFilName", url + fileName);
        // Every call uses the one shared queue, whose dispatcher threads start once.
        if (queue == null)
            queue = Volley.newRequestQueue(mContext.getApplicationContext());
        requestQueue = queue;
        // When offline, no request is built and the callback is never called; the user only sees
        // the dialog.
        if (isConnectionAvailable(mContext)) {

            postRequest = new StringRequest(Request.Method.POST, url + fileName,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("response", response);
                            byte[] bytes = new byte[0];
                            try {
                                // Volley decodes bodies without a declared charset as ISO-8859-1,
                                // which maps each byte to one char, so this round trip recovers
                                // the raw bytes and reads them as UTF-8. For example, "é" sent as
                                // bytes C3 A9 arrives as "Ã©" and comes back as "é". Both charsets
                                // must exist on every Java platform, so the catch is not expected
                                // to run.
                                bytes = response.getBytes("ISO-8859-1");
                                response = new String(bytes, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // A null callback is allowed on success; the response is then only
                            // logged.
                            if (vollyResponce != null)
                                vollyResponce.onResponce(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("onErrorResponse", error.toString());


                            try {
                                // Retry network failures up to three times
                                if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof NetworkError) {
                                    // Resends the same request object. Since loop starts at 0,
                                    // this allows three resends, or four attempts in all. Other
                                    // error types hide the dialog and show a toast at once.
                                    if (loop < 3) {
                                        requestQueue.add(postRequest);
                                        loop++;
                                    } else {
                                        hideProgressDialog();
                                        Toast.makeText(context, R.string.networkErrorTryAgin, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    hideProgressDialog();
                                    Toast.makeText(context, R.string.errorTryAgin, Toast.LENGTH_SHORT).show();
                                }
                                // These logs run after the retry or toast, inside the try, so any
                                // exception they throw is swallowed by the empty catch without
                                // undoing what already happened.
                                Log.e("bbbonErrorResponse", error.getMessage());
                                Log.e("bbbonErrorResponse", error.toString());
                            } catch (Exception e) {

                            }


                        }
                    }

            ) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley sends this map as the form-encoded POST body.
                    return params;
                }
            };
            // postRequest and requestQueue are set before queueing, because the error listener
            // resends them later.
            requestQueue.add(postRequest);
        } else {
            showErrorMsg(mContext, mContext.getString(R.string.networkErrorTryAgin), mContext.getString(R.string.networkErrorTryAgin));
        }
    }

    /**
     * Same as the POST method, except that errors go to vollyResponce.onError with this Util. The
     * default onError there resends postRequest through requestQueue while loop is below 3, so
     * both fields are set here first.
     */
    public void voolyGETStringRequest(Context mContext, String fileName, final Map<String, String> params, final VollyResponce vollyResponce) {
        context = mContext;
        Log.e("vollyFilName", url + fileName);
        if (queue == null)
            queue = Volley.newRequestQueue(mContext.getApplicationContext());
        requestQueue = queue;
        // The offline branch matches the POST method: a dialog only, with no callback.
        if (isConnectionAvailable(mContext)) {

            postRequest = new StringRequest(Request.Method.GET, url + fileName,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("response", response);
                            byte[] bytes = new byte[0];
                            try {
                                bytes = response.getBytes("ISO-8859-1");
                                response = new String(bytes, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            if (vollyResponce != null)
                                vollyResponce.onResponce(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            vollyResponce.onError(error,Util.this);

                        }
                    }

            ) {
                @Override
                protected Map<String, String> getParams() {
                    return params;
                }
            };
            requestQueue.add(postRequest);
        } else {
            showErrorMsg(mContext, mContext.getString(R.string.networkErrorTryAgin), mContext.getString(R.string.networkErrorTryAgin));
        }
    }
    /**
     * Sends params and dataPartparams as multipart form data. Unlike the two methods above, it
     * leaves postRequest and requestQueue as they were. The callback may be null.
     */
    public void voolyPOSTStringRequestforUpload(Context mContext, String fileName,
                                                final Map<String, String> params,
                                                final Map<String, VolleyMultipartRequest.DataPart> dataPartparams,
                                                final VollyResponce vollyResponce) {
        context = mContext;
        if (isConnectionAvailable(mContext))
        {

            // The listener receives the raw NetworkResponse rather than a decoded String, so the
            // decoding is done by hand below.
            VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                    url + fileName, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    // The raw body is read as ISO-8859-1, as Volley reads the other answers, so the
                    // same re-decoding as in the other methods applies.
                    String s = new String(response.data, StandardCharsets.ISO_8859_1);
                    Log.e("response", s);
                    byte[] bytes = new byte[0];
                    try {
                        bytes = s.getBytes("ISO-8859-1");
                        s = new String(bytes, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (vollyResponce!=null)
                        vollyResponce.onResponce(s);


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (vollyResponce!=null)
                        vollyResponce.onError(error,Util.this);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }

                @Override
                protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                    return dataPartparams;
                }
            }; //end of VolleyMultipartRequest

            // The shared queue is created lazily here too, so an upload can be the first request
            // of the app.
            if (queue == null)
                queue = Volley.newRequestQueue(mContext.getApplicationContext());
            queue.add(multipartRequest);
        } else {
            showErrorMsg(mContext, mContext.getString(R.string.networkErrorTryAgin), mContext.getString(R.string.networkErrorTryAgin));
        }
    }


    /**
     * Returns true only when an active network exists and is connected, connected-or-connecting
     * and available at once. A missing ConnectivityManager or no active network gives false.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected() && netInfo.isConnectedOrConnecting() && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The request methods pass the same text as title and message. The positive button has no
     * listener, so it only closes the dialog.
     */
    public static void showErrorMsg(Context c, String title, String msg) {
        new AlertDialog.Builder(c).setTitle(title).setMessage(msg).setIcon(android.R.drawable.ic_delete)
                .setPositiveButton("موافق", null).show();
    }

    public static boolean checkCALL_PHONEPermission(final Context context) {
        // Below API 23, permissions are granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // This cast is only reached on API 23 and above without the permission, so the
                // context must be an Activity in that case.
                Activity activity = (Activity) context;

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.CALL_PHONE)) {

                    // Show an expanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("CALL PHONE permission is necessary");
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    MAKE_CALL_PERMISSION_REQUEST_CODE);
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MAKE_CALL_PERMISSION_REQUEST_CODE);

                    // The callback method gets the result of the request.
                }
                // False means "not yet granted". The user's answer arrives later in the activity's
                // permission callback, tagged with MAKE_CALL_PERMISSION_REQUEST_CODE.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The request code that checkCALL_PHONEPermission asks with, so permission results can be
     * matched.
     */
    public final static int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;

    /**
     * Replaces the static reference with a new dialog and shows it. The returned dialog is the one
     * hideProgressDialog will dismiss.
     */
    public ProgressDialog showProgressDialog(Context mContext, String msg) {
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(msg);
        pDialog.show();
        return pDialog;
    }

    /**
     * Calling this again, or with no dialog shown, does nothing because the field is cleared after
     * dismissing.
     */
    public void hideProgressDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    public static boolean validateInstagram() {
       return true;
    }

    /**
     * Looks up a colour resource by name in the app's package, for example "primary" finds
     * R.color.primary. The result is 0 when no such colour exists.
     */
    public static int getcolorId(Context context ,String colorName)
    {
        return context.getResources().getIdentifier("color/" + colorName, null, context.getPackageName());
    }

    /**
     * The URL must be at least 25 characters long, or the substring calls throw
     * StringIndexOutOfBoundsException.
     */
    public static void instagramIntent(Context context, String instagramURL) {
        String trimmedURL = instagramURL.trim();
        Log.e("instagramURL1",instagramURL.substring(22,25));
        Log.e("instagramURL2",instagramURL.substring(0,22));
        // Rewrite profile links to the "_u/" form so the Instagram app opens them
        if (trimmedURL.substring(0,22).equals("https://instagram.com/") && !trimmedURL.substring(22,25).equals("_u/") )
        {
            instagramURL = trimmedURL.substring(0,22)+ "_u/" +trimmedURL.substring(22);
        }
        Log.e("instagramURLfinal",instagramURL);
        Uri uri = Uri.parse(instagramURL);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");
        // If the Instagram app is not installed, the same, possibly rewritten, URL is opened
        // without a package so any handler such as a browser can take it.
        try {
            context.startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(instagramURL)));
        }
    }

    /**
     * Uses Calendar.add, which carries into larger fields, so Dec 31 plus 1 gives Jan 1 of the
     * next year. A negative d goes back in time, and the default time zone applies.
     */
    public static Date addDay(Date date, int d) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, d);
        return calendar.getTime();
    }

    /**
     * Calendar.add clamps the day to the target month, so Jan 31 plus 1 month gives Feb 28, or Feb
     * 29 in a leap year.
     */
    public static Date addMonth(Date date, int m) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, m);
        return calendar.getTime();
    }

    /**
     * Also clamps, so Feb 29 plus 1 year gives Feb 28.
     */
    public static Date addYear(Date date, int y) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, y);
        return calendar.getTime();
    }
}
