/*
 * Checks the cart's arithmetic, its line handling, the checks before an order and how a menu
 * section is chosen. Most tests fill GlobalVar.cartList directly through cartOf and open
 * CartActivity; one adds lines from a restaurant menu instead. Totals are read from the screen's
 * text. camount holds the items' sum, and camount2 holds that sum plus the backend's delivery
 * price, 1.500 here, as 4.750 − 3.250 shows.
 */
package com.valnetia.gathering;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valnetia.gathering.classes.Cart;
import com.valnetia.gathering.classes.Category;
import com.valnetia.gathering.classes.GlobalVar;
import com.valnetia.gathering.classes.Items;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static host.AppHost.start;
import static host.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A taller screen than Robolectric's default, so that two cart lines show.
 */
@Config(qualifiers = "h800dp")
public class CartRulesTest extends AppTest {

    /**
     * Each JSON item becomes its own Cart line with quantity 1, since Items defaults quant to 1.
     */
    static CartActivity cartOf(String... items) throws Exception {
        for (String item : items) {
            Cart cart = new Cart();
            cart.setItem(Items.getFromJSON(item));
            GlobalVar.cartList.add(cart);
        }
        CartActivity cart = (CartActivity) start(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        // resetApp leaves deliver_price at 0.0, so waiting for a positive value waits until the
        // backend's delivery price has arrived and totals can be read.
        waitFor(() -> GlobalVar.deliver_price > 0);
        return cart;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void plusMinusAndDeleteKeepTheTotals() throws Exception {
        CartActivity cart = cartOf("{\"id\":5,\"name\":\"كباب\",\"price\":2.5}", "{\"id\":9,\"name\":\"حمص\",\"price\":0.75}");
        // Items 2.5 + 0.75 give 3.250, and adding the delivery price 1.5 gives 4.750.
        assertEquals("3.250 KD ", text(cart, R.id.camount));
        assertEquals("4.750 د.ك", text(cart, R.id.camount2));

        // Minus at quantity 1 leaves the quantity at 1.
        row(cart, R.id.RecyclerView, 0).findViewById(R.id.subCountBTN).performClick();
        assertEquals(1, GlobalVar.cartList.get(0).getItem().getQuant());
        row(cart, R.id.RecyclerView, 0).findViewById(R.id.addCountBTN).performClick();
        assertEquals("2", ((TextView) row(cart, R.id.RecyclerView, 0).findViewById(R.id.count)).getText());
        assertEquals("5.000 KD ", ((TextView) row(cart, R.id.RecyclerView, 0).findViewById(R.id.amount)).getText());
        assertEquals("7.250 د.ك", text(cart, R.id.camount2));

        row(cart, R.id.RecyclerView, 1).findViewById(R.id.delBTN).performClick();
        // Cancelling the delete dialog keeps both lines; idling the main looper runs work the
        // click posted before the list is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, GlobalVar.cartList.size());
        row(cart, R.id.RecyclerView, 1).findViewById(R.id.delBTN).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, GlobalVar.cartList.size());
        // Deleting the 0.75 line leaves 5.000 for items and 5.0 + 1.5 = 6.500 in all.
        assertEquals("5.000 KD ", text(cart, R.id.camount));
        assertEquals("6.500 د.ك", text(cart, R.id.camount2));
    }

    @Test
    public void theSameItemAddedTwiceCountsApartInTheCart() throws Exception {
        // Opens all restaurants, then the first restaurant's menu, and adds its first item twice.
        Activity menu = tapRow(press(home(), R.string.allResturants), R.id.RecyclerView, 0);
        row(menu, R.id.RecyclerView2, 0).findViewById(R.id.addCart).performClick();
        row(menu, R.id.RecyclerView2, 0).findViewById(R.id.addCart).performClick();
        CartActivity cart = (CartActivity) press(menu, R.string.cart);
        row(cart, R.id.RecyclerView, 0).findViewById(R.id.addCountBTN).performClick();
        // Plus on the first line leaves the second line at 1, so the two lines share no quantity;
        // 7.500 is the item price 2.5 counted three times.
        assertEquals(1, GlobalVar.cartList.get(1).getItem().getQuant());
        assertEquals("7.500 KD ", text(cart, R.id.camount));
        row(menu, R.id.RecyclerView2, 0).findViewById(R.id.addCart).performClick();
        // A third add starts a new line at quantity 1 rather than taking the 2 shown in the cart.
        assertEquals(1, GlobalVar.cartList.get(2).getItem().getQuant());
    }

    @Test
    public void orderNeedsItemsPhoneAndRegionAndAPositiveId() throws Exception {
        CartActivity empty = cartOf();
        // With an empty cart, the order button only shows a toast.
        press(empty, R.string.order);
        assertEquals("يجب ان يكون هناك عناصر في السلة للطلب", waitForToast());

        CartActivity cart = cartOf("{\"id\":999,\"name\":\"غير موجود\",\"price\":1}");
        press(cart, R.string.order);
        Dialog details = ShadowDialog.getLatestDialog();
        ((TextView) details.findViewById(R.id.tell)).setText("123");
        details.findViewById(R.id.cusbtn).performClick();
        // A three-digit phone and an empty region both get errors, and the details dialog stays
        // open.
        assertNotNull(((TextView) details.findViewById(R.id.tell)).getError());
        assertNotNull(((TextView) details.findViewById(R.id.mant)).getError());
        assertTrue(details.isShowing());

        ((TextView) details.findViewById(R.id.tell)).setText("55512345");
        ((TextView) details.findViewById(R.id.mant)).setText("الفروانية");
        details.findViewById(R.id.cusbtn).performClick();
        // With both fields valid, the dialog closes and the order is sent.
        assertFalse(details.isShowing());
        // The backend answers 0 for an item that it does not sell.
        assertEquals(cart.getString(R.string.errorTryAgin), waitForToast());
        // A refused order keeps the cart line and the cart screen.
        assertEquals(1, GlobalVar.cartList.size());
        assertFalse(cart.isFinishing());
    }

    @Test
    public void calCategoryTakesTheLastMatchAndKeepsTheListWithoutOne() throws Exception {
        BoofeehItemActivity menu = (BoofeehItemActivity) start(new Intent(RuntimeEnvironment.getApplication(), BoofeehItemActivity.class));
        Category first = Category.getFromJSON("{\"id\":1,\"item\":[{\"id\":5}]}");
        // Both sections share id 1, so the section that wins shows the search order.
        Category last = Category.getFromJSON("{\"id\":1,\"item\":[{\"id\":6},{\"id\":7}]}");
        GlobalVar.userCategoryList = new ArrayList<>(Arrays.asList(first, last));
        GlobalVar.categoryID = 1;
        menu.calCategory();
        // The last match's own list is used, not a copy.
        assertSame(last.getItem(), GlobalVar.userItemList);
        GlobalVar.categoryID = 3;
        menu.calCategory();
        // An id with no section leaves the previous items in place, and the item list still shows
        // both of them.
        assertSame(last.getItem(), GlobalVar.userItemList);
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) menu.findViewById(R.id.RecyclerView2)).getAdapter().getItemCount());
    }
}
