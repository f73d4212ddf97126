/*
 * Shows one catalogue item: the item travels in the arguments Bundle, and onCreateView reads it
 * back to fill the title, the description and an image from the app's assets.
 */
package obneza.transportmod.amazcacar.fragments;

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
import java.io.InputStream;

import obneza.transportmod.amazcacar.R;
import obneza.transportmod.amazcacar.utils.Item;

public class DetailsFragment extends Fragment {
    /**
     * Android uses this constructor when it re-creates the fragment, and the saved arguments still
     * hold the item.
     */
    public DetailsFragment() {
    }

    public DetailsFragment(Item item) {
        setArguments(new Bundle());
        requireArguments().putSerializable("item", item);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        // Throws IllegalStateException when no arguments were set, as happens if the bare
        // constructor is used directly.
        Item item = (Item) requireArguments().getSerializable("item");
        ((TextView) view.findViewById(R.id.detailsTitle)).setText(item.title);
        ((TextView) view.findViewById(R.id.detailsDescription)).setText(item.description);
        // A missing or unreadable asset only prints a stack trace and leaves the image empty,
        // while the text is still shown.
        try (InputStream inputStream = requireContext().getAssets().open("diplomatist/" + item.image)) {
            ((ImageView) view.findViewById(R.id.detailsImage)).setImageDrawable(Drawable.createFromStream(inputStream, ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }
}
