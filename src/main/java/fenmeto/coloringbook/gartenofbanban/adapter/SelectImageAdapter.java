/*
 * Binds the page drawable ids to item_image rows and passes the tapped row's index to the given
 * IntConsumer. SelectImageActivity uses that index to look the id up again in PAGES.
 */
package fenmeto.coloringbook.gartenofbanban.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.IntConsumer;

import fenmeto.coloringbook.gartenofbanban.R;

/** The coloring pages, as drawable ids; a tap hands on the page's position. */
public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.MyViewHolder> {
    private final int[] pages;
    private final IntConsumer onClick;

    public SelectImageAdapter(int[] pages, IntConsumer onClick) {
        this.pages = pages;
        this.onClick = onClick;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        MyViewHolder(View view) {
            super(view);
            // The root of the item_image layout must be an ImageView, or this cast fails.
            image = (ImageView) view;
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.image.setImageResource(pages[position]);
        // The position is read at tap time, so it stays right for a recycled row.
        holder.itemView.setOnClickListener(v -> onClick.accept(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return pages.length;
    }
}
