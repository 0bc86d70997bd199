/*
 * Reads a scenario and five optional string slots back out of a URI's query parameters.
 * parseScenario turns the scenario parameter into an ONewsScenario, parseSlots collects the slots
 * into a map, and the getters pull single values from that map, the last two also requiring an
 * integer.
 */
package com.special.news.storage;

import android.net.Uri;
import android.text.TextUtils;

import com.special.news.Strings;
import com.special.news.model.ONewsScenario;

import java.util.HashMap;
import java.util.Map;

public class ScenarioUriParser {
    public static final String scenarioKey = Strings.decode("");
    public static final String keySlotOne = Strings.decode("");
    public static final String keySlotTwo = Strings.decode("");
    public static final String keySlotThree = Strings.decode("");
    public static final String keySlotFour = Strings.decode("");
    public static final String keySlotFive = Strings.decode("");

    public ScenarioUriParser() {
    }

    public static Map<String, String> parseSlots(Uri uri) {
        Map<String, String> slots = new HashMap<String, String>();
        // Each slot is treated alike: a missing or empty value, or one equal to the decoded
        // sentinel ignoring case, becomes null; all five keys are put regardless, so the map
        // always has five entries.
        String slotOne = uri.getQueryParameter(keySlotOne);
        if (TextUtils.isEmpty(slotOne) || Strings.decode("").equalsIgnoreCase(slotOne)) {
            slotOne = null;
        }

        slots.put(keySlotOne, slotOne);
        String slotTwo = uri.getQueryParameter(keySlotTwo);
        if (TextUtils.isEmpty(slotTwo) || Strings.decode("").equalsIgnoreCase(slotTwo)) {
            slotTwo = null;
        }

        slots.put(keySlotTwo, slotTwo);
        String slotThree = uri.getQueryParameter(keySlotThree);
        if (TextUtils.isEmpty(slotThree) || Strings.decode("").equalsIgnoreCase(slotThree)) {
            slotThree = null;
        }

        slots.put(keySlotThree, slotThree);
        String slotFour = uri.getQueryParameter(keySlotFour);
        if (TextUtils.isEmpty(slotFour) || Strings.decode("").equalsIgnoreCase(slotFour)) {
            slotFour = null;
        }

        slots.put(keySlotFour, slotFour);
        String slotFive = uri.getQueryParameter(keySlotFive);
        if (TextUtils.isEmpty(slotFive) || Strings.decode("").equalsIgnoreCase(slotFive)) {
            slotFive = null;
        }

        slots.put(keySlotFive, slotFive);
        return slots;
    }

    public static ONewsScenario parseScenario(Uri uri) {
        String scenNum = uri.getQueryParameter(scenarioKey);
        // With no scenario parameter the result is createFromCode(-1), bytes 00 FF 01 01; a
        // present but non-numeric value makes Integer.decode throw NumberFormatException out of
        // this method.
        return !TextUtils.isEmpty(scenNum) ? ONewsScenario.parse(scenNum) : ONewsScenario.createFromCode((byte) -1);
    }

    public static ONewsScenario parseFallbackScenario(Uri uri) {
        String scenNum = uri.getQueryParameter(scenarioKey);
        return !TextUtils.isEmpty(scenNum) ? ONewsScenario.parse(scenNum) : ONewsScenario.createFromCode((byte) -1);
    }

    public static String getSlotOne(Map<String, String> slots) {
        // A null map gives an empty string, but a slot that parseSlots set to null comes back as
        // null.
        return slots != null ? slots.get(keySlotOne) : "";
    }

    public static String getSlotTwo(Map<String, String> slots) {
        return slots != null ? slots.get(keySlotTwo) : "";
    }

    public static String getSlotThree(Map<String, String> slots) {
        return slots != null ? slots.get(keySlotThree) : "";
    }

    public static String getSlotFourInt(Map<String, String> slots) {
        // Passes the value through Integer.parseInt so only a canonical int string is returned:
        // "007" gives "7" and "+5" gives "5", while "abc" or "99999999999", past the int range,
        // give an empty string.
        String str = slots.get(keySlotFour);
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            try {
                return String.valueOf(Integer.parseInt(str));
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static String getSlotFiveInt(Map<String, String> slots) {
        // Same rules as getSlotFourInt, applied to the fifth slot.
        String str = slots.get(keySlotFive);
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            try {
                return String.valueOf(Integer.parseInt(str));
            } catch (Exception e) {
                return "";
            }
        }
    }
}
