/*
 * Starts the app from its launcher entry and checks that the lists loaded from the backend reach
 * GlobalVar and the home list. Opening it again in the same process must not add the entries
 * twice. A sign-in must survive a restart until the user signs out.
 */
package com.valnetia.gathering;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;

import com.valnetia.gathering.classes.GlobalVar;

import org.junit.Test;

import static host.AppHost.launch;
import static host.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherLoadsTheListsAndOpensHome() throws Exception {
        Activity launcher = launch();
        assertTrue(launcher instanceof LuncherActivity);
        Activity home = next(launcher);
        assertTrue(home instanceof MainActivity);
        // Arabic names come through Util's re-reading of the charset-less answer.
        assertEquals("مطعم البحر", GlobalVar.resturantList.get(1).getName());
        // The backend's two main categories and single about entry arrive as loaded.
        assertEquals(2, GlobalVar.main_categoryList.size());
        assertEquals(1, GlobalVar.global_aboutList.size());
        assertEquals("بوفيه المناسبات", ((ListView) home.findViewById(R.id.list)).getItemAtPosition(1));

        // Opened again while the process lives: each entry once.
        home = next(launch());
        // A second launch keeps 2 categories and 3 restaurants, so loading replaces the lists
        // instead of adding to them.
        assertEquals(2, ((ListView) home.findViewById(R.id.list)).getCount());
        assertEquals(3, GlobalVar.resturantList.size());
    }

    @Test
    public void signInStaysAfterARestartUntilSignOut() throws Exception {
        signIn(home(), "55512345", "1234");
        // Clearing the in-memory customer mimics a restart. The next home() must restore the
        // customer from what the sign-in stored.
        GlobalVar.customer = null;
        MainActivity home = home();
        assertEquals("55512345", GlobalVar.customer.getPhone());
        assertEquals(home.getString(R.string.myAccounts), ((Button) home.findViewById(R.id.accountBTN)).getText());

        press(home, R.string.logout);
        assertNull(GlobalVar.customer);
        // A fresh home after logout still has no customer, so logging out also removed the stored
        // sign-in.
        home = home();
        assertNull(GlobalVar.customer);
        assertEquals(home.getString(R.string.login), ((Button) home.findViewById(R.id.accountBTN)).getText());
    }
}
