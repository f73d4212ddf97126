/*
 * Main screen that loads item records from a bundled JSON asset with Gson and shows them in a
 * RecyclerView. Favourites are stored as boolean SharedPreferences flags keyed by each item's
 * index in mainList. One adapter always shows the static list, which is refilled from mainList or
 * favList when the user switches tabs. The like button edits both the flags and favList. Tapping a
 * row stacks a DetailsFragment, and a toggle slides a chooser panel in and out.
 */
package obneza.transportmod.amazcacar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obneza.transportmod.amazcacar.fragments.DetailsFragment;
import obneza.transportmod.amazcacar.fragments.MainFragment;
import obneza.transportmod.amazcacar.utils.Item;
import obneza.transportmod.amazcacar.viewholders.ListViewHolder;

@SuppressWarnings("ALL")
public class ExtremeMeme extends AppCompatActivity {
    /**
     * Backing data of the adapter: a copy of either mainList or favList, depending on the selected
     * tab.
     */
    public static List<Item> list;
    public static List<Item> mainList;
    public static List<Item> favList;
    /**
     * True while favourites are shown; the like handler uses it to refill list after an unlike.
     */
    public static boolean listFaveEnabled;
    public static RecyclerView.Adapter<ListViewHolder> adapter;
    DetailsFragment detailsFragment;
    SharedPreferences sharedPreferences;
    /**
     * 1 means the chooser panel is hidden (the start state), 0 means it is shown.
     */
    int pos = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keys are "0", "1", ..., the index of an item in mainList.
        sharedPreferences = getSharedPreferences("favorites", Context.MODE_PRIVATE);

        list = new ArrayList<>();
        mainList = new ArrayList<>();
        favList = new ArrayList<>();

