/*
 * Checks SharedPreference's favourites list. It is null before anything is saved, it keeps
 * additions in order with duplicates, and removing an equal copy drops only the first match. A
 * fresh SharedPreference object reads the same list, so the list lives in preferences and not in
 * the object.
 */
package com.galretor.anginsurga.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.galretor.anginsurga.model.GuideList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void favoritesAreKeptInPreferencesInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreference prefs = new SharedPreference();
        // Nothing saved yet gives null, not an empty list.
        assertNull(prefs.getFavorites(context));

        GuideList first = new GuideList("First", "one");
        GuideList second = new GuideList("Second", "two");
        prefs.addFavorite(context, first);
        prefs.addFavorite(context, second);
        // Adding an item that is already in the list appends it again rather than being ignored.
        prefs.addFavorite(context, first);
        assertEquals(Arrays.asList(first, second, first), prefs.getFavorites(context));

        // A new object, equal by title and description, suffices to find the stored entry.
        prefs.removeFavorite(context, new GuideList("First", "one"));
        // Worked case: [First, Second, First] minus one First gives [Second, First].
        assertEquals(Arrays.asList(second, first), new SharedPreference().getFavorites(context));
    }
}
