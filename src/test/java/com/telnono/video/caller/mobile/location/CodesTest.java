/*
 * Checks the STD and ISD code screens, each a two-tab pager reached from a Home tile. Every lookup
 * goes through find, which types into a tab's autocomplete field, presses the tab's button and
 * reads back the texts of the result block; error then reads the field's error. Tabs are located
 * through BlockTest.tab. A failed lookup is expected to leave an empty result block and a message
 * on the field. A screen built without the lookup database gives no suggestions and shows a toast.
 */
package com.telnono.video.caller.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CodesTest {

    /** Types into a tab's field, presses its button and gives the result block's texts. */
    static List<String> find(Fragment tab, int field, int button, String typed) {
        AutoCompleteTextView text = (AutoCompleteTextView) tab.getView().findViewById(field);
        // Clearing the error first means error() afterwards reports only what this press set.
        text.setError(null);
        text.setText(typed);
        tab.getView().findViewById(button).performClick();
        return AppRun.texts(tab.getView().findViewById(R.id.rellayout1));
    }

    static String error(Fragment tab, int field) {
        CharSequence error = ((TextView) tab.getView().findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    static FragmentActivity open(int tile, String... titles) throws Exception {
        // Also checks that the pager shows every given tab title. With no titles, containsAll of
        // an empty list passes.
        FragmentActivity screen = (FragmentActivity) AppRun.openFromHome(tile);
        assertTrue(AppRun.texts(screen.findViewById(R.id.pager)).containsAll(Arrays.asList(titles)));
        return screen;
    }

    @Test
    public void findByCity() throws Exception {
        Fragment city = BlockTest.tab(open(R.id.stdcodes_lay, "Find by City", "Find by STD Code"), 0);
        AutoCompleteTextView field = (AutoCompleteTextView) city.getView().findViewById(R.id.autoCompleteTvCity);
        // The city field must suggest exactly as many entries as DatabaseHandler.getCityVal
        // returns.
        assertEquals(new DatabaseHandler(city.getActivity()).getCityVal().length, field.getAdapter().getCount());
        assertEquals(Arrays.asList("Mumbai", "022"), find(city, R.id.autoCompleteTvCity, R.id.submit, "Mumbai"));
    }

    @Test
    public void noLookupDatabaseLeavesNoSuggestions() throws Exception {
        // Unlike the other tests here, these screens are built directly rather than through
        // AppRun.openFromHome.
        Fragment city = BlockTest.tab(Robolectric.buildActivity(Video_STDCodeActivity.class).setup().get(), 0);
        Fragment country = BlockTest.tab(Robolectric.buildActivity(Video_ISDCodeActivity.class).setup().get(), 0);
        assertEquals(0, ((AutoCompleteTextView) city.getView().findViewById(R.id.autoCompleteTvCity)).getAdapter().getCount());
        assertEquals(0, ((AutoCompleteTextView) country.getView().findViewById(R.id.autoCompleteTvCountry)).getAdapter().getCount());
        // A lookup then shows nothing, and the toast carries the database error text.
        assertEquals(Arrays.asList(), find(city, R.id.autoCompleteTvCity, R.id.submit, "Mumbai"));
        assertEquals("exception at db.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findBySTDCode() throws Exception {
        Fragment code = BlockTest.tab(open(R.id.stdcodes_lay), 1);
        assertEquals(Arrays.asList("Mumbai", "022"), find(code, R.id.autoCompleteTvCity, R.id.submit, "022"));
        // A code typed without its leading zero still finds 011. A code shared by two cities shows
        // both names in one text, separated by a newline.
        assertEquals(Arrays.asList("Delhi\nNew Delhi", "011"), find(code, R.id.autoCompleteTvCity, R.id.submit, "11"));
    }

    @Test
    public void findByCountry() throws Exception {
        Fragment country = BlockTest.tab(open(R.id.isdcodes_lay, "Find by Country", "Find by ISD Code"), 0);
        AutoCompleteTextView field = (AutoCompleteTextView) country.getView().findViewById(R.id.autoCompleteTvCountry);
        assertTrue(field.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("Pakistan", "92"), find(country, R.id.autoCompleteTvCountry, R.id.search, "Pakistan"));
    }

    @Test
    public void findByISDCode() throws Exception {
        Fragment code = BlockTest.tab(open(R.id.isdcodes_lay), 1);
        // A code shared by two countries, 1 here, likewise lists both in one text.
        assertEquals(Arrays.asList("USA\nCanada", "1"), find(code, R.id.autoCompleteTvCountry, R.id.search, "1"));
    }

    @Test
    public void unknownOrEmptyEntriesAreMarked() throws Exception {
        FragmentActivity std = open(R.id.stdcodes_lay);
        FragmentActivity isd = open(R.id.isdcodes_lay);
        Object[][] cases = {{BlockTest.tab(std, 0), "Atlantis", "Invalid City name."},
                {BlockTest.tab(std, 0), "", "Invalid City name."},
                {BlockTest.tab(std, 1), "", "Invalid STD code."},
                {BlockTest.tab(std, 1), "0999", "Invalid STD code."},
                {BlockTest.tab(isd, 0), "Atlantis", "Invalid Country name."},
                {BlockTest.tab(isd, 1), "", "Invalid ISD code."},
                {BlockTest.tab(isd, 1), "999", "Invalid ISD code."}};
        for (Object[] c : cases) {
            Fragment tab = (Fragment) c[0];
            // City tabs are told apart from country tabs by which field id the tab view holds.
            // City tabs press submit and country tabs press search.
            int field = tab.getView().findViewById(R.id.autoCompleteTvCity) != null ? R.id.autoCompleteTvCity
                    : R.id.autoCompleteTvCountry;
            int button = field == R.id.autoCompleteTvCity ? R.id.submit : R.id.search;
            assertEquals(Arrays.asList(), find(tab, field, button, (String) c[1]));
            // The typed input serves as the assertion message, so a failure names its case.
            assertEquals((String) c[1], c[2], error(tab, field));
        }
    }
}
