/*
 * Shows cart entries in a RecyclerView, each with the item name, unit price, quantity and line
 * total in KD to three decimals. The plus and minus buttons change the item's quantity in place,
 * write the entry back to GlobalVar.cartList at the same position, and ask the hosting
 * CartActivity to recompute its sum. Delete asks for confirmation and then removes the entry from
 * GlobalVar.cartList. With status "order", the rows are read-only. The count and delete handlers
 * cast the context to CartActivity, so only that activity may host this adapter.
 */
package com.valnetia.gathering.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnetia.gathering.CartActivity;
import com.valnetia.gathering.R;
import com.valnetia.gathering.classes.Cart;
import com.valnetia.gathering.classes.GlobalVar;
import com.valnetia.gathering.classes.Items;

import java.util.List;
import java.util.Locale;

public class Cartadapter extends RecyclerView.Adapter<Cartadapter.MyViewHolder> {

    /**
     * The list being displayed. The handlers index GlobalVar.cartList with the same positions, so
     * the two lists must hold the same entries in the same order.
     */
    private List<Cart> horizontalList;
    /**
     * Compared with "order" on every bind, so it must not be null. Any other value leaves the
     * controls active.
     */
    private final String status;
    private Context context;
    /**
     * The size is logged at once, so a null list fails here.
     */
    public Cartadapter(List<Cart> horizontalList ,Context c,String status) {
        Log.e("bbProductList",horizontalList.size()+"");
        this.horizontalList = horizontalList;
        this.status = status;
        this.context = c;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name,price ,count ,amount,msg,address;
        public ImageView img;
        public ImageButton del ,subCountBTN,addCountBTN;
        public CardView cardView;
        public RelativeLayout controlLayout;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            count = view.findViewById(R.id.count);
            amount = view.findViewById(R.id.amount);
            img = view.findViewById(R.id.img);
            del = view.findViewById(R.id.delBTN);
            subCountBTN = view.findViewById(R.id.subCountBTN);
            addCountBTN = view.findViewById(R.id.addCountBTN);

            cardView= view.findViewById(R.id.card);
            controlLayout= view.findViewById(R.id.controlLayout);
        }



    }


    @Override
    public Cartadapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_cart, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each listener below captures this bind's position, which is why delete also rebinds the
        // rows after the removed one.
        final Cart cart =horizontalList.get(position);
        holder.name.setText(cart.getItem().getName());
        // Unit price with exactly three decimals and English digits whatever the device locale,
        // for example 1.5 shows as "1.500 KD ".
        holder.price.setText(String.format(Locale.ENGLISH, "%.3f", cart.getItem().getPrice())+" KD ");
        setAmount(holder,cart);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFUN(position);
            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFUN(position);
            }
        });
        holder.addCountBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p) {
                // Quantity has no upper bound here. The entry is written back to
                // GlobalVar.cartList, then the row and the activity's total are refreshed in that
                // order.
                Cart updatedCart = horizontalList.get(position);
                int q = updatedCart.getItem().getQuant();
                Items newItem = updatedCart.getItem();
                newItem.setQuant(q + 1);
                updatedCart.setItem(newItem);
                GlobalVar.cartList.set(position, updatedCart);
                setAmount(holder, updatedCart);
                ((CartActivity) context).calSum();

            }
        });
        holder.subCountBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p) {
                Cart updatedCart = horizontalList.get(position);
                Items newItem = updatedCart.getItem();
                int q = newItem.getQuant();
                // The quantity never goes below 1; at 1 the tap does nothing, so delete is the
                // only way to drop an entry.
                if (q > 1) {
                    newItem.setQuant(q - 1);
                    updatedCart.setItem(newItem);
                    GlobalVar.cartList.set(position, updatedCart);
                    setAmount(holder, updatedCart);
                    ((CartActivity) context).calSum();
                }
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p) {
                new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle).setTitle(R.string.delete_confermatio)
                        .setMessage(R.string.delete_confermatio_message).setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Removal happens only on the positive button. The negative button
                                // has no listener and just closes the dialog.
                                GlobalVar.cartList.remove(position);

                                // The item-removed notice animates the row away. The range change
                                // rebinds the following rows so their listeners get their new,
                                // shifted positions.
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, horizontalList.size());
                                ((CartActivity) context).calSum();
                                Log.e("Arr size2",GlobalVar.cartList.size()+"");
                                Log.e("Arr size3",horizontalList.size()+"");

                            }
                        }).setNegativeButton(android.R.string.no, null).show();
            }
        });

        // Orders are read-only: no deleting or changing quantities
        if (status.equals("order"))
        {
            // Rows are only ever disabled, never re-enabled. That holds because status is fixed
            // for the adapter's life, so every row gets the same treatment.
            holder.del.setVisibility(View.GONE);
            holder.subCountBTN.setEnabled(false);
            holder.addCountBTN.setEnabled(false);
        }


    }

    private void setAmount(MyViewHolder holder, Cart cart) {
//        set amount
        holder.count.setText(cart.getItem().getQuant()+"");
        // Line total is price times quantity, for example 1.25 × 3 shows as "3.750 KD ". It is
        // recomputed from the current item on every change.
        holder.amount.setText(String.format(Locale.ENGLISH, "%.3f", cart.getItem().getPrice()*cart.getItem().getQuant() + 0.000)+" KD ");
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    private void onClickFUN(final int position) {

    }


}
