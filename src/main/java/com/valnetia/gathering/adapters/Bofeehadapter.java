/*
 * RecyclerView adapter that binds each Users entry of the given list to a card inflated from
 * list_bofeeh. The card shows the entry's name and an image that Picasso loads from Util.imageurl
 * plus the entry's image file name. A tap stores the row's entry in GlobalVar.selectedUser, then
 * starts the screen that menuActivity returns, which reads that shared field. Bofeeh2adapter
 * overrides only that hook.
 */
package com.valnetia.gathering.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valnetia.gathering.BoofeehItemActivity;
import com.valnetia.gathering.R;
import com.valnetia.gathering.Util.Util;
import com.valnetia.gathering.classes.GlobalVar;
import com.valnetia.gathering.classes.Users;

import java.util.ArrayList;

/**
 * Lists restaurants as cards of name and image. A tap sets GlobalVar.selectedUser and opens the
 * restaurant's menu in BoofeehItemActivity.
 */
public class Bofeehadapter extends RecyclerView.Adapter<Bofeehadapter.MyViewHolder> {

    /**
     * Kept as passed, so a caller that changes the list must notify the adapter before the rows
     * follow.
     */
    private ArrayList<Users> horizontalList;
    protected Context context;

    public Bofeehadapter(ArrayList<Users> horizontalList, Context c) {
        Log.e("RecyclerView.Adapter", "constructr");
        this.horizontalList = horizontalList;
        this.context = c;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTV;
        public ImageView img;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            nameTV = view.findViewById(R.id.name);
            img = view.findViewById(R.id.img);
            cardView = view.findViewById(R.id.card);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_bofeeh, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Users users = horizontalList.get(position);
        holder.nameTV.setText(users.getName());
        // The app logo shows while the image loads and stays in place if loading fails.
        Picasso.with(context)
                .load(Util.imageurl + users.getImg())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(holder.img);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so the opened screen finds this row's provider. The
                // listener is replaced on each bind, so a recycled card opens the row it currently
                // shows.
                GlobalVar.selectedUser = users;
                context.startActivity(new Intent(context, menuActivity()));
            }
        });
    }

    /**
     * The screen that shows the tapped provider's menu.
     */
    protected Class<?> menuActivity() {
        return BoofeehItemActivity.class;
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }
}
