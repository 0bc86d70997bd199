/*
 * Builds a page of records by merging cached records with a network list. At most one fresh
 * network record goes in front, followed by every cached record in its original order. The record
 * list lives in PageBase; this class adds a fromCache flag and a count-based toString.
 */
package com.special.news.page;

import com.special.news.Strings;
import com.special.news.model.NewsRecord;

import java.util.ArrayList;
import java.util.List;

public class PageMerger extends PageBase {

    public static PageMerger merge(List<NewsRecord> records, List<NewsRecord> topics) {
        PageMerger page = new PageMerger();
        List<NewsRecord> result = mergeLists(records, topics);
        page.getRecords().addAll(result);
        return page;
    }

    private boolean fromCache = false;


    public PageMerger() {

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(Strings.decode(""),
                getCount()));
        return builder.toString();
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }


    // Puts the first unexpired record of netList in front, unless cacheList already holds it
    private static List<NewsRecord> mergeLists(List<NewsRecord> cacheList, List<NewsRecord> netList) {
        List<NewsRecord> result = new ArrayList<>();
        if (null != netList) {
            for (int i = 0; i < netList.size(); i++) {
                NewsRecord topic = netList.get(i);
                // Expiry is compared in seconds. With now at 1000 s and netList expiries 900 then
                // 1200, the first record is skipped as expired. The second is added only if its
                // title is not already in cacheList; either way the scan stops there.
                if (containsSameId(cacheList, topic) && System.currentTimeMillis() / 1000 <= topic.getExpireTime()) {
                    break;
                }
                if (System.currentTimeMillis() / 1000 <= topic.getExpireTime()) {
                    result.add(topic);
                    break;
                }
            }
        }
        // Unlike netList, cacheList is not null-checked; it must be non-null here and in
        // containsSameId.
        result.addAll(cacheList);
    return result;
    }

    /**
     * Matches records by title equality, so each record in list needs a non-null title.
     */
    private static boolean containsSameId(List<NewsRecord> list, NewsRecord record) {
        for (NewsRecord current : list) {
            if (current.getTitle().equals(record.getTitle())) {
                return true;
            }
        }
        return false;
    }
}
