/*
 * Looks up a list row's title, description, image and like views once, so an adapter can bind
 * items to a reused row without searching it again; a missing id leaves its field null.
 */
package obneza.transportmod.amazcacar.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import obneza.transportmod.amazcacar.R;

public class ListViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView description;
    public ImageView imageView;
    public ImageView like;

    public ListViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.itemTitle);
        description = itemView.findViewById(R.id.itemDescription);
        imageView = itemView.findViewById(R.id.itemImage);
        like = itemView.findViewById(R.id.itemLike);
    }
}
