/*
 * Shows a list of NewShopData records as RecyclerView rows built from the report_child layout,
 * each row giving the record's date, shop name and city behind fixed labels. RecyclerView calls
 * onCreateViewHolder to inflate a row and look up its three TextViews once, then calls
 * onBindViewHolder for each visible position to refill them. getItemCount limits the positions to
 * the list size. The list is kept by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.ralnotro.zongmerchandise.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.NewShopData;

import java.util.List;

public class NewShopAdapter extends RecyclerView.Adapter<NewShopAdapter.ShopHolder> {

    Context context;
    List<NewShopData> newShopDataList;

    public NewShopAdapter(Context context, List<NewShopData> newShopDataList) {
        this.context = context;
        this.newShopDataList = newShopDataList;
    }


    @NonNull
    @Override
    public ShopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // applies the layout's own size params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_child, parent, false);
        return new ShopHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopHolder holder, int position) {
        NewShopData newShopData = newShopDataList.get(position);
        // Concatenation turns a null getter result into the text "null" rather than throwing.
        holder.etDate.setText("Date: " + newShopData.getDate());
        holder.etName.setText("ShopName: " + newShopData.getShopName());
        holder.etCity.setText("City: " + newShopData.getCity());

    }

    @Override
    public int getItemCount() {
        return newShopDataList.size();
    }

    public class ShopHolder extends RecyclerView.ViewHolder {

        TextView etDate, etName, etCity;

        public ShopHolder(@NonNull View itemView) {
            super(itemView);
            etDate = itemView.findViewById(R.id.report_child_date);
            etName = itemView.findViewById(R.id.report_child_name);
            etCity = itemView.findViewById(R.id.report_child_city);
        }
    }
}
