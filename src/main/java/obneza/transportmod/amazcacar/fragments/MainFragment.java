/*
 * Hosts the scrolling item list: a RecyclerView with a vertical LinearLayoutManager, bound to the
 * adapter given at construction or, when that is null, to ExtremeMeme.adapter.
 */
package obneza.transportmod.amazcacar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obneza.transportmod.amazcacar.ExtremeMeme;
import obneza.transportmod.amazcacar.R;

public class MainFragment extends Fragment {
    /**
     * Not kept in the arguments, so after the system re-creates the fragment through the
     * no-argument constructor this is null and the shared adapter is used.
     */
    private final RecyclerView.Adapter<?> adapter;

    public MainFragment() {
        this(null);
    }

    public MainFragment(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_main, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter != null ? adapter : ExtremeMeme.adapter);
        return recyclerView;
    }
}