        // Lines are joined without separators, which JSON parsing tolerates.
        StringBuilder json = new StringBuilder();
        String line;
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("chinaclay.json")));
            while ((line = bufferedReader.readLine()) != null) {
                json.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(json.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("z5gg0e_list");

            // This replaces the empty mainList created above; list gets the same item objects.
            mainList = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<Item>>(){}.getType());
            list.addAll(mainList);

            // Key "0" marks flags as initialised; otherwise every index is written as false. With
            // an empty mainList nothing is written, so the check repeats on every start. Indexes
            // added later have no key and read as false.
            if (sharedPreferences.contains("0")) {
                for (int i = 0; i < mainList.size(); i++) {
                    // Favourites start in mainList order.
                    if (sharedPreferences.contains(String.valueOf(i)) && sharedPreferences.getBoolean(String.valueOf(i), false)) {
                        favList.add(mainList.get(i));
                    }
                }
            } else {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                for (int i = 0; i < mainList.size(); i++) {
                    editor.putBoolean(String.valueOf(i), false);
                }
                editor.apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        RelativeLayout relativeConvert = findViewById(R.id.relativeAboveImage);
        ImageView imageAnimation = findViewById(R.id.imageAnimation);
        ConstraintLayout constraintChooser = findViewById(R.id.imageChooserBack);

        // The height is known only after layout. The panel is then moved down by its own height at
        // once, which hides it. The listener removes itself so this happens only once.
        constraintChooser.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                constraintChooser.animate().translationY(constraintChooser.getHeight()).setDuration(0).start();
                constraintChooser.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        TextView textFavList = findViewById(R.id.textFavList);
        TextView textMainList = findViewById(R.id.textMainList);

        relativeConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state, slides the panel over 300 ms and sets the matching
                // animated drawable. The cast requires that drawable to be an
                // AnimatedVectorDrawable.
                if (pos == 0) {
                    imageAnimation.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.x_to_tree));
                    constraintChooser.animate().translationY(constraintChooser.getHeight()).setDuration(300).start();
                    pos = 1;
                } else {
                    imageAnimation.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tree_to_x));
                    constraintChooser.animate().translationY(0).setDuration(300).start();
                    pos = 0;
                }
                ((AnimatedVectorDrawable) imageAnimation.getDrawable()).start();
            }
        });

        ImageView dot1 = findViewById(R.id.dot1);
        ImageView dot2 = findViewById(R.id.dot2);
        ImageView dot3 = findViewById(R.id.dot3);
        ImageView dot4 = findViewById(R.id.dot4);

        textFavList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listFaveEnabled = true;
                dots(dot1, dot2, dot3, dot4, false);
                // list is cleared and refilled in place because the adapter holds this same list
                // object.
                list.clear();
                list.addAll(favList);

                adapter.notifyDataSetChanged();
            }
        });

        textMainList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listFaveEnabled = false;
                dots(dot1, dot2, dot3, dot4, true);
                list.clear();
                list.addAll(mainList);

                adapter.notifyDataSetChanged();
            }
        });

        // The adapter is created after the tab listeners, which read the static adapter only when
        // clicked.
        adapter = new RecyclerView.Adapter<ListViewHolder>() {
            @NonNull
            @Override
            public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ListViewHolder(getLayoutInflater().inflate(R.layout.item_recycler, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
                holder.title.setText(list.get(position).title);
                holder.description.setText(list.get(position).description);

                // Each bind decodes the image from assets synchronously. A missing file leaves the
                // image empty instead of failing the bind.
                String imagePath = "diplomatist/" + list.get(position).image;
                try (InputStream inputStream = getAssets().open(imagePath)) {
                    holder.imageView.setImageDrawable(Drawable.createFromStream(inputStream, ""));
                } catch (IOException e) {
                    holder.imageView.setImageDrawable(null);
                    e.printStackTrace();
                }

                // indexOf finds the flag key because list and favList hold the same objects taken
                // from mainList. For example, the item at mainList index 3 uses key "3".
                if (!sharedPreferences.getBoolean(String.valueOf(mainList.indexOf(list.get(position))), false)) {
                    holder.like.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.unliked));
                } else {
                    holder.like.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.liked));
                }

                // The click handlers use the position captured at bind time, which refers to the
                // current contents of list.
                holder.like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        // Unliking clears the flag and removes the item from favList. In the
                        // favourites tab, list is refilled so the row disappears, then the whole
                        // adapter is redrawn.
                        if (sharedPreferences.getBoolean(String.valueOf(mainList.indexOf(list.get(position))), false)) {
                            editor.putBoolean(String.valueOf(mainList.indexOf(list.get(position))), false);

                            favList.remove(list.get(position));
                            if (listFaveEnabled) {
                                list.clear();
                                list.addAll(favList);
                            }

                            adapter.notifyDataSetChanged();

                            holder.like.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.unliked));
                        } else {
                            // Liking appends to favList, so favourites follow like order until the
                            // next start, when they are rebuilt in mainList order. Only this row's
                            // icon changes, so no adapter refresh is needed.
                            editor.putBoolean(String.valueOf(mainList.indexOf(list.get(position))), true);

                            favList.add(list.get(position));
                            holder.like.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.liked));
                        }

                        // apply writes the flag asynchronously.
                        editor.apply();
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The fragment is added on top of the list, not swapped in, and goes on
                        // the back stack so Back removes it.
                        detailsFragment = new DetailsFragment(list.get(position));

                        getSupportFragmentManager().beginTransaction()
                                .addToBackStack(null)
                                .add(R.id.fragmentContainer, detailsFragment)
                                .commit();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };

        // After recreation the fragment manager restores its fragments, so MainFragment is added
        // only on a fresh start. It receives the adapter to display.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, new MainFragment(adapter)).commit();
        }
    }

    /**
     * Dots 1-2 mark the main list and dots 3-4 the favourites. The parameter mainList hides the
     * static field of the same name.
     */
    private void dots(ImageView dot1, ImageView dot2, ImageView dot3, ImageView dot4, boolean mainList) {
        if (mainList) {
            dot1.setVisibility(View.VISIBLE);
            dot2.setVisibility(View.VISIBLE);
            dot3.setVisibility(View.INVISIBLE);
            dot4.setVisibility(View.INVISIBLE);
        } else {
            dot1.setVisibility(View.INVISIBLE);
            dot2.setVisibility(View.INVISIBLE);
            dot3.setVisibility(View.VISIBLE);
            dot4.setVisibility(View.VISIBLE);
        }

        // Pops the top back stack entry, such as an open details fragment, so the chosen list
        // becomes visible.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Unlike the other screens, Back works normally here: it closes a stacked details fragment
     * first, then the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
