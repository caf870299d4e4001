/*
 * Binds saved creation files to list rows, each row's root view being the ImageView from
 * item_image, and passes a tapped row's index to the IntConsumer the screen gives. The list is
 * kept as given, so indices match the caller's list.
 */
package fenmeto.coloringbook.gartenofbanban.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;
import java.util.function.IntConsumer;

import fenmeto.coloringbook.gartenofbanban.R;

/** The saved creations, as PNG files; a tap hands on the creation's position. */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.MyViewHolder> {
    private final List<File> creations;
    private final IntConsumer onClick;

    public CreationAdapter(List<File> creations, IntConsumer onClick) {
        this.creations = creations;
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
        // The whole file is decoded again each time a row is bound.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(creations.get(position).getPath()));
        // The position is read when the tap happens, not when the row is bound, so a recycled or
        // moved row reports its current index.
        holder.itemView.setOnClickListener(v -> onClick.accept(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return creations.size();
    }
}
