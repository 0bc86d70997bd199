/*
 * Packs a news scenario into four bytes of a ByteBuffer, a zero byte then source, category and
 * type, and exposes them as one int. Scenarios come from factory methods that set the bytes one by
 * one, or from a numeric string decoded straight into the int. formatId renders that int as text,
 * which is what writeToParcel stores and what every URI builder adds under the scenario parameter.
 * The URI builders share a package name cached statically on first use, so a Context is needed
 * only until that cache is filled.
 */
package com.special.news.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.special.news.Strings;
import com.special.news.provider.NameProvider;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

//场景管理对象
public class ONewsScenario implements Parcelable {

    public static final String paramScenario = Strings.decode("");//场景
    public static final String paramSlotOne = Strings.decode("");
    public static final String paramSlotTwo = Strings.decode("");
    public static final String paramSlotThree = Strings.decode("");
    public static final String paramSlotFour = Strings.decode("");
    public static final String paramSlotFive = Strings.decode("");
    /**
     * Shared by every instance once resolvePackageName fills it; nothing in this class clears it.
     */
    private static String cachedPackageName;
    /**
     * Four bytes in ByteBuffer's default big-endian order: create writes index 0 as 0, 1 as
     * source, 2 as category and 3 as type, so create(1, 1, 5) stores 00 05 01 01 and reads back as
     * 0x00050101 = 327937.
     */
    ByteBuffer buffer;
    /**
     * Within this class only the Parcel constructor assigns it, and resolveText prefers it over
     * the provider's name.
     */
    String text;//缓存建议获取的Text
    public static final Parcelable.Creator<ONewsScenario> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createScenario(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createScenarioArray(i);
        }

        public ONewsScenario createScenario(Parcel parcel) {
            return new ONewsScenario(parcel);
        }

