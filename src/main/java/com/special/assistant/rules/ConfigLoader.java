/*
 * Loads the rules JSON from cloud config and fills an EntryIndex from it. loadConfig must succeed
 * first: it checks that the text parses, keeps the text and creates a fresh cache. Each of the
 * three parse methods then re-parses the kept text and adds entries from a different top-level
 * array. parseLocalRules loads the bundled EncodedStrings data before the remote list under the
 * same key. Each parse method returns false on any runtime error from a missing key or wrong JSON
 * type, and leaves the entries already added in place.
 */
package com.special.assistant.rules;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.special.assistant.StringDecoder;
import com.special.assistant.cloudconfig.CloudConfig;
import com.special.assistant.index.EncodedStrings;
import com.special.assistant.index.EntryIndex;
import com.special.assistant.index.ResourceEntry;

import java.util.ArrayList;
import java.util.List;

public class ConfigLoader {
    private static final String tag = StringDecoder.decode("");
    private static final String idKey = StringDecoder.decode("");
    private static final String listKey = StringDecoder.decode("");
    private static final String itemsKey = StringDecoder.decode("");
    private static final String ruleListKey = StringDecoder.decode("");
    private static final String categoriesKey = StringDecoder.decode("");
    private static final String levelKey = StringDecoder.decode("");
    private static final String labelKey = StringDecoder.decode("");
    private static final String valueKey = StringDecoder.decode("");
    private static final String codeKey = StringDecoder.decode("");
    private static final String nameKey = StringDecoder.decode("");
    private static final String urlKey = StringDecoder.decode("");
    private static final String titleKey = StringDecoder.decode("");
    private static final String nameKey2 = StringDecoder.decode("");
    private static final String valueKey2 = StringDecoder.decode("");
    private Context context;
    JsonParser parser;
    /**
     * Replaced by a new empty index on each successful loadConfig, so entries parsed earlier are
     * dropped on reload.
     */
    private EntryIndex cache;

    /**
     * Set only after a successful parse in loadConfig; isConfigReady tests whether it is empty.
     */
    private String jsonText;

    public ConfigLoader(Context context) {
        this.context = context;
        this.parser = new JsonParser();
    }

    public boolean loadConfig() {
        String json = readConfigText();
        if (TextUtils.isEmpty(json)) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return false;
        }

        try {
            // This parse only validates the text. The result is discarded, and each parse method
            // parses the text again.
            parser.parse(json);
            jsonText = json;
            cache = new EntryIndex();
            AssistantLog.debug(tag, StringDecoder.decode(""));
            return true;
        } catch (JsonSyntaxException jse) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return false;
        } catch (JsonParseException jpe) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return false;
        }
    }

    private String readConfigText() {
        return CloudConfig.getRulesJson();
    }

    public boolean parseLocalRules() {
        if (!isConfigReady()) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return false;
        }
        try {
            JsonParser localParser = new JsonParser();
            // The bundled data is parsed first and the remote text second, so for a group id
            // present in both, the remote list is put last.
            JsonArray localRoot = localParser.parse(EncodedStrings.data).getAsJsonObject().get(ConfigLoader.listKey).getAsJsonArray();
            parseCategoryArray(localRoot);
            JsonArray remoteRoot = parser.parse(jsonText).getAsJsonObject().get(ConfigLoader.listKey).getAsJsonArray();
            parseCategoryArray(remoteRoot);
            return true;
        } catch (RuntimeException ex) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return false;
        }
    }

    private void parseCategoryArray(JsonArray root) {
        for (int i = 0; i < root.size(); ++i) {
            // Each group object needs an integer id and an items array, and every item needs both
            // name and value fields, or the whole call stops.
            int groupId = root.get(i).getAsJsonObject().get(ConfigLoader.idKey).getAsInt();
            JsonArray items = root.get(i).getAsJsonObject().get(ConfigLoader.itemsKey).getAsJsonArray();
            List<ResourceEntry> typeCache = new ArrayList<ResourceEntry>();
            for (int j = 0; j < items.size(); ++j) {
                String keyStr = items.get(j).getAsJsonObject().get(ConfigLoader.nameKey2).getAsString();
                String valueStr = items.get(j).getAsJsonObject().get(ConfigLoader.valueKey2).getAsString();
                ResourceEntry entry = new ResourceEntry(groupId, keyStr, valueStr);
                typeCache.add(entry);
            }
            // A group's full list is stored under its id in one put, only after all its items have
            // parsed.
            cache.getEntriesByType().put(groupId, typeCache);
        }
    }

    public boolean parseItemList() {
        if (!isConfigReady()) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return false;
        }
        try {
            // Each rule object supplies a level, label and value, and they are added one by one,
            // so a failure midway keeps the rules added before it.
            JsonArray list = parser.parse(jsonText).getAsJsonObject().get(ConfigLoader.ruleListKey).getAsJsonArray();
            for (int i = 0; i < list.size(); ++i) {
                int groupId = list.get(i).getAsJsonObject().get(ConfigLoader.levelKey).getAsInt();
                String keyStr = list.get(i).getAsJsonObject().get(ConfigLoader.labelKey).getAsString();
                String valStr = list.get(i).getAsJsonObject().get(ConfigLoader.valueKey).getAsString();
                cache.addSimpleEntry(groupId, keyStr, valStr);
            }
            return true;
        } catch (RuntimeException ex) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return false;
        }
    }

    private boolean isConfigReady() {
        if (parser == null) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return false;
        }

        // jsonText stays empty until loadConfig succeeds, which also guarantees that cache is
        // non-null for the parse methods.
        if (TextUtils.isEmpty(jsonText)) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    public boolean parseSubItems() {
        if (!isConfigReady()) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return false;
        }
        try {
            JsonArray list = parser.parse(jsonText).getAsJsonObject().get(ConfigLoader.categoriesKey).getAsJsonArray();
            for (int i = 0; i < list.size(); ++i) {
                // The package field is read with the same valueKey that parseItemList uses for its
                // values.
                int priority = list.get(i).getAsJsonObject().get(ConfigLoader.codeKey).getAsInt();
                String name = list.get(i).getAsJsonObject().get(ConfigLoader.nameKey).getAsString();
                String url = list.get(i).getAsJsonObject().get(ConfigLoader.urlKey).getAsString();
                String packageName = list.get(i).getAsJsonObject().get(ConfigLoader.valueKey).getAsString();
                cache.addExtendedEntry(priority, name, url, packageName);
            }
            return true;
        } catch (RuntimeException ex) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return false;
        }
    }

    public EntryIndex getCache() {
        // Created lazily, so callers get an empty index rather than null before loadConfig.
        if (cache == null) {
            cache = new EntryIndex();
        }
        return this.cache;
    }
}
