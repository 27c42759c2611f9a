/*
 * RecyclerView adapter for a menu's sections: each Category is bound to a list_category card that
 * shows its name. A tap writes the section's id to GlobalVar.categoryID, then asks the hosting
 * menu screen to redraw through calCategory. calCategory reads that field, so the write must come
 * first. The host is found by checking the context's class; in any other context a tap only
 * changes categoryID.
 */
package com.valnetia.gathering.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnetia.gathering.BofeehItem2Activity;
import com.valnetia.gathering.BoofeehItemActivity;
import com.valnetia.gathering.R;
import com.valnetia.gathering.classes.Category;
import com.valnetia.gathering.classes.GlobalVar;

import java.util.List;

/**
 * The strip of menu sections. A tap sets GlobalVar.categoryID to the section's id and calls
 * calCategory on whichever of BoofeehItemActivity and BofeehItem2Activity hosts it.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private List<Category> horizontalList;
    /**
     * Must be the hosting activity itself for a tap to reach calCategory; any other context fails
     * both instanceof checks.
     */
    private Context context;

    public CategoryAdapter(List<Category> horizontalList, Context c) {
        Log.e("RecyclerView.Adapter", "constructr");
        this.horizontalList = horizontalList;
        this.context = c;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTV;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            nameTV = view.findViewById(R.id.name);
            cardView = view.findViewById(R.id.card);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Category category = horizontalList.get(position);
        holder.nameTV.setText(category.getName());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids need not be unique. As CartRulesTest shows, calCategory uses the last
                // section with a matching id and keeps the current items when no section matches.
                GlobalVar.categoryID = category.getId();
                if (context instanceof BoofeehItemActivity)
                    ((BoofeehItemActivity) context).calCategory();
                else if (context instanceof BofeehItem2Activity)
                    ((BofeehItem2Activity) context).calCategory();
            }
        });
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }
}
