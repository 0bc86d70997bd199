/*
 * Holds the fallback rule text as one constant: a JSON object whose single array has no entries.
 */
package com.special.assistant.index;

/**
 * The assistant's built-in rules, the text that ConfigLoader reads when the cloud gives none: the greeting
 * groups, the simple entries and the scenes, each an array under the key that ConfigLoader reads. It holds none.
 */
public class EncodedStrings {
    public static final String data = "{\"\":[]}";
}
