/*
 * Pairs an item view class with a matcher that scores how well a piece of data fits it. Plain
 * objects are scored by their class and optionally one field value, and JsonObject data by a
 * primitive at a dotted path; the resulting MatchLevel number lets a caller pick the best of
 * several entries. The entity is written to and rebuilt from a Parcel by class names, so its
 * concrete subclass survives the round trip.
 */
package com.tencent.privaza.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

public class ItemViewEntity implements Parcelable {
    protected Class<? extends BaseItemView> viewClass;
    protected ItemMatcher matcher;

    /**
     * Sets both parts in place and returns this for chaining; fromParcel uses it to fill an entity
     * made through the no-argument constructor.
     */
    public ItemViewEntity bind(Class<? extends BaseItemView> baseItemView, ItemMatcher matcher) {
        this.viewClass = baseItemView;
        this.matcher = matcher;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The write order is entity class, view class, then the matcher's type, attrName and
            // attrValue, and it must match the read order in fromParcel. The three nulls below
            // keep that layout when there is no matcher.
            dest.writeString(getClass().getName());
            dest.writeString(viewClass.getName());
            if (matcher != null) {
                dest.writeString(matcher.type.getName());
                dest.writeString(matcher.attrName);
                dest.writeString(matcher.attrValue);
            } else {
                dest.writeString(null);
                dest.writeString(null);
                dest.writeString(null);
            }
        } catch (Exception e) {
            // An exception here is only printed, so the parcel keeps whatever strings were written
            // before the failure.
            e.printStackTrace();
        }
    }

    public static final Creator<ItemViewEntity> CREATOR = new Creator<ItemViewEntity>() {
        @Override
        public ItemViewEntity createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public ItemViewEntity[] newArray(int size) {
            return new ItemViewEntity[size];
        }
    };


    public Class<? extends BaseItemView> getViewClass() {
        return viewClass;
    }

    public static class ItemMatcher {
        protected Class<?> type;
        protected String attrName;
        protected String attrValue;

        public ItemMatcher(Class<?> type, String attrName, String attrValue) {
            this.type = type;
            this.attrName = attrName;
            this.attrValue = attrValue;
        }

        /**
         * Scores how well data fits this matcher. An JsonObject goes straight to path matching; anything
         * else must be null-free and of type or a subclass of it.
         */
        public MatchLevel match(Object data) {
            if (data instanceof JsonObject) {
                return matchPath((JsonObject)data);
            }

            // 类型验证
            if (data == null || !type.isAssignableFrom(data.getClass())) {
                // back off
                return MatchLevel.NO;
            }

            // With no attrName only the class counts: an exact class gives MIDDLE, and because the
            // type check above has passed, any subclass gives LOW.
            if (TextUtils.isEmpty(attrName)) {
                if (type.equals(data.getClass())) {
                    return MatchLevel.MIDDLE;
                }

                if (type.isAssignableFrom(data.getClass())) {
                    return MatchLevel.LOW;
                }

                // back off
                return MatchLevel.NO;
            }

            // 属性验证
            String fieldValue = "";

            Field field = null;
            Class<?> temType = type;
            // Searches type and each superclass up to Object. The loop does not stop at a hit, so
            // when several classes in the chain declare attrName, the one highest up wins.
            while (temType != Object.class) {
                try {
                    field = temType.getDeclaredField(attrName);
                } catch (Exception e) {
                    // ignore
                }
                temType = temType.getSuperclass();
            }

            if (field != null) {
                try {
                    field.setAccessible(true);
                    // String.valueOf turns a null field into "null", so an attrValue of "null"
                    // matches it. If no field was found, fieldValue stays empty and only an empty
                    // attrValue matches.
                    fieldValue = String.valueOf(field.get(data));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // A matching field value outranks a class-only match: an exact class gives MAX, and a
            // subclass gives HIGH.
            if (TextUtils.equals(fieldValue, attrValue)) {
                if (type.equals(data.getClass())) {
                    return MatchLevel.MAX;
                }

                if (type.isAssignableFrom(data.getClass())) {
                    return MatchLevel.HIGH;
                }

                // back off
                return MatchLevel.NO;
            }

            // back off
           return MatchLevel.NO;
        }

        public MatchLevel matchPath(JsonObject data) {
            // 类型验证
            if (data == null || !type.isAssignableFrom(data.getClass())) {
                // back off
                return MatchLevel.NO;
            }

            // Unlike match, an empty attrName gives NO here, so a JsonObject matcher needs a path.
            if (TextUtils.isEmpty(attrName)) {
                return MatchLevel.NO;
            }

            JsonElement element = data;
            String attrPath = attrName;
            // For the path "a.b" against {"a":{"b":"x"}}, the walk ends on "x". A non-object
            // reached before the last segment ends in NO.
            if (attrPath.indexOf(".") > -1) {
                for (String attr : attrPath.split("\\.")) {
                    if (element == null || !element.isJsonObject()) {
                        return MatchLevel.NO;
                    }
                    element = element.getAsJsonObject().get(attr);
                }
            } else {
                element = data.getAsJsonObject().get(attrPath);
            }

            // getAsString renders numbers and booleans as text, so an attrValue of "1" matches
            // both the number 1 and the string "1".
            if (element != null && element.isJsonPrimitive() && TextUtils.equals(element.getAsString(), attrValue)) {
                return MatchLevel.MAX;
            }

            // back off
            return MatchLevel.NO;
        }
    }

    protected static ItemViewEntity fromParcel(Parcel dest) {
        try {
            ItemViewEntity entity;
            Class<?> entityClazz;
            Class<? extends BaseItemView> viewClazz;
            entityClazz = Class.forName(dest.readString());
            viewClazz = (Class<? extends BaseItemView>)Class.forName(dest.readString());
            // newInstance needs an accessible no-argument constructor on the saved entity class.
            // Any failure in this method is printed and yields null.
            entity = (ItemViewEntity)entityClazz.newInstance();
            String type = dest.readString();
            String attrName = dest.readString();
            String attrValue = dest.readString();
            // A null type string is how writeToParcel records a missing matcher, so the entity
            // comes back without one.
            entity.bind(viewClazz, type == null ? null : new ItemMatcher(Class.forName(type), attrName, attrValue));
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static enum MatchLevel {
        /**
         * Ranking compares only these numbers: NO at -1 sits below every real match, and MAX at 4
         * is the top.
         */
        NO(-1), LOW(1), MIDDLE(2), HIGH(3), MAX(4);
        public final int value;

        MatchLevel(int value) {
            this.value = value;
        }
    }
}
