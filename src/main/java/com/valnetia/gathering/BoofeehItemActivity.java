/*
 * Shows one selected user's page: a header from `GlobalVar.selectedUser`, a horizontal category
 * row and a two-column item grid. `onCreate` requests `get_resturant.php` with `returant=1` and
 * the user's id. The callback parses the categories into `GlobalVar.userCategoryList` and
 * `GlobalVar.userItemList`. These fields are separate from the ones the `returant_b` screen fills,
 * so the two screens do not overwrite each other's lists. `calCategory` switches the grid to the
 * category whose id equals `GlobalVar.categoryID` and needs the response to have been stored
 * first. The cart badge and footer navigation match the other listing screens.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valnetia.gathering.Util.Util;
import com.valnetia.gathering.Util.VollyResponce;
import com.valnetia.gathering.adapters.CategoryAdapter;
import com.valnetia.gathering.adapters.ItemAdapter;
import com.valnetia.gathering.classes.Category;
import com.valnetia.gathering.classes.GlobalVar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BoofeehItemActivity extends AppCompatActivity {


    private TextView nametTv;
    private TextView starTV;
    private RecyclerView rvItems,rvItems2;
    private ProgressBar progressBar;
    private Object object;
    private TextView numCart;

    private ImageView imgl;
    private CategoryAdapter adapter;
    private ItemAdapter adapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boofeeh_item);


        imgl = findViewById(R.id.img);
        nametTv = findViewById(R.id.name);
        starTV = findViewById(R.id.star);
        numCart = findViewById(R.id.numCart);
        rvItems  = findViewById(R.id.RecyclerView);
        rvItems2 = findViewById(R.id.RecyclerView2);


        // The image URL is `Util.imageurl` plus the user's image name. The logo is both the
        // placeholder and the error image.
        Picasso
                .with(BoofeehItemActivity.this)
                .load(Util.imageurl+ GlobalVar.selectedUser.getImg())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(imgl);


        nametTv.setText(GlobalVar.selectedUser.getName());
        // The stars are a fixed string and do not reflect any rating data.
        starTV.setText("★ ★ ★ ★ ★");

        rvItems.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rvItems.setLayoutManager(mLayoutManager);


        rvItems2.setHasFixedSize(true);
        rvItems2.setLayoutManager(new GridLayoutManager(this, 2));

        // The adapters are set only in this callback, so the row and grid are empty until the
        // response is processed.
        new Util().voolyGETStringRequest(BoofeehItemActivity.this,
                "get_resturant.php?returant=1&id=" + GlobalVar.selectedUser.getId(),
                null, new VollyResponce() {

                    @Override
                    public void onResponce(String responce) {

                        ArrayList<Category> categoryList = new ArrayList<>();
                        try {
                            // If parsing fails here, `JSONException` skips every `GlobalVar`
                            // assignment below, leaving the earlier lists in place, and a toast
                            // reports the error.
                            JSONArray jsonArray = new JSONArray(responce);
                            for (int i = 0; i < jsonArray.length(); i++)
                                categoryList.add(Category.getFromJSON(jsonArray.getString(i)));


                            // Only the first category's items fill the initial grid. An empty
                            // array leaves it empty.
                            GlobalVar.userItemList = new ArrayList<>();
                            // `cnt` is 0 only on the first iteration, so only the first category's
                            // items are taken. For [A, B] the grid shows A's items.
                            int cnt=0;
                            // Stored globally so that `calCategory` can search it by id after this
                            // callback has finished.
                            GlobalVar.userCategoryList = categoryList;
                            for(Category category:categoryList)
                            {
                                if(cnt==0)
                                     GlobalVar.userItemList = category.getItem();
                                  cnt++;
                            }



                            // The adapters are built over the `GlobalVar` list objects themselves.
                            adapter = new CategoryAdapter(GlobalVar.userCategoryList,BoofeehItemActivity.this);
                            rvItems.setAdapter(adapter);

                            adapter2 = new ItemAdapter(GlobalVar.userItemList,BoofeehItemActivity.this);
                            rvItems2.setAdapter(adapter2);




                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(BoofeehItemActivity.this, R.string.errorTryAgin, Toast.LENGTH_SHORT).show();
                        }

                    }
                });



    }
    /**
     * Scans every stored category, and the last one whose id equals `GlobalVar.categoryID` wins.
     * With ids 2 and 4 and `categoryID` 4, category 4's items are shown. With no match, the
     * previous item list is shown again.
     */
    public void calCategory()
    {
        for(Category category:GlobalVar.userCategoryList)
            if(category.getId()==GlobalVar.categoryID)
                GlobalVar.userItemList = category.getItem();

          rvItems2.setHasFixedSize(true);

            // The grid gets a fresh adapter on each call rather than a change notification.
            adapter2 = new ItemAdapter(GlobalVar.userItemList,this);
            rvItems2.setAdapter(adapter2);




    }

    /**
     * Counts cart entries: three entries of any quantity show "3".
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
            // For guests, Yes clears the task, starts login and finishes this activity. No just
            // dismisses.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.name)
                    .setMessage("يتطلب تسجيل الدخول")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent=new Intent(BoofeehItemActivity.this,LoginActivity.class);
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
     * Refreshes the badge so cart changes made on other screens show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        calSum();
    }
}
