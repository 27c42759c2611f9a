/*
 * Shows a list of Orders records as cards in a RecyclerView, each inflated from list_myorders and
 * filled with the order's number, price, date, status and a network image. onCreateViewHolder
 * builds a holder that finds the card's views, onBindViewHolder fills it for one position and then
 * sizes the card from the screen width. The caller's list is read directly on every bind and
 * count, so changes to it show once the adapter is notified.
 */
package com.valnetia.gathering.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valnetia.gathering.R;
import com.valnetia.gathering.Util.Util;
import com.valnetia.gathering.classes.Orders;

import java.util.List;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.MyViewHolder> {

    private Context context;
    /**
     * Only the exact string "HORIZONTAL" changes the sizing in onBindViewHolder; this default and
     * any other value take the branch that also fixes the card height.
     */
    private String type = "vertical";
    private List<Orders> horizontalList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView numTV, priceTV,dateTV;
        public TextView halaTv;
        public ImageView img;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            Log.e("RecyclerView.Adapter", "MyViewHolder");
            numTV = view.findViewById(R.id.num);
            priceTV = view.findViewById(R.id.price);
            dateTV = view.findViewById(R.id.dat);
            halaTv = view.findViewById(R.id.hala);
            img = view.findViewById(R.id.img);
            cardView = view.findViewById(R.id.card);

        }

    }


    public MyOrdersAdapter(List<Orders> horizontalList, Context context) {
        Log.e("RecyclerView.Adapter", "constructr");
        this.horizontalList = horizontalList;
        this.context = context;

    }

    public MyOrdersAdapter(List<Orders> horizontalList, Context context, String type) {
        Log.e("RecyclerView.Adapter", "constructr");
        this.horizontalList = horizontalList;
        this.context = context;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("RecyclerView.Adapter", "onCreateViewHolder");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_myorders, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Log.e("RecyclerView.Adapter", "onBindViewHolder");
        final Orders orders = horizontalList.get(position);
        // Appending "" turns the value into a String, so setText shows it as text rather than
        // reading an int as a resource id.
        holder.numTV.setText(orders.getId() + "");
        holder.priceTV.setText(orders.getPrice() + " KD ");
        holder.dateTV.setText(orders.getDat());
        holder.halaTv.setText(orders.getStatus());

        // The image URL is the shared base from Util followed by the order's image path; the logo
        // shows while loading and stays if the load fails.
        Picasso.with(context).load(Util.imageurl + orders.getImg())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo).into(holder.img);

        // The listener captures this bind's position; a recycled holder gets a new listener at its
        // next bind.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickFUN(position);
            }
        });


        if (type.equals("HORIZONTAL")) {

            // The context must be an Activity here, since it is cast to reach the window manager;
            // any other Context throws ClassCastException.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;
            holder.cardView.getLayoutParams().width = width;
        }else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;
            holder.cardView.getLayoutParams().width = width;
            // Layout params are in pixels, so the height is 200 pixels whatever the screen
            // density.
            holder.cardView.getLayoutParams().height = 200;
        }
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    private void onClickFUN(int position) {

    }


}
