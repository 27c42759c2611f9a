/*
 * Lists the signed-in customer's orders and shows the cart count. onCreate requests order.php with
 * my=1 and the customer id. It parses the reply as a JSON array whose elements each become an
 * Orders object, and hands the list to a MyOrdersAdapter. The cart badge reads the size of
 * GlobalVar.cartList and is refreshed in onResume, so it follows changes made on other screens.
 * GlobalVar.customer must be set before this screen opens, because its id is read in onCreate.
 */
package com.valnetia.gathering;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnetia.gathering.Util.Util;
import com.valnetia.gathering.Util.VollyResponce;
import com.valnetia.gathering.adapters.ItemAdapter;
import com.valnetia.gathering.adapters.MyOrdersAdapter;
import com.valnetia.gathering.classes.GlobalVar;
import com.valnetia.gathering.classes.Orders;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MyOrdersActivity extends AppCompatActivity {
    private TextView numCart;
    private Object object;
    private ProgressBar progressBar;
    private RecyclerView rvItems;
    private RecyclerView rvItems2;
    private TextView starTV;
    private ImageView imgl;
    private TextView nametTv;
    private ItemAdapter adapter2;
    private MyOrdersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        numCart = findViewById(R.id.numCart);
        numCart.setText("" + GlobalVar.cartList.size());

        rvItems = findViewById(R.id.RecyclerView);
        rvItems.setHasFixedSize(true);
        // A span count of 1 lays the orders out as a single column.
        rvItems.setLayoutManager(new GridLayoutManager(this, 1));
        // The id is appended to the query string as text; id 42, for example, gives
        // order.php?my=1&id=42. No other parameters are passed.
        new Util().voolyGETStringRequest(this, "order.php?my=1&id=" + GlobalVar.customer.getId(), null,
                new VollyResponce() {
                    @Override
                    public void onResponce(String s) {
                        ArrayList<Orders> orders = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is read back as its own JSON string and
                                // parsed separately by Orders.getFromJSON.
                                orders.add(Orders.getFromJSON(jsonArray.getString(i)));
                            }
                            // The adapter is set only when the whole reply parses as an array.
                            // Otherwise the list stays empty and the retry toast shows.
                            adapter = new MyOrdersAdapter(orders, MyOrdersActivity.this);
                            rvItems.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MyOrdersActivity.this, R.string.errorTryAgin, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Recounts the cart on every resume, such as after returning from CartActivity.
        numCart.setText(""+GlobalVar.cartList.size());
    }

    public void goMyOrders(View view) {
    }

    public void goHome(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void goCart(View view) {
        startActivity(new Intent(this, CartActivity.class));
    }

}
