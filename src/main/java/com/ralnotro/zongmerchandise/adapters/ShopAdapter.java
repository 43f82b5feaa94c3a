/*
 * Shows a list of ShopDataPojo records as RecyclerView rows from the shop_child layout, each with
 * the shop's name and location. Binding also sets a click listener on the row's layout view. A tap
 * clears the shared static Variables.isEditMode flag, then starts ShopSatusActivity with the
 * tapped record as the "data" extra. The context given to the constructor is the one used to start
 * the activity.
 */
package com.ralnotro.zongmerchandise.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.activities.ShopSatusActivity;
import com.ralnotro.zongmerchandise.models.ShopDataPojo;
import com.ralnotro.zongmerchandise.utilities.Variables;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopHolder> {

    Context context;
    List<ShopDataPojo> shopDataList;

    public ShopAdapter(Context context, List<ShopDataPojo> shopDataList) {
        this.context = context;
        this.shopDataList = shopDataList;
    }


    @NonNull
    @Override
    public ShopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_child, parent, false);
        return new ShopHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopHolder holder, int position) {
        ShopDataPojo shopData = shopDataList.get(position);
        holder.etName.setText(shopData.getName());
        holder.etAddress.setText(shopData.getLocation());

        // A new listener is set on every bind and replaces the one left from the holder's previous
        // row, so a recycled holder always opens the record it now shows.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variables.isEditMode = false;
                Intent intent = new Intent(context, ShopSatusActivity.class);
                // This putExtra overload compiles only because ShopDataPojo is Serializable or
                // Parcelable.
                intent.putExtra("data",shopData);
                // NEW_TASK lets startActivity succeed when the adapter was given a non-Activity
                // context, such as the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return shopDataList.size();
    }

    public class ShopHolder extends RecyclerView.ViewHolder {

        TextView etNumber, etName, etAddress;
        LinearLayout linearLayout;

        public ShopHolder(@NonNull View itemView) {
            super(itemView);
            etName = itemView.findViewById(R.id.shope_child_name);
            etAddress = itemView.findViewById(R.id.shope_child_address);
            linearLayout = itemView.findViewById(R.id.layout);
        }
    }

}
