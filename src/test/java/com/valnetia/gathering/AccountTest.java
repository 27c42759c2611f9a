/*
 * Drives sign-in, registration, profile edits and password changes through the real screens
 * against the test backend. The AppTest helpers type into fields, press buttons by label and wait
 * for toasts or finishing screens. Each test starts from what resetApp leaves: no signed-in
 * customer and empty lists. The backend knows a customer with id 1 and password 1234, and a
 * blocked account. Tests that change an account first register a fresh number from newPhone, so
 * runs do not depend on earlier changes.
 */
package com.valnetia.gathering;

import android.app.Activity;
import android.widget.EditText;

import com.valnetia.gathering.Util.SharedPreference;
import com.valnetia.gathering.classes.GlobalVar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static host.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    /**
     * Gives a test the field so it can read the error that the screen's checks set on it.
     */
    static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void signInSavesTheCustomer() throws Exception {
        // Signs in with the known account. Besides setting GlobalVar.customer, the screen shows a
        // greeting toast and saves the customer through SharedPreference, read back here through
        // the application context.
        signIn(home(), "55512345", "1234");
        assertEquals(1, GlobalVar.customer.getId());
        assertTrue(waitForToast().startsWith("أهلا بك "));
        assertEquals("55512345", new SharedPreference(RuntimeEnvironment.getApplication()).getUser().getPhone());
    }

    @Test
    public void signInRefusesWrongPasswordBlockedAccountAndEmptyFields() throws Exception {
        // With both fields empty, pressing login sets an error on each field instead of sending a
        // request.
        Activity login = click(home(), R.id.accountBTN);
        press(login, R.string.login);
        assertNotNull(field(login, R.id.login_email).getError());
        assertNotNull(field(login, R.id.login_password).getError());

        type(login, R.id.login_email, "55512345");
        type(login, R.id.login_password, "9999");
        press(login, R.string.login);
        assertEquals(login.getString(R.string.wrongUsernameOrPassword), waitForToast());
        // A wrong password clears the password field.
        assertEquals("", field(login, R.id.login_password).getText().toString());

        type(login, R.id.login_email, "55500000");
        type(login, R.id.login_password, "1234");
        press(login, R.string.login);
        assertEquals(login.getString(R.string.accountBlocked), waitForToast());
        // A blocked account is refused after the request: no customer is set and the login screen
        // stays open.
        assertNull(GlobalVar.customer);
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerSignsTheNewCustomerIn() throws Exception {
        // A fresh number keeps registration clear of the taken-phone check.
        String phone = newPhone();
        register(home(), phone);
        assertEquals(phone, new SharedPreference(RuntimeEnvironment.getApplication()).getUser().getPhone());
        // A new home screen shows the logout button because registration signed the customer in;
        // signing in again shows the account was stored with password 1234.
        MainActivity home = home();
        press(home, R.string.logout);
        signIn(home, phone, "1234");
        assertEquals(phone, GlobalVar.customer.getPhone());
    }

    @Test
    public void registerChecksPhonePasswordAndTakenPhone() throws Exception {
        Activity form = press(click(home(), R.id.accountBTN), R.string.regester);
        // A seven-digit phone and a three-character password both get field errors before any
        // request.
        type(form, R.id.phone, "5551234");
        type(form, R.id.reg_password, "123");
        press(form, R.string.regester);
        assertNotNull(field(form, R.id.phone).getError());
        assertNotNull(field(form, R.id.reg_password).getError());

        type(form, R.id.phone, "55512345");
        type(form, R.id.reg_password, "1234");
        type(form, R.id.reg_confirm_password, "4321");
        press(form, R.string.regester);
        // Mismatched passwords put the error on the confirm field.
        assertEquals(form.getString(R.string.password_mismatch), field(form, R.id.reg_confirm_password).getError());

        type(form, R.id.reg_confirm_password, "1234");
        press(form, R.string.regester);
        // A valid form with a phone the backend already holds is refused by the backend, so the
        // toast follows the request and nobody is signed in.
        assertEquals(form.getString(R.string.emailAlreadyExists), waitForToast());
        assertNull(GlobalVar.customer);
    }

    @Test
    public void profileUpdatesTheName() throws Exception {
        MainActivity home = home();
        register(home, newPhone());
        // Registration signed the customer in, so the account button now opens the profile instead
        // of the login screen.
        Activity profile = click(home, R.id.accountBTN);
        assertTrue(profile instanceof ProfileActivity);
        type(profile, R.id.name, "منى");
        press(profile, R.string.save);
        // Saving finishes the profile screen once the backend accepts; both the in-memory customer
        // and the saved copy then carry the new name.
        waitFor(profile::isFinishing);
        assertEquals("منى", GlobalVar.customer.getName());
        assertEquals("منى", new SharedPreference(profile).getUser().getName());
    }

    @Test
    public void newPasswordSignsInAfterwards() throws Exception {
        MainActivity home = home();
        String phone = newPhone();
        register(home, phone);
        Activity update = press(click(home, R.id.accountBTN), R.string.updatePassword);
        type(update, R.id.password, "5678");
        type(update, R.id.conf_password, "5678");
        press(update, R.string.send);
        assertEquals(update.getString(R.string.update_successfully), waitForToast());
        // A fresh home screen is needed to reach the logout button after the password screen.
        home = home();
        press(home, R.string.logout);
        signIn(home, phone, "5678");
        assertEquals(phone, GlobalVar.customer.getPhone());
    }

    @Test
    public void profileAndPasswordChecksStopTheRequest() throws Exception {
        MainActivity home = home();
        register(home, newPhone());
        Activity profile = click(home, R.id.accountBTN);
        type(profile, R.id.phone, "1234567");
        press(profile, R.string.save);
        assertNotNull(field(profile, R.id.phone).getError());

        Activity update = press(profile, R.string.updatePassword);
        type(update, R.id.password, "5678");
        type(update, R.id.conf_password, "5679");
        press(update, R.string.send);
        // Here the mismatch error goes on the password field, not on the confirm field as in
        // registration.
        assertEquals(update.getString(R.string.password_mismatch), field(update, R.id.password).getError());
        type(update, R.id.conf_password, "567");
        type(update, R.id.password, "567");
        press(update, R.string.send);
        // Matching but three-character passwords are still refused, and neither screen finishes.
        assertNotNull(field(update, R.id.password).getError());
        assertFalse(profile.isFinishing() || update.isFinishing());
    }
}
