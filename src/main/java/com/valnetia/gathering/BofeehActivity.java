/*
 * Shows a two-column grid whose contents depend on `GlobalVar.selgo`. The value `"all"` lists
 * `GlobalVar.resturantList` through `Bofeehadapter`; any other value lists the users of
 * `GlobalVar.selectedCategory_bofeeh` through `Bofeeh2adapter`. `onResume` refreshes the cart
 * badge from the shared `GlobalVar.cartList`. The footer handlers open the cart, home or order
 * history, and order history is gated on `GlobalVar.customer` being set.
 */
package com.valnetia.gathering;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnetia.gathering.adapters.Bofeeh2adapter;
import com.valnetia.gathering.adapters.Bofeehadapter;
import com.valnetia.gathering.classes.GlobalVar;

public class BofeehActivity extends AppCompatActivity {


    private TextView nametTv;
    private TextView starTV;
    private RecyclerView rvItems,rvItems2;
    private ProgressBar progressBar;
    private Object object;
    private TextView numCart;

    private ImageView imgl;
    private Bofeehadapter adapter;
    private Bofeeh2adapter adapter2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bofeeh);


        numCart = findViewById(R.id.numCart);

        rvItems  = findViewById(R.id.RecyclerView);
        rvItems.setHasFixedSize(true);
        rvItems.setLayoutManager(new GridLayoutManager(this, 2));

        // `GlobalVar.selgo` must be non-null before this activity starts, because `equals` is
        // called on it directly.
        if(GlobalVar.selgo.equals("all"))
        {
            adapter = new Bofeehadapter(GlobalVar.resturantList,this);
            rvItems.setAdapter(adapter);
        }
        else
        {
            // Any `selgo` value other than `"all"` needs `GlobalVar.selectedCategory_bofeeh` to be
            // set, or this line fails.
            adapter2 = new Bofeeh2adapter(GlobalVar.selectedCategory_bofeeh.getUsers(),this);
            rvItems.setAdapter(adapter2);
        }




    }
    /**
     * The badge counts cart entries, not quantities: two entries with quantity 3 each show "2".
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
        startActivity(new Intent(this,MainActivity.class));
    }
    public void goMyOrders(View view)
    {
        if(GlobalVar.customer==null)
        {
            // For a guest, a dialog offers login. Yes opens `LoginActivity` with `CLEAR_TOP` and
            // `CLEAR_TASK`, which empties the back stack, then finishes this screen. No only
            // closes the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.name)
                    .setMessage("يتطلب تسجيل الدخول")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent=new Intent(BofeehActivity.this,LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }})
                    .setNegativeButton(android.R.string.no, null).show();
        }
        else
            startActivity(new Intent(this,MyOrdersActivity.class));
    }
    /**
     * Recounting on every resume keeps the badge right after other screens change the cart, such
     * as `CartActivity` clearing it after an order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        calSum();
    }
}
