/*
 * Holds one news item as a flat set of text and number fields and moves it between four forms:
 * JSON from a feed, Android ContentValues, a SQLite Cursor row, and JSON again for output.
 * fillFromJson, fromContentValues and readFromCursor fill the fields, and toJson and
 * toContentValues emit them. Each of these five also passes the same input or output to the
 * NewsExtension objects that TypeResolver picks, which are kept in the record's extensions map.
 * Several list fields are stored twice, as JSON text and as a parsed ArrayList, and their setters
 * and readers keep the two in step through parseStringList or parseStringArray. Static helpers
 * create one table per ONewsScenario, named TABLE_PREFIX plus the scenario's formatValue, list the
 * database's table names, and drop every table whose name starts with that prefix.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.special.news.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable so a record can be passed whole, but rawJson and extensions are transient and are
 * not carried across Java serialization.
 */
public class NewsRecord implements Serializable {

	/**
	 * Fixed stream version id, so serialized records stay readable only while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 7981560250804078637L;

    public static final String TABLE_NAME = Strings.decode("");

    public static final String ID_COLUMN = Strings.decode("");
    /**
     * Builds the per-scenario table name by appending scene.formatValue() to TABLE_PREFIX;
     * createTable uses it, and dropTables finds these tables again by the same prefix, so the two
     * must stay in agreement.
     */
    public static String tableNameOf(ONewsScenario scene){
        return TABLE_PREFIX + scene.formatValue();
    }

    public static final String TABLE_PREFIX = Strings.decode("");
    
    /**
     * Extension objects keyed by each object's hashCode, filled by the three readers and asked to
     * write by toJson and toContentValues. Being transient, the field is null rather than an empty
     * map after Java deserialization, because field initializers do not run for a Serializable
     * class; toJson and toContentValues test for null before iterating.
     */
    private transient SparseArray<NewsExtension> extensions = new SparseArray<>();
    
    public int getVersion() {
		return version;
	}
    
    transient JSONObject rawJson;
    public void setRawJson(JSONObject obj){
    	this.rawJson = obj;
    }

    /**
     * Text fields start as empty strings so a fresh record emits no nulls, but the readers may
     * still store null when a source value is missing or SQL NULL.
     */
    private String title = "";
    private String subtitle = "";
	private String author = "";
    private String coverUrl = "";
    private String sourceName = "";
    private String publisher = "";
    private String pubDate = "";
    private String picsJson = "";
    /**
     * Parsed form of picsJson; it stays null until withPicsJson, fillFromJson or readFromCursor
     * sets it, so getPicUrls can return null on a fresh record.
     */
    private ArrayList<String> picUrls;

    private String videoUrl = "";
    private String videoJson = "";
    private String summary = "";
    private String detailUrl = "";

    private String tagsJson = "";
    private ArrayList<String> tags;
    private String keywordsJson = "";
    private ArrayList<String> keywords;
    private String categoriesJson = "";
    private ArrayList<String> categories;

    private String location = "";
    private String region = "";
    private String city = "";
    private String lat = "";
    private String lng = "";
    private String channel = "";
    private String topic = "";
    private String extra = "";
    private String extraJson = "";
    private String attr = "";
    private String sourcesJson = "";
    private ArrayList<String> sources;
    private String ref = "";
    /**
     * Publish time as a number parsed from text in fillFromJson; left at 0 when the JSON value is
     * missing or empty.
     */
    private long publishTime;
    private int levelCode;
    private int expireType;
    /**
     * For expireType 1 this is an absolute time in epoch seconds computed in fillFromJson; for any
     * other type fillFromJson stores 0.
     */
    private long expireTime;

    private String linksJson = "";
    private ArrayList<String> links;
    /**
     * Unlike most text fields this has no initial value, so it is null until setImagesJson or a
     * reader assigns it.
     */
    private String imagesJson;
    private ArrayList<String> images;

    private String pageUrl = "";
    
    private String badge = "";
    private String meta = "";
    private String bodyJson = "";
    private ArrayList<String> bodyParts;
    private String footer = "";
    
    private String template;

    private int rank = 0;
    private int slot = 0;
    private int sortOrder = 0;
    private int pageSize = 0;
    private int version = 0;
    private int flag = 0;
    private String mark;
    
    private int count = 0;
    
    private String pageId = "";
    private String pageTitle = "";
    private String pageNote = "";
    private String pageLink = "";
    private String pageTag = "";
    private String pageRef = "";
    private String pageHint = "";
    private String pageExtra = "";

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setCount(int count) {
        this.count = count;
    }
    
    /**
     * Scene key used when no other value is supplied; fromContentValues and readFromCursor put the
     * same default back whenever the stored value is null or empty.
     */
    private String sceneKey = Strings.decode("");
    private String extraText = "";

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPageNote(String pageNote) {
        this.pageNote = pageNote;
    }

