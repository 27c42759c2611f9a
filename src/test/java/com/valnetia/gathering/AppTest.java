package com.valnetia.gathering;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valnetia.gathering.classes.GlobalVar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendStub;

import static host.AppHost.launch;
import static host.AppHost.next;
import static host.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as its host does (host.AppHost) against the backend stand-in, and drives its
 * screens through their own controls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() throws Exception {
        // Before Util is loaded, so that it reads the stand-in's address.
        BackendStub.start();
        GlobalVar.main_userList.clear();
        GlobalVar.global_aboutList.clear();
        GlobalVar.resturantList.clear();
        GlobalVar.main_categoryList.clear();
        GlobalVar.cartList.clear();
        GlobalVar.customer = null;
        GlobalVar.deliver_price = 0.0;
    }

    static MainActivity home() throws Exception {
        return (MainActivity) next(launch());
    }

    /**
     * Clicks the button that shows text, and returns the activity that it starts, if any.
     */
    static Activity press(Activity activity, int text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // A toast that comes after this is the answer to this click.
        ShadowToast.reset();
        String label = activity.getString(text);
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        boolean clicked = false;
        for (View view : found)
            if (view instanceof Button && ((Button) view).getText().toString().equals(label))
                clicked = view.performClick();
        assertTrue(label, clicked);
        return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() == null ? null : next(activity);
    }

    static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() == null ? null : next(activity);
    }

    /**
     * The row at position of a RecyclerView, once the backend's answer has filled it.
     */
    static View row(Activity activity, int list, int position) throws Exception {
        RecyclerView view = activity.findViewById(list);
        return waitFor(() -> {
            RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    static Activity tapRow(Activity activity, int list, int position) throws Exception {
        row(activity, list, position).findViewById(R.id.card).performClick();
        return next(activity);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String waitForToast() throws Exception {
        return waitFor(ShadowToast::getTextOfLatestToast);
    }

    /**
     * Signs in from the home screen's account entry and waits for the answer.
     */
    static void signIn(MainActivity home, String phone, String password) throws Exception {
        signIn(click(home, R.id.accountBTN), phone, password);
    }

    static void signIn(Activity login, String phone, String password) throws Exception {
        type(login, R.id.login_email, phone);
        type(login, R.id.login_password, password);
        press(login, R.string.login);
        waitFor(login::isFinishing);
    }

    /**
     * Registers a new phone from the sign-in screen; the customer is then signed in.
     */
    static void register(MainActivity home, String phone) throws Exception {
        Activity form = press(click(home, R.id.accountBTN), R.string.regester);
        type(form, R.id.phone, phone);
        type(form, R.id.reg_password, "1234");
        type(form, R.id.reg_confirm_password, "1234");
        press(form, R.string.regester);
        waitFor(form::isFinishing);
        assertEquals(phone, GlobalVar.customer.getPhone());
    }

    /**
     * A phone number that no customer has yet.
     */
    static String newPhone() {
        return String.valueOf(60000000 + (int) (System.nanoTime() % 10000000));
    }
}
