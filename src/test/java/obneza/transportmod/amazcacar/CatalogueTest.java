/*
 * Robolectric tests of ExtremeMeme's catalogue: the three items read from JSON, likes saved in the
 * "favorites" preferences, the favourites tab, the sliding menu panel and the details screen. The
 * helpers idle the main looper before every read, so posted work, fragment transactions and layout
 * have run, and click returns the list as it stands after that.
 */
package obneza.transportmod.amazcacar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * JUnit builds a new instance per test, so each test starts with a freshly set-up activity.
     */
    private final ActivityController<ExtremeMeme> controller = Robolectric.buildActivity(ExtremeMeme.class).setup();
    /**
     * Reassigned when a test re-creates the activity, so the helpers read the current one.
     */
    private ExtremeMeme catalogue = controller.get();

    private RecyclerView list() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return catalogue.findViewById(R.id.recyclerView);
    }

    private RecyclerView click(View parent, int id) {
        parent.findViewById(id).performClick();
        return list();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int image(View parent, int id) {
        // Gives the resource id Robolectric recorded when the drawable was loaded, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsTheJsonItems() {
        View row = list().getChildAt(1);
        assertEquals(3, list().getChildCount());
        assertEquals("Blue wheel", text(row, R.id.itemTitle));
        assertEquals("A round wheel that rolls far.", text(row, R.id.itemDescription));
        assertNotNull(((ImageView) row.findViewById(R.id.itemImage)).getDrawable());
        assertEquals(R.drawable.unliked, image(row, R.id.itemLike));
    }

    @Test
    public void likeIsSavedUnderItsIndexAndComesBackOnRestart() {
        click(list().getChildAt(1), R.id.itemLike);
        SharedPreferences favorites = catalogue.getSharedPreferences("favorites", 0);
        // Liking row 1 stores "1" as true, while row 2, not liked, is still kept as false.
        assertTrue(favorites.getBoolean("1", false) && favorites.contains("2") && !favorites.getBoolean("2", true));

        // A new activity has to read the saved like back: it fills favList and shows the liked
        // icon.
        catalogue = Robolectric.setupActivity(ExtremeMeme.class);
        assertEquals("Blue wheel", ExtremeMeme.favList.get(0).title);
        assertEquals(R.drawable.liked, image(list().getChildAt(1), R.id.itemLike));
    }

    @Test
    public void favouritesShowOnlyLikedItemsAndUnlikingThereDropsTheRow() {
        click(list().getChildAt(0), R.id.itemLike);
        click(list().getChildAt(2), R.id.itemLike);
        View screen = catalogue.getWindow().getDecorView();
        assertEquals(2, click(screen, R.id.textFavList).getChildCount());
        // On the favourites tab dot3 shows and dot1 is hidden; back on the main list dot1 shows
        // and dot4 is hidden.
        assertTrue(catalogue.findViewById(R.id.dot3).isShown() && !catalogue.findViewById(R.id.dot1).isShown());

        // Unliking row 0 of the favourites list removes it at once, leaving the item from main row
        // 2.
        assertEquals(1, click(list().getChildAt(0), R.id.itemLike).getChildCount());
        assertEquals("Green tent", text(list().getChildAt(0), R.id.itemTitle));

        assertEquals(3, click(screen, R.id.textMainList).getChildCount());
        assertTrue(catalogue.findViewById(R.id.dot1).isShown() && !catalogue.findViewById(R.id.dot4).isShown());
    }

    @Test
    public void menuTapSlidesThePanelAndPlaysTheAnimation() {
        View screen = catalogue.getWindow().getDecorView();
        View panel = catalogue.findViewById(R.id.imageChooserBack);
        // Idles first so the panel has been laid out and has a height to compare with.
        list();
        assertTrue(panel.getHeight() > 0);
        // Closed, the panel sits pushed down by exactly its own height.
        assertEquals(panel.getHeight(), panel.getTranslationY(), 0);

        click(screen, R.id.relativeAboveImage);
        assertEquals(0, panel.getTranslationY(), 0);
        assertEquals(R.drawable.tree_to_x, image(screen, R.id.imageAnimation));

        click(screen, R.id.relativeAboveImage);
        assertEquals(panel.getHeight(), panel.getTranslationY(), 0);
        assertEquals(R.drawable.x_to_tree, image(screen, R.id.imageAnimation));
    }

    @Test
    public void rowTapOpensDetailsThatRotationKeepsAndBackOrAListSwitchCloses() {
        list().getChildAt(2).performClick();
        list();
        assertEquals("Green tent", text(catalogue.getWindow().getDecorView(), R.id.detailsTitle));
        assertNotNull(((ImageView) catalogue.findViewById(R.id.detailsImage)).getDrawable());

        catalogue = controller.recreate().get();
        // The list and the details fragment both come back after re-creation.
        assertEquals(2, catalogue.getSupportFragmentManager().getFragments().size());
        assertEquals("Green tent", text(catalogue.getWindow().getDecorView(), R.id.detailsTitle));

        catalogue.onBackPressed();
        assertEquals(3, list().getChildCount());
        assertNull(catalogue.findViewById(R.id.detailsTitle));

        list().getChildAt(0).performClick();
        // Switching to favourites while details are open closes them too.
        click(catalogue.getWindow().getDecorView(), R.id.textFavList);
        assertNull(catalogue.findViewById(R.id.detailsTitle));
    }
}