        public ONewsScenario[] createScenarioArray(int i) {
            return new ONewsScenario[i];
        }
    };

    public String formatId() {
        // Reading through a read-only view leaves this buffer's own position where it is, so
        // repeated calls all read bytes 0 to 3 as one int.
        return String.format(Strings.decode(""), buffer.asReadOnlyBuffer().getInt());
    }

    public byte getType() {
        // Absolute gets ignore position, so these byte readers work whether the bytes came from
        // create or from setIntValue.
        return buffer.get(3);
    }

    public byte getCategory() {
        return buffer.get(2);
    }

    public byte getSource() {
        return buffer.get(1);
    }

    /**
     * 打印对象原理的字符串
     */
    @Override
    public String toString() {
        return String.format(Strings.decode(""),
                formatId(), Strings.decode(""));
    }

    public static ONewsScenario createFromCode(byte originCode) {
        // Type and category are fixed at 1 and only the source byte varies, so code -1 gives bytes
        // 00 FF 01 01, the int 0x00FF0101.
        ONewsScenario onewsScenario = create((byte) 1, (byte) 1, originCode);
        if (onewsScenario == null) {
            throw new NullPointerException(Strings.decode(""));
        } else {
            return onewsScenario;
        }
    }

    /**
     * 将一串字符串转换成实体对象
     */
    public static ONewsScenario parse(String str) {
        ONewsScenario onewsScenario = new ONewsScenario();
        onewsScenario.setIntValue(str);
        return onewsScenario;
    }

    public void setIntValue(String str) {
        // Integer.decode accepts decimal, hex with 0x or # and octal with a leading 0, and throws
        // NumberFormatException on anything else; putInt moves position to 4, and flip then sets
        // limit 4 and position 0 so formatId reads from the start.
        buffer.putInt(Integer.decode(str));
        ((Buffer) buffer).flip();
    }

    public ONewsScenario() {
        buffer = ByteBuffer.allocate(4);
    }

    /**
     * 创建一系列的参数
     */
    public static List<ONewsScenario> createAll() {
        List<ONewsScenario> result = new ArrayList();

        // Runs once, for b = 0, so the list holds one scenario with bytes 00 00 01 01.
        for (byte b = 0; b <= 0; ++b) {
            result.add(ONewsScenario.createFromCode(b));
        }
        return result;
    }

    private ONewsScenario(Parcel parcel) {
        // This constructor does not chain to the public one, so the buffer must be allocated here
        // before setIntValue writes into it.
        buffer = ByteBuffer.allocate(4);
        // Reads the two strings in the same order writeToParcel writes them: the formatted id
        // first, then text.
        setIntValue(parcel.readString());
        text = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(formatId());
        parcel.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static ONewsScenario create(byte type, byte category, byte source) {
        ONewsScenario scenario = new ONewsScenario();
        // Absolute puts leave position at 0, the same state setIntValue leaves after its flip, so
        // formatId reads both kinds alike.
        scenario.buffer.put(0, (byte) 0);
        scenario.buffer.put(1, source);
        scenario.buffer.put(2, category);
        scenario.buffer.put(3, type);
        return scenario;
    }

    public Uri buildUri(Context context) {
        // Each builder sets scheme, path and authority from decoded constants and the cached
        // package name, then adds the formatted id under paramScenario.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(Strings.decode(""));
        builder.path(Strings.decode(""));
        builder.authority(resolvePackageName(context));
        builder.appendQueryParameter(paramScenario, formatId());
        return builder.build();
    }

    private String resolvePackageName(Context context) {
        // A null Context throws only while the cache is still empty; after the first successful
        // call the argument is not read.
        if (TextUtils.isEmpty(cachedPackageName)) {
            if (context == null) {
                throw new NullPointerException(Strings.decode(""));
            }
            cachedPackageName = context.getPackageName();
        }
        return ONewsScenario.cachedPackageName;
    }


    public Uri buildAltUri(Context context) {
        Uri.Builder builder = new Uri.Builder();

        builder.scheme(Strings.decode(""));
        builder.path(Strings.decode(""));
        builder.authority(resolvePackageName(context));
        builder.appendQueryParameter(paramScenario, formatId());
        return builder.build();
    }

    public Uri buildSimpleUri(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(Strings.decode(""));
        builder.path(Strings.decode(""));
        builder.authority(resolvePackageName(context));
        builder.appendQueryParameter(paramScenario, formatId());
        return builder.build();
    }

    public Uri buildUriWithParams(Context context, String groupBy, String having, String orderBy, String limit) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(Strings.decode(""));
        builder.path(Strings.decode(""));
        builder.authority(resolvePackageName(context));
        builder.appendQueryParameter(paramScenario, formatId());
        // The four arguments are appended in the order given, each under its own slot key;
        // paramSlotFive is not used by this builder.
        builder.appendQueryParameter(paramSlotOne, groupBy);
        builder.appendQueryParameter(paramSlotTwo, having);
        builder.appendQueryParameter(paramSlotThree, orderBy);
        builder.appendQueryParameter(paramSlotFour, limit);
        return builder.build();
    }

    public Uri buildAuthorityFirstUri(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(Strings.decode(""));
        builder.authority(resolvePackageName(context));
        builder.path(Strings.decode(""));
        builder.appendQueryParameter(paramScenario, formatId());
        return builder.build();
    }

    /**
     * 解析成text
     */
    public String resolveText(NameProvider nameProvider) {
        if (nameProvider == null) {
            throw new NullPointerException(Strings.decode(""));
        }
        return text == null ? nameProvider.getName() : text;
    }

    public ONewsScenario makeFourVariant() {
        // Keeps only the source byte and sets type and category to 4, so a source of 5 yields 00
        // 05 04 04.
        return create((byte) 4, (byte) 4, getSource());
    }

    public static ONewsScenario createFive(byte originCode) {
        return ONewsScenario.create((byte) 5, (byte) 5, originCode);
    }

    public String formatValue() {
        return String.format(Strings.decode(""),
                buffer.asReadOnlyBuffer().getInt());
    }

    public static ONewsScenario createUnset() {
        // Source -1 is stored as byte FF, so the int is 0x00FF0003.
        return ONewsScenario.create((byte) 3, (byte) 0, (byte) -1);
    }

    public ONewsScenario makeFiveVariant() {
        return create((byte) 5, (byte) 5, getSource());
    }

    /** The request mode for this scenario: the default given, as no scenario names its own. */
    public String modeFor(String defaultMode) {
        return defaultMode;
    }
}
