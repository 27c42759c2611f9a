/*
 * Lists `GlobalVar.cartList` with `Cartadapter` and shows the subtotal, delivery price and grand
 * total computed in `calSum`. Ordering starts in `orderFun`, which is only allowed with a
 * non-empty cart and opens a customer-details dialog. The dialog's send button runs `validate`,
 * then dismisses and calls `sendOrder`. That posts the cart to `order.php` and, when the server
 * returns a positive id, clears the shared cart and goes back. State is shared through
 * `GlobalVar`: the cart, the customer, the selected user and the delivery price.
 */
package com.valnetia.gathering;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnetia.gathering.Util.Util;
import com.valnetia.gathering.Util.VollyResponce;
import com.valnetia.gathering.adapters.Cartadapter;
import com.valnetia.gathering.classes.Cart;
import com.valnetia.gathering.classes.GlobalVar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CartActivity extends AppCompatActivity {

    private RecyclerView rvItems;
    private Cartadapter adapter;
    private ProgressBar progressBar;
    private Dialog customerDetailsDLG;
    /**
     * The address and phone fields are assigned each time `orderFun` builds the dialog.
     * `sendOrder` reads them, so it can only run after `orderFun`.
     */
    private EditText phoneET;
    private EditText mantET;
    private EditText streetET;
    private EditText blokEt;
    private EditText homeET;
    private EditText jadaET;
    private Dialog cobonDLG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        getSupportActionBar().setTitle(R.string.cart);
        // The delivery price is loaded until the backend has given one. Later visits reuse the
        // value already held in GlobalVar.
        if(GlobalVar.deliver_price==0)
            GlobalVar.loadDeliver_price(this);

        progressBar= findViewById(R.id.progressBar);



        rvItems  = findViewById(R.id.RecyclerView);
        rvItems.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvItems.setLayoutManager(mLayoutManager);




            progressBar.setVisibility(View.VISIBLE);
            adapter = new Cartadapter(GlobalVar.cartList,this,"cart");
            rvItems.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);

         // Runs once at creation so the totals show immediately. After that it runs again only on
         // explicit calls.
         calSum();




    }
    public void calSum()
    {
        double amount = 0;

        TextView camount = findViewById(R.id.camount);
        TextView camount2 = findViewById(R.id.camount2);
        TextView deliver_priceTV = findViewById(R.id.deliver_priceTV);

        for(Cart cart:GlobalVar.cartList)
        {
            // Each entry's unit price is multiplied by the quantity stored on its item. Entries
            // priced 1.500 × 2 and 0.250 × 1 give 3.250.
            amount+=cart.getItem().getPrice()*cart.getItem().getQuant();
        }

        // `Locale.ENGLISH` keeps Western digits and a '.' separator whatever the device locale,
        // always with three decimals.
        camount.setText(String.format(Locale.ENGLISH, "%.3f", amount) + " KD ");
        deliver_priceTV.setText(String.format(Locale.ENGLISH, "%.3f", GlobalVar.deliver_price) + " KD ");

        // no coupon discount is applied
        double amountCobon = 0;


        // Total is subtotal plus delivery minus `amountCobon`. A 3.250 subtotal with 0.500
        // delivery shows 3.750.
        camount2.setText(String.format(Locale.ENGLISH, "%.3f", amount+GlobalVar.deliver_price-amountCobon) + " " + getString(R.string.priceUnit));



    }
    public void orderFun(View view)
    {
        // An empty cart never opens the dialog and only shows a toast.
        if(GlobalVar.cartList.size()>0)
        {
            customerDetailsDLG = new Dialog(this);
            customerDetailsDLG.setContentView(R.layout.dlg_customer_details);
            phoneET = customerDetailsDLG.findViewById(R.id.tell);
            mantET = customerDetailsDLG.findViewById(R.id.mant);
            streetET = customerDetailsDLG.findViewById(R.id.street);
            blokEt = customerDetailsDLG.findViewById(R.id.blok);
            homeET = customerDetailsDLG.findViewById(R.id.house);
            jadaET = customerDetailsDLG.findViewById(R.id.jadda);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // The dialog is sized to the screen width minus 75 px, so a 1080 px screen gives 1005
            // px.
            customerDetailsDLG.findViewById(R.id.mainLayout).getLayoutParams().width = width-75;
            mantET.requestFocus();

            final Button cusbtn = customerDetailsDLG.findViewById(R.id.cusbtn);


            View dlg_close = customerDetailsDLG.findViewById(R.id.dlg_close);
            dlg_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                    customerDetailsDLG.dismiss();


                }
            });
            // A logged-in customer's stored phone is prefilled. Guests start with an empty field.
            if(GlobalVar.customer!=null)
                phoneET.setText(GlobalVar.customer.getPhone());
            cusbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    // The dialog stays open while `validate` fails. `sendOrder` can read the
                    // fields after the dismiss because the activity keeps references to them.
                    if (validate()) {


                        customerDetailsDLG.dismiss();
                        sendOrder();
                    }


                }
            });


            customerDetailsDLG.show();
        }
        else
            Toast.makeText(CartActivity.this,"يجب ان يكون هناك عناصر في السلة للطلب",Toast.LENGTH_SHORT).show();
    }
    private void sendOrder() {

        // Guests are sent as user `"0"`.
        String user_id = "0";

        if(GlobalVar.customer!=null)
            user_id=GlobalVar.customer.getId()+"";

        String phone = phoneET.getText().toString();
        // Joins the `mant`, `blok`, `jada`, `street` and `home` fields in that fixed order, with a
        // short label before each one after the first.
        String address = mantET.getText()+" ق "+blokEt.getText()+" ج "+jadaET.getText()+" ش "+streetET.getText()+" م "+homeET.getText();

        String item = "";
        String quant = "";
        // Each id and quantity is prefixed with '|', so ids 7 and 9 with quantities 2 and 1 give
        // `"|7|9"` and `"|2|1"`. The two strings line up by position.
        for(Cart cart:GlobalVar.cartList)
        {
            item+="|"+cart.getItem().getId();
            quant+="|"+cart.getItem().getQuant();
        }



        Map<String,String> map = new HashMap<>();
        map.put("addOrder","1");
        map.put("user_id",user_id);
        map.put("phone",phone);
        // The order is tied to `GlobalVar.selectedUser`, which must be set before ordering.
        map.put("resturant", GlobalVar.selectedUser.getId()+"");
        map.put("count", GlobalVar.cartList.size()+"");
        map.put("address",address);
        map.put("item",item);
        map.put("quant",quant);

        final Util util = new Util();
        util.showProgressDialog(this,"جاري إرسال الطلب");
        util.voolyPOSTStringRequest(this, "order.php", map, new VollyResponce() {
            @Override
            public void onResponce(String responce) {

                Log.e("response2",responce);

                try {

                    // The response must be a plain integer. Anything else throws and is handled in
                    // the catch below.
                    int ID = Integer.valueOf(responce);


                    if(ID>0)
                    {
                        Toast.makeText(CartActivity.this,getString(R.string.order_successfully),Toast.LENGTH_SHORT).show();
                        // The cart is cleared before going back, so the previous screen's
                        // `onResume` badge shows 0.
                        GlobalVar.cartList.clear();
                        onBackPressed();
                    }
                    else
                        Toast.makeText(CartActivity.this,getString(R.string.errorTryAgin),Toast.LENGTH_SHORT).show();
                }catch (Exception e)
                {
                    e.printStackTrace();
                    // A non-numeric response is shown as is, in a long toast.
                    Toast.makeText(CartActivity.this,responce,Toast.LENGTH_LONG).show();

                }
                // Runs after both success and failure, so the progress dialog is always hidden
                // once a response is handled.
                util.hideProgressDialog();

            }
        });


    }
    /**
     * Both checks always run, so both errors can show at once. When both fail, focus ends on the
     * `mant` field because it requests focus last.
     */
    private boolean validate() {
        boolean valid = true;



        // The phone needs at least 4 characters; "123" fails and "1234" passes.
        if (phoneET.getText().toString().length()<4) {
            phoneET.setError("يرجى ادخال رقم الهاتف");
            phoneET.requestFocus();
            valid = false;
        }
        if (mantET.getText().toString().length()<1) {
            mantET.setError("يرجى ادخال المنطقة");
            mantET.requestFocus();
            valid = false;
        }

        return valid;
    }
    public void cancelCobonBTN(View view)
    {


        // Recomputes the totals from the current cart and delivery price.
        calSum();
    }
    public void cobonFun(View view)
    {


    }



}
