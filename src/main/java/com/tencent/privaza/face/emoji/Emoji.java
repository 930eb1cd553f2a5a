/*
 * Holds one emoji as a String, built from a code point, a code-point array or a char, or passed
 * in, and carries it through a Parcel or Java serialization. Equality and hashing use only that
 * string, so fromCodePoint(0x41), fromChar('A') and new Emoji("A") are equal.
 */
package com.tencent.privaza.face.emoji;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Emoji implements Parcelable, Serializable {


    private String value;

    private Emoji() {
    }

    public static Emoji fromCodePoint(int codePoint) {
        Emoji emoji = new Emoji();
        emoji.value = codePointToString(codePoint);
        return emoji;
    }

    /**
     * Code points below U+10000 fit in one char and are cast directly. Higher ones become a
     * surrogate pair, so U+1F600 gives a two-char string, and values above U+10FFFF make toChars
     * throw.
     */
    public static final String codePointToString(int codePoint) {
        int charsCount = Character.charCount(codePoint);
        if (charsCount == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }

    public static Emoji fromCodePoints(int[] codePoints) {
        Emoji emoji = new Emoji();
        // Throws on any invalid code point; an empty array gives an empty string.
        String emojiStr = new String(codePoints, 0, codePoints.length);
        emoji.value = emojiStr;
        return emoji;
    }

    public static Emoji fromChar(char ch){
        Emoji emoji = new Emoji();
        emoji.value = Character.toString(ch);
        return emoji;
    }

    public Emoji(String value) {
        this.value = value;
    }

    public static final Creator<Emoji> CREATOR = new Creator<Emoji>() {
        @Override
        public Emoji createFromParcel(Parcel source) {
            return new Emoji(source);
        }

        @Override
        public Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };

    public String getValue(){
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Emoji) {
            Emoji emoji = (Emoji) o;
            // Requires a non-null value; hashCode has the same requirement.
            return value.equals(emoji.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single string that the Parcel constructor reads back; the two must stay in
        // step.
        dest.writeString(value);
    }

    public Emoji(Parcel source) {
        value = source.readString();
    }
}
