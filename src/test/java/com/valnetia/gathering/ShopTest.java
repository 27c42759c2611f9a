/*
 * Drives the shop screens under Robolectric, from the home list through provider lists, menus, the
 * cart and ordering. It checks the views along with the static GlobalVar fields that carry the
 * chosen category, provider, section and cart from one screen to the next. The helpers cart() and
 * order() build a fixed basket and send it. cartTotalsAndOrdersForDelivery and
 * myOrdersListsTheCustomersOrders both rely on that basket's totals. The assertion on
 * cartList.get(0) only holds if the cart is empty when a test begins.
 */
package com.valnetia.gathering;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetia.gathering.classes.GlobalVar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static host.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShopTest extends AppTest {

    /**
     * Throws ClassCastException if id is not a TextView, and NullPointerException if the
     * activity's layout has no view with that id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensCategoriesAllRestaurantsAndAsksAGuestToSignIn() throws Exception {
        MainActivity home = home();
        ListView list = home.findViewById(R.id.list);
        // Taps position 1 with no row view. The shadow records the intent but creates no activity,
        // so the next line can only check the class name it asked for.
        list.performItemClick(null, 1, 0);
        assertTrue(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("BofeehActivity"));
        assertEquals("بوفيه المناسبات", GlobalVar.selectedCategory_bofeeh.getName());
        // press hands back the screen that the tap opened. Opening every restaurant also sets
        // GlobalVar.selgo to "all", which the next line checks.
        assertTrue(press(home, R.string.allResturants) instanceof BofeehActivity);
        assertEquals("all", GlobalVar.selgo);

        assertTrue(click(home, R.id.accountBTN) instanceof LoginActivity);
        // For a guest, My Orders opens a dialog instead of a screen. Its positive button starts
        // the sign-in screen, which next() then waits for and starts.
        press(home, R.string.myOrders);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = host.AppHost.next(home);
        assertTrue(login instanceof LoginActivity);
        signIn(login, "55512345", "1234");
        // Back on home, which Android resumes once the sign-in screen closes.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertFalse(home.isFinishing());
        // The account button's label switches from sign-in to My Accounts only after the resume
        // above.
        assertEquals(home.getString(R.string.myAccounts), text(home, R.id.accountBTN));
    }

    @Test
    public void providerListsOpenTheTappedProvidersMenu() throws Exception {
        MainActivity home = home();
        Activity restaurants = press(home, R.string.allResturants);
        // Row 1 of the restaurant list is the second provider. Tapping it stores that provider in
        // GlobalVar.selectedUser, whose id is 11 here.
        assertEquals("مطعم البحر", ((TextView) row(restaurants, R.id.RecyclerView, 1).findViewById(R.id.name)).getText());
        assertTrue(tapRow(restaurants, R.id.RecyclerView, 1) instanceof BoofeehItemActivity);
        assertEquals(11, GlobalVar.selectedUser.getId());

        ((ListView) home.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Position 0 of the home list gives a buffet list whose providers open
        // BofeehItem2Activity, not BoofeehItemActivity.
        Activity buffets = host.AppHost.next(home);
        assertEquals("بوفيه الليالي", ((TextView) row(buffets, R.id.RecyclerView, 1).findViewById(R.id.name)).getText());
        assertTrue(tapRow(buffets, R.id.RecyclerView, 1) instanceof BofeehItem2Activity);
        assertEquals(21, GlobalVar.selectedUser.getId());
    }

    @Test
    public void menusSwitchSectionsAndAddToTheCart() throws Exception {
        MainActivity home = home();
        Activity menu = tapRow(press(home, R.string.allResturants), R.id.RecyclerView, 0);
        assertEquals("مطعم الواحة", text(menu, R.id.name));
        // RecyclerView holds the menu's sections and RecyclerView2 the items of the section being
        // shown, which is the first one on opening.
        assertEquals("شيش طاووق", ((TextView) row(menu, R.id.RecyclerView2, 1).findViewById(R.id.name)).getText());
        // Tapping section row 1 sets GlobalVar.categoryID, here 101, and reloads the items. The
        // new adapter comes later, so the next check waits for it through waitFor.
        row(menu, R.id.RecyclerView, 1).findViewById(R.id.card).performClick();
        assertEquals(101, GlobalVar.categoryID);
        assertEquals(1, waitFor(() -> menu.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.RecyclerView2).getAdapter()).getItemCount());
        row(menu, R.id.RecyclerView2, 0).findViewById(R.id.addCart).performClick();
        // The item is at index 0 only because the cart starts empty, and the badge then reads "1".
        assertEquals("حمص", GlobalVar.cartList.get(0).getItem().getName());
        assertEquals("1", text(menu, R.id.numCart));

        ((ListView) home.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Activity buffet = tapRow(host.AppHost.next(home), R.id.RecyclerView, 0);
        assertEquals("حلويات", ((TextView) row(buffet, R.id.RecyclerView, 1).findViewById(R.id.name)).getText());
        row(buffet, R.id.RecyclerView2, 0).findViewById(R.id.addCart).performClick();
        // The cart is shared across providers: one restaurant item plus one buffet item make the
        // badge read "2".
        assertEquals("2", text(buffet, R.id.numCart));
    }

    @Test
    public void aProviderWithoutAMenuShowsNoneOfTheLastOnesItems() throws Exception {
        MainActivity home = home();
        Activity restaurants = press(home, R.string.allResturants);
        // Reading row 0 of the first provider loads a non-empty item list first. The provider
        // tapped next then has no menu, for which the backend answers "[]", and its list must come
        // back with 0 rows rather than the items from before.
        row(tapRow(restaurants, R.id.RecyclerView, 0), R.id.RecyclerView2, 0);
        Activity empty = tapRow(restaurants, R.id.RecyclerView, 2);
        assertEquals(0, waitFor(() -> empty.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.RecyclerView2).getAdapter()).getItemCount());

        ((ListView) home.findViewById(R.id.list)).performItemClick(null, 1, 0);
        Activity buffets = host.AppHost.next(home);
        row(tapRow(buffets, R.id.RecyclerView, 0), R.id.RecyclerView2, 0);
        Activity none = tapRow(buffets, R.id.RecyclerView, 1);
        assertEquals(0, waitFor(() -> none.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.RecyclerView2).getAdapter()).getItemCount());
    }

    /**
     * Adds kebab twice over (+) and hummus from restaurant 10's menu and opens the cart.
     */
    static CartActivity cart(MainActivity home) throws Exception {
        Activity menu = tapRow(press(home, R.string.allResturants), R.id.RecyclerView, 0);
        row(menu, R.id.RecyclerView2, 0).findViewById(R.id.addCart).performClick();
        row(menu, R.id.RecyclerView, 1).findViewById(R.id.card).performClick();
        row(menu, R.id.RecyclerView2, 0).findViewById(R.id.addCart).performClick();
        CartActivity cart = (CartActivity) press(menu, R.string.cart);
        // Row 0's plus button raises that entry's quantity by one. The totals that
        // cartTotalsAndOrdersForDelivery asserts depend on it.
        row(cart, R.id.RecyclerView, 0).findViewById(R.id.addCountBTN).performClick();
        return cart;
    }

    /**
     * Fills in the order dialog and submits it. The phone is appended to whatever the tell field
     * already holds, while the region replaces the mant field's text.
     */
    static void order(CartActivity cart, String phone, String region) throws Exception {
        press(cart, R.string.order);
        Dialog details = ShadowDialog.getLatestDialog();
        ((TextView) details.findViewById(R.id.tell)).append(phone);
        ((TextView) details.findViewById(R.id.mant)).setText(region);
        details.findViewById(R.id.cusbtn).performClick();
    }

    @Test
    public void cartTotalsAndOrdersForDelivery() throws Exception {
        CartActivity cart = cart(home());
        // camount2 is filled in later, so this polls until it matches: the conditional yields null
        // until then, and waitFor fails with "timed out" after 300 rounds. The subtotal 5.750 plus
        // delivery 1.500 gives 7.250.
        assertEquals("7.250 د.ك", waitFor(() -> text(cart, R.id.camount2).equals("7.250 د.ك") ? "7.250 د.ك" : null));
        // camount and the delivery price use the "KD " form with a trailing space, unlike the
        // "د.ك" form of camount2.
        assertEquals("5.750 KD ", text(cart, R.id.camount));
        assertEquals("1.500 KD ", text(cart, R.id.deliver_priceTV));
        order(cart, "55512345", "السالمية");
        assertEquals(cart.getString(R.string.order_successfully), waitForToast());
        assertTrue(GlobalVar.cartList.isEmpty());
        assertTrue(cart.isFinishing());
    }

    @Test
    public void myOrdersListsTheCustomersOrders() throws Exception {
        MainActivity home = home();
        // A fresh phone gives a customer with no orders, so row 0 below can only be the order
        // placed here.
        register(home, newPhone());
        // An empty phone string leaves the tell field as the dialog filled it.
        order(cart(home), "", "حولي");
        waitForToast();
        Activity orders = press(home, R.string.myOrders);
        assertTrue(orders instanceof MyOrdersActivity);
        // The backend stores the item sum without delivery and strips trailing zeros, so 5.750
        // comes back as "5.75". Every new order starts with the status "جديد".
        assertEquals("5.75 KD ", ((TextView) row(orders, R.id.RecyclerView, 0).findViewById(R.id.price)).getText());
        assertEquals("جديد", ((TextView) row(orders, R.id.RecyclerView, 0).findViewById(R.id.hala)).getText());
    }
}