    public void setPageLink(String pageLink) {
        this.pageLink = pageLink;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public void setPageRef(String pageRef) {
        this.pageRef = pageRef;
    }

    public void setPageHint(String pageHint) {
        this.pageHint = pageHint;
    }

    public void setPageExtra(String pageExtra) {
        this.pageExtra = pageExtra;
    }

	private String pendingText = null;
	private String pendingNote = null;
	private int level = 0;
	private Object payload;

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The with-methods set one field and return this, so calls can be chained; those taking list
     * text also refresh the parsed list.
     */
    public NewsRecord withSortOrder(int sort) {
        this.sortOrder = sort;
        return this;
    }
    public int getSortOrder() {
        return sortOrder;
    }
    public NewsRecord withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
    public int getPageSize() {
        return pageSize;
    }
    public NewsRecord withVersion(int version) {
        this.version = version;
        return this;
    }

    public NewsRecord withTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NewsRecord withSubtitle(String subTitle) {
        this.subtitle = subTitle;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public NewsRecord withAuthor(String author) {
        this.author = author;
        return this;
    }

    public String getAuthor() {
        return author;
    }

    public NewsRecord withCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public NewsRecord withSourceName(String sourceName) {
        this.sourceName = sourceName;
        return this;
    }

    public String getSourceName() {
        return sourceName;
    }

    public NewsRecord withPublisher(String publisher) {
        this.publisher = publisher;
        return this;
    }

    public String getPublisher() {
        return publisher;
    }

    public NewsRecord withPubDate(String pubDate) {
        this.pubDate = pubDate;
        return this;
    }
    public String getPubDate(){
    	return pubDate;
    }
    /**
     * Stores the raw JSON array text and reparses it, so getPicUrls always matches the last text
     * given here; malformed or empty text yields an empty list, not null.
     */
    public NewsRecord withPicsJson(String picsUrls) {
        this.picsJson = picsUrls;
        this.picUrls = parseStringList(this.picsJson);
        return this;
    }

    public String getPicsJson() {
        return picsJson;
    }

    public ArrayList<String> getPicUrls() {
        return picUrls;
    }

    public NewsRecord withVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public NewsRecord withVideoJson(String videoJson) {
        this.videoJson = videoJson;
        return this;
    }

    public String getVideoJson() {
        return videoJson;
    }

    public NewsRecord withSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public NewsRecord withDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
        return this;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * Tag text and tag list are replaced together; passing null or empty text clears the list to
     * empty.
     */
    public NewsRecord withTagsJson(String tags) {
        this.tagsJson = tags;
        this.tags = parseStringList(tags);
        return this;
    }

    public String getTagsJson() {
        return tagsJson;
    }

    public NewsRecord withKeywordsJson(String keywords) {
        this.keywordsJson = keywords;
        this.keywords = parseStringList(keywords);
        return this;
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public NewsRecord withCategoriesJson(String categories) {
        this.categoriesJson = categories;
        this.categories = parseStringList(categories);
        return this;
    }

    public String getCategoriesJson() {
        return categoriesJson;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public NewsRecord withLocation(String location) {
        this.location = location;
        return this;
    }

    public String getExtraJson() {
		return extraJson;
	}
    public String getLocation() {
        return location;
    }

    public NewsRecord withRegion(String region) {
        this.region = region;
        return this;
    }

    public NewsRecord withCity(String city) {
        this.city = city;
        return this;
    }

    public String getCity() {
        return city;
    }

    public NewsRecord withLat(String lat) {
        this.lat = lat;
        return this;
    }

    public NewsRecord withLng(String lng) {
        this.lng = lng;
        return this;
    }

    public int getLevelCode() {
		return levelCode;
	}
    public String getLng() {
        return lng;
    }

    public NewsRecord withChannel(String channelId) {
        this.channel = channelId;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public NewsRecord withTopic(String topic) {
        this.topic = topic;
        return this;
    }
	
	public NewsRecord withExtra(String extra){
        this.extra = extra;
		return this;
	}
	/**
	 * Only stores the text; it is parsed as a JSON object later, in toJson, where text that is not
	 * a valid object aborts the rest of that output.
	 */
	public NewsRecord withExtraJson(String extra){
        this.extraJson = extra;
		return this;
	}
	public NewsRecord withAttr(String attr){
		this.attr = attr;
		return this;
	}
	public String getAttr(){
		return attr;
	}
	/**
	 * Keeps sourcesJson and its parsed list in step, the same way as the other list setters.
	 */
	public NewsRecord withSourcesJson(String json){		
		this.sourcesJson = json;
		this.sources = parseStringList(json);
		return this;
	}
	public String getSourcesJson(){
		return sourcesJson;
	}
	public NewsRecord withRef(String ref){
        this.ref = ref;
		return this;
	}
	public String getRef(){
		return ref;
	}
    public void setPublishTime(long time) {
        this.publishTime = time;
    }
    public void setLevelCode(int code) {
        this.levelCode = code;
    }
	/**
	 * The type decides how fillFromJson turns the feed value into expireTime; set directly here,
	 * no conversion happens.
	 */
	public void setExpireType(int type) {
		this.expireType = type;		
	}
	public int getExpireType() {	
		return this.expireType;
	}
	public void setExpireTime(long time) {
		this.expireTime= time;
		
	}
	public long getExpireTime() {		
		return this.expireTime;
	}
	/**
	 * Setter without chaining that also reparses the links list from the given text.
	 */
	public void setLinksJson(String json) {
		this.linksJson = json;
		this.links = parseStringList(json);
	}
	public void setPageUrl(String url) {
		this.pageUrl = url;
	}

    public void setRank(int rank) {
        this.rank = rank;
    }
    public void setSlot(int slot) {
        this.slot = slot;
    }
	public String getTemplate() {
		return template;
	}
	
	public void setTemplate(String template) {
		this.template = template;
	}
    public void setFlag(int flag) {
        this.flag = flag;
    }
    /**
     * True only when flag is exactly 1; any other value, including 2 or -1, counts as not flagged.
     */
    public boolean isFlagged(){
    	return this.flag == 1;
    }
    public NewsRecord withMark(String mark) {
        this.mark = mark;
        return this;
    }
    public NewsRecord withBadge(String badge){
    	this.badge = badge;
    	return this;
    }
    public String getBadge(){
    	return badge;
    }
	
	public NewsRecord withMeta(String meta) {
		this.meta = meta;
		return this;
	}
	/**
	 * The body is kept as JSON array text plus its parsed parts; each element is taken as a string
	 * by parseStringList.
	 */
	public NewsRecord withBody(String bodyJson){
		this.bodyJson = bodyJson;
		this.bodyParts = parseStringList(this.bodyJson); 
		return this;
	}
	public NewsRecord withFooter(String footer) {
		this.footer = footer;
		return this;
	}
	
	public String getMeta(){
		return meta;
	}
	/**
	 * Keeps imagesJson and images in step; null text gives an empty list while imagesJson itself
	 * stays null.
	 */
	public void setImagesJson(String imagesJson) {
		this.imagesJson = imagesJson;
		this.images = parseStringList(imagesJson);
	}
    ArrayList<NewsRecord> children = null;

	/**
	 * Overwrites this record from one feed object and returns this. Keys read with getString are
	 * required: the first one missing throws JSONException, which is printed and ends the fill, so
	 * fields after it keep their old values and the extension pass is skipped. Keys read with
	 * optString, optInt or optJSONArray fall back to an empty string, 0 or null.
	 */
	@SuppressWarnings("unchecked")
	public NewsRecord fillFromJson(JSONObject json) {

        try {

            this.title = json.getString(Strings.decode(""));
            this.subtitle = json.getString(Strings.decode(""));
            this.author = json.getString(Strings.decode(""));
            this.coverUrl = json.optString(Strings.decode(""));
            this.sourceName = json.getString(Strings.decode(""));
            this.publisher = json.getString(Strings.decode(""));
            this.pubDate = json.getString(Strings.decode(""));
            this.meta = json.optString(Strings.decode(""));

            // The pictures come as a real JSON array; its text form is stored for the database and
            // its elements are parsed for getPicUrls. When the key is absent both fields keep
            // their previous values.
            JSONArray picsArr = json.optJSONArray(Strings.decode(""));
            if (picsArr != null) {
                picsJson = picsArr.toString();
                picUrls = parseStringArray(picsArr);
            }

            this.videoUrl = json.optString(Strings.decode(""));
            this.videoJson = json.optString(Strings.decode(""));
            this.summary = json.getString(Strings.decode(""));
            this.detailUrl = json.getString(Strings.decode(""));

            JSONArray tagsArr = json.optJSONArray(Strings.decode(""));
            if (tagsArr != null) {
                tagsJson = tagsArr.toString();
                tags = parseStringArray(tagsArr);
            }
            JSONArray keywordsArray = json.optJSONArray(Strings.decode(""));
            if(keywordsArray != null) {
                keywordsJson = keywordsArray.toString();
                keywords = parseStringArray(keywordsArray);
            }
            JSONArray categoriesArray = json.optJSONArray(Strings.decode(""));
            if(categoriesArray != null) {
                categoriesJson = categoriesArray.toString();
                categories = parseStringArray(categoriesArray);
            }

            this.location = json.optString(Strings.decode(""));
            this.region = json.optString(Strings.decode(""));
            this.city = json.optString(Strings.decode(""));
            this.lat = json.optString(Strings.decode(""));
            this.lng = json.optString(Strings.decode(""));
            this.channel = json.optString(Strings.decode(""));
            this.topic = json.optString(Strings.decode(""));
            this.extra = json.optString(Strings.decode(""));
            extraJson = json.optString(Strings.decode(""));
            this.attr = json.optString(Strings.decode(""));
            // String.valueOf on a missing array gives the text "null", which is stored as is and
            // then passed to parseStringList.
            this.sourcesJson = String.valueOf(json.optJSONArray(Strings.decode("")));
            this.sources = parseStringList(sourcesJson);
            this.ref = json.optString(Strings.decode(""));
            // An empty or missing value leaves publishTime unchanged; non-numeric text makes
            // Long.valueOf throw NumberFormatException, which is not caught here and leaves
            // fillFromJson.
            String publishTimeText = json.optString(Strings.decode(""));
            if (!TextUtils.isEmpty(publishTimeText))
                this.publishTime = Long.valueOf(publishTimeText);

            this.levelCode = json.optInt(Strings.decode(""));
            this.expireType = json.optInt(Strings.decode(""));
            // expire type 1: the given value is an offset in seconds from now
            if (this.expireType == 1) {
                // The offset is added to the current time in whole seconds. With an offset of 3600
                // and currentTimeMillis of 1700000000000, the result is 1700000000 + 3600 =
                // 1700003600.
                this.expireTime = json.optLong(Strings.decode("")) + System.currentTimeMillis() / 1000;
            } else {
                this.expireTime = 0;
            }

            JSONArray linksArr = json.optJSONArray(Strings.decode(""));
            if (linksArr != null) {
            	this.linksJson = linksArr.toString();
                links = parseStringArray(linksArr);
            }
            // The local array shadows the field name, so this.imagesJson is needed to store the
            // text; the list is built by reparsing that text rather than from the array directly.
            JSONArray imagesJson = json.optJSONArray(Strings.decode(""));
            if(imagesJson != null){
            	this.imagesJson = imagesJson.toString();
            	images = parseStringList(imagesJson.toString());
            }
            this.pageUrl = json.optString(Strings.decode(""));
            this.bodyJson = json.optString(Strings.decode(""));
            // bodyJson arrives as text, not as an array, so it is parsed with parseStringList; a
            // missing key gives an empty string and an empty list.
            this.bodyParts= parseStringList(bodyJson);
            footer = json.optString(Strings.decode(""));
            // count and level fall back to 0 when the key is missing or not a number.
            count = json.optInt(Strings.decode(""), 0);
            level = json.optInt(Strings.decode(""), 0);
            this.pageId = json.optString(Strings.decode(""));
            this.pageTitle = json.optString(Strings.decode(""));
            this.pageNote = json.optString(Strings.decode(""));
            this.pageLink = json.optString(Strings.decode(""));
            this.pageTag = json.optString(Strings.decode(""));
            this.pageRef = json.optString(Strings.decode(""));
            this.pageHint = json.optString(Strings.decode(""));
            this.pageExtra = json.optString(Strings.decode(""));

            // The default for a missing scene key is the same decoded value that the field starts
            // with.
            this.sceneKey = json.optString(Strings.decode(""), Strings.decode(""));
            this.extraText = json.optString(Strings.decode(""));

            // let each registered extension type read its own fields
            for(int i=0;i< TypeResolver.typeRegistry.size();i++){
            	// resolveTypes runs once per pass, and the loop makes as many passes as
            	// typeRegistry has entries. Each class it returns is created with its no-arg
            	// constructor, reads its own keys from the same JSON object and is stored by
            	// hashCode; a put whose key already exists replaces the earlier extension.
            	ArrayList<Class> resolvedTypes = TypeResolver.resolveTypes(json);
            	if(resolvedTypes != null && resolvedTypes.size() > 0){
            		for(Class rtc : resolvedTypes){
            			NewsExtension e = (NewsExtension) rtc.newInstance();
            			e.readFromJson(this, json);
            			this.extensions.put(e.hashCode(), e);
            		}
            	}
            }

        } catch (JSONException e) {
            // Only a JSON error is swallowed; the record is still returned, possibly half-filled.
            e.printStackTrace();
        } catch (InstantiationException e) {
        	// Unlike the other two readers, a failure to create an extension here is rethrown
        	// unchecked rather than logged.
        	throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
        
        return this;
    }

    /**
     * Writes every field under its column key, then lets each stored extension add its own
     * columns. fromContentValues and readFromCursor read these fields back by key, so a field
     * added here needs a matching read in both and a column in createTableWith.
     */
    public ContentValues toContentValues() {

        ContentValues cv = new ContentValues();
        cv.put(Strings.decode(""), title);
        cv.put(Strings.decode(""), subtitle);
        cv.put(Strings.decode(""), author);
        cv.put(Strings.decode(""), coverUrl);
        cv.put(Strings.decode(""), sourceName);
        cv.put(Strings.decode(""), publisher);
        cv.put(Strings.decode(""), pubDate);
        // List fields go out only as their JSON text; the parsed lists are rebuilt on read.
        cv.put(Strings.decode(""), picsJson);
        cv.put(Strings.decode(""), videoUrl);
        cv.put(Strings.decode(""), videoJson);
        cv.put(Strings.decode(""), summary);
        cv.put(Strings.decode(""), detailUrl);

        cv.put(Strings.decode(""), tagsJson);
        cv.put(Strings.decode(""), keywordsJson);
        cv.put(Strings.decode(""), categoriesJson);

        cv.put(Strings.decode(""), location);
        cv.put(Strings.decode(""), region);
        cv.put(Strings.decode(""), city);
        cv.put(Strings.decode(""), lat);
        cv.put(Strings.decode(""), lng);
        cv.put(Strings.decode(""), channel);
        cv.put(Strings.decode(""), topic);		
        
        cv.put(Strings.decode(""), extra);
        cv.put(Strings.decode(""), extraJson);

        cv.put(Strings.decode(""), attr);
        cv.put(Strings.decode(""), sourcesJson);
        cv.put(Strings.decode(""), ref);
        cv.put(Strings.decode(""), publishTime);
        cv.put(Strings.decode(""), levelCode);
        cv.put(Strings.decode(""), expireType);
        cv.put(Strings.decode(""), expireTime);

        cv.put(Strings.decode(""), linksJson);
        cv.put(Strings.decode(""), imagesJson);
        cv.put(Strings.decode(""), pageUrl);
        cv.put(Strings.decode(""), bodyJson);
        cv.put(Strings.decode(""), footer);
        cv.put(Strings.decode(""), level);
        cv.put(Strings.decode(""), pageId);
        cv.put(Strings.decode(""), pageTitle);
        cv.put(Strings.decode(""), pageNote);
        cv.put(Strings.decode(""), pageLink);
        cv.put(Strings.decode(""), pageTag);
        cv.put(Strings.decode(""), pageRef);
        cv.put(Strings.decode(""), pageHint);
        cv.put(Strings.decode(""), pageExtra);
        cv.put(Strings.decode(""), rank);
        cv.put(Strings.decode(""), slot);
        cv.put(Strings.decode(""), pageSize);

        cv.put(Strings.decode(""), sortOrder);
        cv.put(Strings.decode(""), version);
		cv.put(Strings.decode(""), template);
		cv.put(Strings.decode(""), flag);
		cv.put(Strings.decode(""), mark);
		cv.put(Strings.decode(""), badge);
		cv.put(Strings.decode(""), meta);
        cv.put(Strings.decode(""), count);
        cv.put(Strings.decode(""), sceneKey);
        cv.put(Strings.decode(""), extraText);
        // Extensions write after the base fields, so an extension that uses a base key overwrites
        // the base value.
        if(extensions != null && extensions.size() > 0){
        	for(int i=0;i < extensions.size(); i++){
        		NewsExtension e = extensions.valueAt(i);
        		e.writeToContentValues(this, cv);
        	}
        }

        return cv;
    }

    /**
     * Builds a new record from stored values through the public setters, which also rebuild the
     * parsed lists. Each numeric key must be present and convertible, because getAsLong or
     * getAsInteger returns a boxed value that is unboxed into a primitive parameter, and a null
     * there throws NullPointerException.
     */
    public static NewsRecord fromContentValues(ContentValues cv) {
        NewsRecord news = new NewsRecord();

        news.withTitle(cv.getAsString(Strings.decode("")));
        news.withSubtitle(cv.getAsString(Strings.decode("")));
        news.withAuthor(cv.getAsString(Strings.decode("")));
        news.withCoverUrl(cv.getAsString(Strings.decode("")));
        news.withSourceName(cv.getAsString(Strings.decode("")));
        news.withPublisher(cv.getAsString(Strings.decode("")));
        news.withPubDate(cv.getAsString(Strings.decode("")));
        news.withPicsJson(cv.getAsString(Strings.decode("")));
        news.withVideoUrl(cv.getAsString(Strings.decode("")));
        news.withVideoJson(cv.getAsString(Strings.decode("")));
        news.withSummary(cv.getAsString(Strings.decode("")));
        news.withDetailUrl(cv.getAsString(Strings.decode("")));

        news.withTagsJson(cv.getAsString(Strings.decode("")));
        news.withKeywordsJson(cv.getAsString(Strings.decode("")));
        news.withCategoriesJson(cv.getAsString(Strings.decode("")));

        news.withLocation(cv.getAsString(Strings.decode("")));
        news.withRegion(cv.getAsString(Strings.decode("")));
        news.withCity(cv.getAsString(Strings.decode("")));
        news.withLat(cv.getAsString(Strings.decode("")));
        news.withLng(cv.getAsString(Strings.decode("")));
        news.withChannel(cv.getAsString(Strings.decode("")));
        news.withTopic(cv.getAsString(Strings.decode("")));
        news.withExtra(cv.getAsString(Strings.decode("")));
        news.withExtraJson(cv.getAsString(Strings.decode("")));
        news.withAttr(cv.getAsString(Strings.decode("")));
        news.withSourcesJson(cv.getAsString(Strings.decode("")));
        news.withRef(cv.getAsString(Strings.decode("")));
        // getAsLong converts a stored number or numeric string; a missing key gives null and the
        // unboxing fails.
        news.setPublishTime(cv.getAsLong(Strings.decode("")));
        news.setLevelCode(cv.getAsInteger(Strings.decode("")));	
        news.setExpireType(cv.getAsInteger(Strings.decode("")));
        news.setExpireTime(cv.getAsLong(Strings.decode("")));	
        
        news.setLinksJson(cv.getAsString(Strings.decode("")));
        news.setImagesJson(cv.getAsString(Strings.decode("")));
        news.setPageUrl(cv.getAsString(Strings.decode("")));
        news.withMeta(cv.getAsString(Strings.decode("")));
        news.withBody(cv.getAsString(Strings.decode("")));
        news.withFooter(cv.getAsString(Strings.decode("")));
        news.setLevel(cv.getAsInteger(Strings.decode("")));
        news.setPageId(cv.getAsString(Strings.decode("")));

        news.setCount(cv.getAsInteger(Strings.decode("")));
        news.setPageTitle(cv.getAsString(Strings.decode("")));
        news.setPageNote(cv.getAsString(Strings.decode("")));
        news.setPageLink(cv.getAsString(Strings.decode("")));
        news.setPageTag(cv.getAsString(Strings.decode("")));
        news.setPageRef(cv.getAsString(Strings.decode("")));
        news.setPageHint(cv.getAsString(Strings.decode("")));
        news.setPageExtra(cv.getAsString(Strings.decode("")));

        news.setRank(cv.getAsInteger(Strings.decode("")));
        news.setSlot(cv.getAsInteger(Strings.decode("")));

        news.withPageSize(cv.getAsInteger(Strings.decode("")));
        news.withSortOrder(cv.getAsInteger(Strings.decode("")));
        news.withVersion(cv.getAsInteger(Strings.decode("")));

		news.setTemplate(cv.getAsString(Strings.decode("")));
		news.setFlag(cv.getAsInteger(Strings.decode("")));
		news.withMark(cv.getAsString(Strings.decode("")));
		news.withBadge(cv.getAsString(Strings.decode("")));
		
		// A null or empty stored scene key is replaced by the same default the field starts with.
		String sceneKey = cv.getAsString(Strings.decode(""));
		news.setSceneKey(TextUtils.isEmpty(sceneKey) ? Strings.decode("") : sceneKey);
		// Assigned directly, since no setter exists for extraText.
		news.extraText = cv.getAsString(Strings.decode(""));
        // Same extension pass as in fillFromJson, with resolveTypes asked about the ContentValues
        // instead of the JSON.
        for(int i=0;i< TypeResolver.typeRegistry.size();i++){
        	ArrayList<Class> resolvedTypes = TypeResolver.resolveTypes(cv);
        	if(resolvedTypes != null && resolvedTypes.size() > 0){
        		for(Class rtc : resolvedTypes){
        			NewsExtension e = null;
    	            try {
    	 				// Creation failures are only logged here, and e stays null for the calls
    	 				// that follow.
    	 				e = (NewsExtension) rtc.newInstance();
    	 			} catch (InstantiationException e1) {
    	 				Log.e(Strings.decode(""), Log.getStackTraceString(e1));
    	 			} catch (IllegalAccessException e1) {
    	 				Log.e(Strings.decode(""), Log.getStackTraceString(e1));
    	 			}
        			// Each extension reads its own keys from the same ContentValues and writes
        			// into the record being built.
        			e.readFromContentValues(news, cv);       	      	
        			news.extensions.put(e.hashCode(), e);
        		}
        	}
        }

        return news;
    }

    /**
     * Overwrites this record from the cursor's current row and returns this; the caller must
     * position the cursor first. getColumnIndexOrThrow throws IllegalArgumentException for any
     * column missing from the query's projection, so the query must select every column read here.
     */
    public NewsRecord readFromCursor(Cursor c) {

        this.title = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.subtitle = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.author = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.coverUrl = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.sourceName = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.publisher = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.pubDate = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.picsJson = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        // Each list is rebuilt from the column text; a SQL NULL gives null text and therefore an
        // empty list.
        this.picUrls = NewsRecord.parseStringList(picsJson);
        this.videoUrl = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.videoJson = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.summary = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.detailUrl = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.tagsJson = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.tags = parseStringList(this.tagsJson);
        this.keywordsJson = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.keywords = parseStringList(this.keywordsJson);
        this.categoriesJson = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.categories = parseStringList(this.categoriesJson);
        this.location = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.region = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.city = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.lat = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.lng = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.channel = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.topic = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.extra = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.extraJson = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.attr = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.sourcesJson = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.sources = parseStringList(sourcesJson);
        this.ref = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        // getLong and getInt return 0 for a SQL NULL on Android's SQLite cursors, so numeric
        // fields never come back null.
        this.publishTime = c.getLong(c.getColumnIndexOrThrow(Strings.decode("")));
        this.levelCode = c.getInt(c.getColumnIndexOrThrow(Strings.decode("")));
        this.expireType = c.getInt(c.getColumnIndexOrThrow(Strings.decode("")));
        this.expireTime = c.getLong(c.getColumnIndexOrThrow(Strings.decode("")));
        this.linksJson = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.links = parseStringList(linksJson);
        this.imagesJson = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.images = parseStringList(imagesJson);
        this.pageUrl = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));

        this.meta = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.bodyJson = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.bodyParts = parseStringList(bodyJson);
        this.footer = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));

        this.level = c.getInt(c.getColumnIndexOrThrow(Strings.decode("")));

        this.rank = c.getInt(c.getColumnIndexOrThrow(Strings.decode("")));
        this.slot = c.getInt(c.getColumnIndexOrThrow(Strings.decode("")));
        this.pageSize = c.getInt(c.getColumnIndexOrThrow(Strings.decode("")));
        this.sortOrder = c.getInt(c.getColumnIndexOrThrow(Strings.decode("")));
        this.version = c.getInt(c.getColumnIndexOrThrow(Strings.decode("")));

        this.template = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.flag = c.getInt(c.getColumnIndexOrThrow(Strings.decode("")));
        this.mark = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));

        this.badge = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.count = c.getInt(c.getColumnIndexOrThrow(Strings.decode("")));

        this.pageId = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.pageTitle = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.pageNote = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.pageLink = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.pageTag = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.pageRef = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.pageHint = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        this.pageExtra = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));

        // An empty or NULL scene column falls back to the default value, matching
        // fromContentValues.
        this.sceneKey = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        if (TextUtils.isEmpty(this.sceneKey)) {
            this.sceneKey = Strings.decode("");
        }

        this.extraText = c.getString(c.getColumnIndexOrThrow(Strings.decode("")));
        // Same extension pass again, with resolveTypes given the cursor so it can choose classes
        // from the row.
        for(int i=0;i< TypeResolver.typeRegistry.size();i++){
        	ArrayList<Class> resolvedTypes = TypeResolver.resolveTypes(c);
        	if(resolvedTypes != null && resolvedTypes.size() > 0){
        		for(Class rtc : resolvedTypes){
        			NewsExtension e = null;
    	            try {
    	 				e = (NewsExtension) rtc.newInstance();
    	 			} catch (InstantiationException e1) {
    	 				Log.e(Strings.decode(""), Log.getStackTraceString(e1));
    	 			} catch (IllegalAccessException e1) {
    	 				Log.e(Strings.decode(""), Log.getStackTraceString(e1));
    	 			}
        			// Each extension reads its own columns from the same row the base fields came
        			// from.
        			e.readFromCursor(this, c);    
        			extensions.put(e.hashCode(), e);
        		}
        	}
        }

        return this;
    }

    /**
     * Creates the scenario's table and then runs one more statement built from the same table
     * name. A full disk reported as SQLiteFullException by either step is logged, and createTable
     * returns normally.
     */
    public static void createTable(SQLiteDatabase db, ONewsScenario scene) {
        try {
            // createTableWith catches SQLException itself, so a failed CREATE does not stop the
            // statement that follows.
            createTableWith(tableNameOf(scene), db);
            runFormattedSql(db, tableNameOf(scene), tableNameOf(scene), Strings.decode(""));
        } catch (SQLiteFullException e) {
            Log.e(Strings.decode(""), Log.getStackTraceString(e));
        }
    }

    /**
     * Fills a format template with pre, tbl and suffix in that order and runs it; any exception is
     * printed and dropped, so callers never learn whether it ran.
     */
    private static void runFormattedSql(SQLiteDatabase db, String pre, String tbl, String suffix) {
        try {
            db.execSQL(String.format(Strings.decode(""), pre, tbl, suffix));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every name from the query's second column, except two names that are always
     * excluded. The cursor is closed in finally even when reading fails, but an exception from
     * rawQuery or from reading still reaches the caller.
     */
    public static List<String> queryTableNames(SQLiteDatabase db) {
        List<String> tableNames = new ArrayList<String>();

        String tableQuerySql = Strings.decode("");

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(tableQuerySql, null);
            // Moving to the first row of an empty result leaves isAfterLast true, so the loop runs
            // zero times and the list is empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Index 1 is the second column of the result; the query text decides what it
                // holds.
                String tableName = cursor.getString(1);
                if (!tableName.equals(Strings.decode("")) && !tableName.equals(Strings.decode("")))
                    tableNames.add(tableName);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return tableNames;
    }

    private static void createTableWith(String tableName, SQLiteDatabase db) {
        // The full CREATE statement is one concatenation around tableName; the columns it declares
        // must cover every key that toContentValues writes and readFromCursor reads.
        String sql = Strings.decode("") + tableName + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("") + Strings.decode("")
                + Strings.decode("");

		// A failed CREATE is printed and ignored, so a table that already exists or bad SQL does
		// not stop the caller.
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }

    /**
     * Runs one statement for each table whose name starts with TABLE_PREFIX and leaves all other
     * tables alone. Unlike the helpers above, an execSQL failure here is not caught and stops the
     * loop at that table.
     */
    public static void dropTables(SQLiteDatabase db, int oldVersion, int newVersion) {

        List<String> tableNames = queryTableNames(db);

        for (String name : tableNames) {
            // The prefix test is what limits the statements to the per-scenario tables made by
            // createTable through tableNameOf.
            if (name.startsWith(TABLE_PREFIX)) {
                String sql = Strings.decode("") + name;
                db.execSQL(sql);
            }
        }
    }

    /**
     * Builds an output JSON object from the fields and then lets each extension add keys. A
     * JSONException is printed and the object is returned with only the keys put before the
     * failure.
     */
    public JSONObject toJson() {

        JSONObject json = new JSONObject();

        try {
            json.put(Strings.decode(""), title);
            json.put(Strings.decode(""), subtitle);
            json.put(Strings.decode(""), author);
            json.put(Strings.decode(""), coverUrl);
            
            json.put(Strings.decode(""), sourceName);
            json.put(Strings.decode(""), publisher);
            json.put(Strings.decode(""), pubDate);

            // List fields are written as their stored JSON text, a string, whereas fillFromJson
            // reads the picture, tag, keyword, category, link and image lists as arrays.
            json.put(Strings.decode(""), picsJson);
            json.put(Strings.decode(""), videoUrl);
            json.put(Strings.decode(""), videoJson);
            
            json.put(Strings.decode(""), summary);
            json.put(Strings.decode(""), detailUrl);

            json.put(Strings.decode(""), tagsJson);
            json.put(Strings.decode(""), keywordsJson);
            json.put(Strings.decode(""), categoriesJson);

            json.put(Strings.decode(""), location);
            json.put(Strings.decode(""), region);
            json.put(Strings.decode(""), city);
            json.put(Strings.decode(""), lat);
            json.put(Strings.decode(""), lng);
            json.put(Strings.decode(""), channel);
            json.put(Strings.decode(""), topic);
            json.put(Strings.decode(""), extra);
            // putOpt with null leaves the key out, so empty extraJson adds nothing. Non-empty text
            // that is not a JSON object throws JSONException and ends the output at this point.
            json.putOpt(Strings.decode(""), TextUtils.isEmpty(extraJson) ? null : new JSONObject(extraJson));
            json.put(Strings.decode(""), attr);
            json.put(Strings.decode(""), sourcesJson);
            json.put(Strings.decode(""), ref);
            json.put(Strings.decode(""), rank);
            json.put(Strings.decode(""), slot);
            json.put(Strings.decode(""), sortOrder);
            json.put(Strings.decode(""), pageSize);
            json.put(Strings.decode(""), version);
            json.put(Strings.decode(""), slot);
            
            json.put(Strings.decode(""), publishTime);
            json.put(Strings.decode(""), flag);
            json.put(Strings.decode(""), levelCode);
            json.put(Strings.decode(""), expireType);
            json.put(Strings.decode(""), expireTime);
            json.put(Strings.decode(""), linksJson);
            json.put(Strings.decode(""), imagesJson);
            json.put(Strings.decode(""), mark);
            json.put(Strings.decode(""), pageUrl);
            json.put(Strings.decode(""), badge);
            json.put(Strings.decode(""), meta);
            json.put(Strings.decode(""), bodyJson);
            json.put(Strings.decode(""), footer);
            json.put(Strings.decode(""), count);
            json.put(Strings.decode(""), level);
            
            json.put(Strings.decode(""), pageId);
            json.put(Strings.decode(""), pageTitle);
            json.put(Strings.decode(""), pageNote);
            json.put(Strings.decode(""), pageLink);
            json.put(Strings.decode(""), pageTag);
            json.put(Strings.decode(""), pageRef);
            json.put(Strings.decode(""), pageHint);
            json.put(Strings.decode(""), pageExtra);
            json.put(Strings.decode(""), sceneKey);
            // Same rule for extraText: empty leaves the key out, and text that is not a JSON
            // object stops the remaining keys and the extension writes.
            json.putOpt(Strings.decode(""), TextUtils.isEmpty(extraText) ? null : new JSONObject(extraText));
            if(extensions != null && extensions.size() > 0){
            	for(int i=0;i<extensions.size();i++){
            		NewsExtension e = extensions.valueAt(i);
            		e.writeToJson(this, json);
            	}
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * 重载toString
     *
     * @return Json的字符串格式
     */
    @Override
    public String toString() {
        // The full JSON form, so it carries the same partial-output behaviour as toJson.
        return toJson().toString();
    }

    /**
     * Gives a short form built from version and title for level 0.
     */
    public String describe(int detailLevel) {

        StringBuilder sb = new StringBuilder();

        // any non-zero level gives the full JSON form
        if (detailLevel != 0) {
            return this.toString();
        }

        // For level 0, version and title are filled into a format template; the builder holds only
        // this one formatted string.
        return sb.append(String.format(Strings.decode(""), version, title)).toString();
    }


    /**
     * Copies a JSON array into a new list of strings, never returning null. A null or empty array
     * gives an empty list; if getString fails on some element, the error is printed and the
     * strings read before it are kept.
     */
    public static ArrayList<String> parseStringArray(JSONArray jsonArray) {
        ArrayList<String> ret = new ArrayList<String>();
        if (jsonArray == null) {
            return ret;
        }
        try {
            if (jsonArray.length() == 0) {
                return ret;
            }
            // The length is read once into s, then each index is read in order, so the list keeps
            // the array's order; for example, two elements "a" and "b" give [a, b].
            for (int i = 0, s = jsonArray.length(); i < s; i++) {
                ret.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Parses JSON array text into a new list of strings, never returning null. Null, empty or one
     * special marker text returns an empty list at once. For example "[\"x\",\"y\"]" gives [x, y].
     * Text that does not parse as an array throws from the JSONArray constructor before any
     * element is added, so the result is empty.
     */
    public static ArrayList<String> parseStringList(String jsonArrayStr) {
        ArrayList<String> ret = new ArrayList<String>();
        // Checked before parsing, so these inputs skip the JSONArray constructor entirely.
        if (TextUtils.isEmpty(jsonArrayStr) || Strings.decode("").equals(jsonArrayStr)) {
            return ret;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            if (jsonArray.length() == 0) {
                return ret;
            }
            for (int i = 0, s = jsonArray.length(); i < s; i++) {
                ret.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            // The error is printed and whatever was collected so far is returned.
            e.printStackTrace();
        }
        return ret;
    }
    public Object getPayload() {
    	return this.payload;
	}
}
