/*
 * Checks how the ONewsScenario factories and variants fill the type, category and source bytes of
 * a scenario. It also checks the scenario's URI authority, and that parse refuses the id formatId
 * gives.
 */
package com.special.news.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.special.news.flags.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ONewsScenarioTest {
    /**
     * Packs type, category and source in that order, so each factory's result can be compared as
     * one array.
     */
    private static byte[] bytes(ONewsScenario s) {
        return new byte[]{s.getType(), s.getCategory(), s.getSource()};
    }

    @Test
    public void theFactoriesLayOutTypeCategoryAndSource() {
        ONewsScenario scenario = ONewsScenario.createFromCode((byte) 7);

        // createFromCode puts the code in source and sets type and category to 1: code 7 gives {1,
        // 1, 7}.
        assertArrayEquals(new byte[]{1, 1, 7}, bytes(scenario));
        assertArrayEquals(new byte[]{2, 3, 4}, bytes(ONewsScenario.create((byte) 2, (byte) 3, (byte) 4)));
        // Both variants keep the source 7 and set type and category to the same number, 4 or 5.
        assertArrayEquals(new byte[]{4, 4, 7}, bytes(scenario.makeFourVariant()));
        assertArrayEquals(new byte[]{5, 5, 7}, bytes(scenario.makeFiveVariant()));
        assertArrayEquals(new byte[]{5, 5, 9}, bytes(ONewsScenario.createFive((byte) 9)));
        // createUnset gives type 3, category 0 and source -1.
        assertArrayEquals(new byte[]{3, 0, -1}, bytes(ONewsScenario.createUnset()));
        // createAll lists a single scenario, the one for code 0.
        assertEquals(1, ONewsScenario.createAll().size());
        assertArrayEquals(new byte[]{1, 1, 0}, bytes(ONewsScenario.createAll().get(0)));
    }

    @Test
    public void itsUrisNameTheAppsPackageAndItsIdStopsAtTheHiddenFormat() {
        ONewsScenario scenario = ONewsScenario.createFromCode((byte) 0);

        assertEquals(AppConfig.getContext().getPackageName(), scenario.buildUri(AppConfig.getContext()).getAuthority());
        assertEquals("", scenario.formatId());
        try {
            // parse throws NumberFormatException on the id formatId gave, rather than returning a
            // scenario.
            ONewsScenario.parse(scenario.formatId());
            throw new AssertionError("an empty id was read");
        } catch (NumberFormatException expected) {
        }
    }
}
