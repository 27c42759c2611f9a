/*
 * Home screen that lists the names in GlobalVar.main_categoryList and routes taps through shared
 * GlobalVar state. A category tap or goAll sets GlobalVar.selgo before starting BofeehActivity,
 * which reads it; a category tap also sets GlobalVar.selectedCategory_bofeeh. The account and
 * logout buttons switch on GlobalVar.customer, and the cart badge shows the size of
 * GlobalVar.cartList. Both are redrawn in onResume and after logout. The other handlers take a
 * View and start the cart, orders or home screen, and the orders screen is closed to guests.
 */
package com.valnetia.gathering;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnetia.gathering.Util.SharedPreference;
import com.valnetia.gathering.classes.Category_bofeeh;
import com.valnetia.gathering.classes.GlobalVar;

import java.util.ArrayList;

/**
 * The home screen: the buffet categories of GlobalVar.main_categoryList and an entry for all
 * restaurants, each opening BofeehActivity, and the customer's account entry.
 */
public class MainActivity extends AppCompatActivity {

    private TextView numCart;
    private Button accountBTN;
    private Button logoutBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        numCart = findViewById(R.id.numCart);
        accountBTN = findViewById(R.id.accountBTN);
        logoutBTN = findViewById(R.id.logoutBTN);

        // Names are added in list order, so a tapped row's position is also its index in
        // GlobalVar.main_categoryList, and the listener relies on that.
        ArrayList<String> names = new ArrayList<>();
        for (Category_bofeeh category : GlobalVar.main_categoryList)
            names.add(category.getName());
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any value but "all" makes BofeehActivity list the category's providers.
                GlobalVar.selgo = "category";
                GlobalVar.selectedCategory_bofeeh = GlobalVar.main_categoryList.get(position);
                startActivity(new Intent(MainActivity.this, BofeehActivity.class));
            }
        });
    }

    /**
     * Sets selgo to "all" so BofeehActivity shows all restaurants; selectedCategory_bofeeh keeps
     * whatever it held before.
     */
    public void goAll(View view) {
        GlobalVar.selgo = "all";
        startActivity(new Intent(this, BofeehActivity.class));
    }

    /**
     * A guest signs in; a signed-in customer opens the profile.
     */
    public void accountFun(View view) {
        if (GlobalVar.customer == null)
            startActivity(new Intent(this, LoginActivity.class));
        else
            startActivity(new Intent(this, ProfileActivity.class));
    }

    /**
     * Clears the saved sign-in through SharedPreference and the in-memory customer, then redraws
     * the account entry at once, because onResume does not run while the screen stays in front.
     */
    public void logoutFun(View view) {
        new SharedPreference(this).logout();
        GlobalVar.customer = null;
        showAccount();
    }

    /**
     * A guest sees the login label and no logout button; a signed-in customer sees the account
     * label and the logout button.
     */
    private void showAccount() {
        accountBTN.setText(GlobalVar.customer == null ? R.string.login : R.string.myAccounts);
        logoutBTN.setVisibility(GlobalVar.customer == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Counts cart lines, not quantities: two lines with quantity 3 each show "2". Joining with the
     * empty string turns the int into text, because setText(int) would treat the number as a
     * resource id.
     */
    public void calSum() {

        numCart.setText("" + GlobalVar.cartList.size());

    }


    public void goCart(View view)
    {
        startActivity(new Intent(this,CartActivity.class));
    }
    public void goHome(View view)
    {
        // Starts another MainActivity on top of this one rather than returning to it.
        startActivity(new Intent(this,MainActivity.class));
    }
    public void goMyOrders(View view)
    {
        // A guest gets a dialog instead of the orders screen. Only its positive button moves on to
        // LoginActivity; the negative button just closes the dialog.
        if(GlobalVar.customer==null)
        {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.name)
                    .setMessage("يتطلب تسجيل الدخول")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent=new Intent(MainActivity.this,LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }})
                    .setNegativeButton(android.R.string.no, null).show();
        }
        else
            startActivity(new Intent(this,MyOrdersActivity.class));
    }
    /**
     * Refreshes the cart badge and the account entry on every return to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        calSum();
        showAccount();
    }
}
