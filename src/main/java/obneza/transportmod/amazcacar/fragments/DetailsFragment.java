package obneza.transportmod.amazcacar.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.IOException;

import obneza.transportmod.amazcacar.R;
import obneza.transportmod.amazcacar.utils.Item;

public class DetailsFragment extends Fragment {
    private final Item item;
    private final Context context;

    public DetailsFragment(Item item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        ((TextView) view.findViewById(R.id.detailsTitle)).setText(item.z5gg0et3);
        ((TextView) view.findViewById(R.id.detailsDescription)).setText(item.z5gg0ed4);
        try {
            ((ImageView) view.findViewById(R.id.detailsImage)).setImageDrawable(
                    Drawable.createFromStream(context.getAssets().open("diplomatist/" + item.z5gg0ei1), ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }
}
