/*
 * Shows Items as cards with a name and an image that Picasso loads from Util.imageurl plus the
 * item's image name, with the logo as placeholder and on error. The add-to-cart button appends a
 * new Cart entry to GlobalVar.cartList and asks whichever of the two item activities hosts the
 * adapter to recompute its sum. A card tap resets GlobalVar.categoryID to 0. Card size depends on
 * the orientation string and the screen width, so the context must be an Activity.
 */
package com.valnetia.gathering.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valnetia.gathering.BofeehItem2Activity;
import com.valnetia.gathering.BoofeehItemActivity;
import com.valnetia.gathering.R;
import com.valnetia.gathering.Util.Util;
import com.valnetia.gathering.classes.Cart;
import com.valnetia.gathering.classes.GlobalVar;
import com.valnetia.gathering.classes.Items;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

    private List<Items> horizontalList;
    private Context context;
    /**
     * Only the exact, case-sensitive value "HORIZONTAL" changes the layout. The default and any
     * other value get the fixed-height layout.
     */
    private String type = "vertical";
    public ItemAdapter(List<Items> horizontalList ,Context c) {
        Log.e("RecyclerView.Adapter","constructr");
        this.horizontalList = horizontalList;
        this.context = c;

    }
    /**
     * The orientation string is stored as given, with no case folding.
     */
    public ItemAdapter(List<Items> horizontalList ,Context c ,String orientation) {
        Log.e("RecyclerView.Adapter","constructr");
        this.horizontalList = horizontalList;
        this.context = c;
        this.type = orientation;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTV;
        public ImageView img;
        public Button addCart;
        public CardView cardView;
        public MyViewHolder(View view) {
            super(view);

            Log.e("RecyclerView.Adapter","MyViewHolder");
            nameTV = view.findViewById(R.id.name);
            img = view.findViewById(R.id.img);
            addCart = view.findViewById(R.id.addCart);
            cardView= view.findViewById(R.id.card);
        }

    }




    @Override
    public ItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("RecyclerView.Adapter","onCreateViewHolder");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemAdapter.MyViewHolder holder, final int position) {
        Log.e("RecyclerView.Adapter","onBindViewHolder");
        final Items items =horizontalList.get(position);
        holder.nameTV.setText(items.getName());
        Picasso.with(context)
                .load(Util.imageurl+ items.getImg())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(holder.img);
        holder.addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap appends a new Cart, so tapping twice gives two entries rather than one
                // with quantity 2. Each holds its own copy of the item, so their quantities change
                // apart. GlobalVar.selectedUser must be set.
                Cart cart=new Cart();
                // The copy is made by a Gson round trip through JSON, so only fields Gson
                // serialises carry over to the cart item.
                cart.setItem(Items.getFromJSON(new Gson().toJson(items)));
                cart.setResturant_id(GlobalVar.selectedUser.getId());
                GlobalVar.cartList.add(cart);
                // The adapter is used by either of two activities; refresh whichever hosts it
                try {
                    ((BoofeehItemActivity) context).calSum();

                } catch (Exception e) {
                    // A ClassCastException from the activity that is not the host is expected
                    // here, and is only logged. The other cast then succeeds.
                    Log.e("Err",e.getMessage().toString());
                }try {
                    ((BofeehItem2Activity) context).calSum();

                } catch (Exception e) {
                Log.e("Err",e.getMessage().toString());
            }

            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card taps only reset GlobalVar.categoryID to 0 and do not open anything.
                onClickFUN(position);
            }
        });
        if (type.equals("HORIZONTAL"))
        {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // Cards take half the screen width in pixels, for example 540 on a 1080-pixel-wide
            // screen.
            holder.cardView.getLayoutParams().width= (width)/2;
        }else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            holder.cardView.getLayoutParams().width= (width)/2;
              // In every orientation other than "HORIZONTAL", the height is also fixed at 350
              // pixels, since layout params are in raw pixels and not density-independent units.
              holder.cardView.getLayoutParams().height= 350;
        }

    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    private void onClickFUN(final int position) {
		
        GlobalVar.categoryID =0;

	}


}
