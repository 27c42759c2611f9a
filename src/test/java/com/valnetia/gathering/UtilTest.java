/*
 * Tests Util's network helpers against the local backend and Robolectric's shadows. These cover
 * multipart uploads round-tripped through the image URL, rewriting Instagram links, the offline
 * dialog, retrying refused connections, and how server error answers are handled with or without a
 * callback.
 */
package com.valnetia.gathering;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.valnetia.gathering.Util.Util;
import com.valnetia.gathering.Util.VolleyMultipartRequest;
import com.valnetia.gathering.Util.VollyResponce;
import com.valnetia.gathering.classes.Users;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendStub;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import static host.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UtilTest extends AppTest {

    @Test
    public void uploadSendsFieldsAndFileAsMultipart() throws Exception {
        MainActivity home = home();
        String phone = newPhone();
        Map<String, String> fields = new HashMap<>();
        fields.put("register", "1");
        fields.put("name", "ليلى");
        fields.put("phone", phone);
        fields.put("password", "1234");
        // Holds bytes outside the text range and a CR LF pair. The final byte-for-byte comparison
        // shows the file part survives multipart encoding and parsing unchanged.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, '\r', '\n'};
        Map<String, VolleyMultipartRequest.DataPart> files = new HashMap<>();
        files.put("img", new VolleyMultipartRequest.DataPart("face.png", image, "image/png"));
        // A one-element array lets the anonymous callback hand back the answer, since a lambda or
        // inner class can only capture effectively final locals.
        String[] answer = new String[1];
        new Util().voolyPOSTStringRequestforUpload(home, "customer.php", fields, files, new VollyResponce() {
            @Override
            public void onResponce(String response) {
                answer[0] = response;
            }
        });
        // waitFor runs the looper until the callback has filled answer[0].
        Users customer = Users.getFromJSON(waitFor(() -> answer[0]));
        assertEquals("ليلى", customer.getName());
        assertEquals(phone, customer.getPhone());
        // Fetches the uploaded file back by the name the backend gave it, which comes from the
        // "img" file name sent with the upload.
        try (InputStream in = new URL(Util.imageurl + customer.getImg()).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void instagramLinksOpenInTheUForm() throws Exception {
        MainActivity home = home();
        // Both a plain link and one already in the _u form end up as the same _u link, so the
        // rewrite is not applied twice.
        Util.instagramIntent(home, "https://instagram.com/gatheringapp");
        assertEquals("https://instagram.com/_u/gatheringapp", shadowOf(home).getNextStartedActivity().getDataString());
        Util.instagramIntent(home, "https://instagram.com/_u/gatheringapp");
        assertEquals("https://instagram.com/_u/gatheringapp", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineShowsTheErrorDialogAndSendsNothing() throws Exception {
        Activity login = click(home(), R.id.accountBTN);
        // With no active network the app treats itself as offline.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(login, R.id.login_email, "55512345");
        type(login, R.id.login_password, "1234");
        press(login, R.string.login);
        assertEquals(login.getString(R.string.networkErrorTryAgin), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Gives any queued request time to finish before checking that no customer was signed in.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(com.valnetia.gathering.classes.GlobalVar.customer);
    }

    @Test
    public void networkErrorsAreResentThreeTimesThenToasted() throws Exception {
        MainActivity home = home();
        int closedPort;
        // Port 0 asks for a free port. Closing the socket at once leaves nothing listening there,
        // so each request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Util util = new Util();
        util.url = "http://localhost:" + closedPort + "/";
        org.robolectric.shadows.ShadowToast.reset();
        util.voolyGETStringRequest(home, "get_global.php?noo=1", null, new VollyResponce() {
            @Override
            public void onResponce(String response) {
            }
        });
        assertEquals(home.getString(R.string.networkErrorTryAgin), waitForToast());
        // loop counts the attempts. It reads 3 once the helper has given up and shown the toast.
        assertEquals(3, util.loop);
    }

    @Test
    public void serverErrorsHideTheDialogAndAreToasted() throws Exception {
        MainActivity home = home();
        Util util = new Util();
        // The "missing/" prefix turns customer.php into the path /missing/customer.php. The
        // backend does not serve that path and answers 404, which the app reports as a server
        // error.
        util.url = BackendStub.start() + "missing/";
        android.app.ProgressDialog dialog = util.showProgressDialog(home, "");
        util.voolyPOSTStringRequest(home, "customer.php", new HashMap<>(), null);
        assertEquals(home.getString(R.string.errorTryAgin), waitForToast());
        // The error path also hides the progress dialog opened before the request.
        assertFalse(dialog.isShowing());

        org.robolectric.shadows.ShadowToast.reset();
        util.voolyGETStringRequest(home, "get_global.php?noo=1", null, new VollyResponce() {
            @Override
            public void onResponce(String response) {
            }
        });
        assertEquals(home.getString(R.string.errorTryAgin), waitForToast());

        // An upload may leave out its callback, when it fails too.
        util.voolyPOSTStringRequestforUpload(home, "customer.php", new HashMap<>(), new HashMap<>(), null);
        int[] idled = {0};
        // There is nothing to assert here. The predicate is false on the first 20 calls and true
        // on the 21st, so the looper runs 20 rounds of 50 ms, and the failing upload's error
        // handling runs with its null callback and must not throw.
        waitFor(() -> ++idled[0] > 20);
    }
}
