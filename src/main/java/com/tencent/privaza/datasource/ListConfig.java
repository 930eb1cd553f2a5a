/*
 * Describes a header plugin as a plugin class plus an extras Bundle, so it can travel in fragment
 * arguments and be built later. When parcelled, the class is written as a Serializable and then
 * the bundle, and CREATOR reads them back in that same order. Exceptions in either direction are
 * printed and swallowed; a failed read makes the creator return null. createPlugin instantiates
 * the class through ViewUtils.
 */
package com.tencent.privaza.datasource;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ListConfig implements Parcelable {

    public final Class<? extends ListPlugin> pluginClass;
    public final Bundle extras;

    public ListConfig(Class<? extends ListPlugin> pluginClass) {
        this(pluginClass, null);
    }

    public ListConfig(Class<? extends ListPlugin> pluginClass, Bundle extras) {
        this.pluginClass = pluginClass;
        // A null extras becomes an empty Bundle, so extras is never null once constructed.
        this.extras = extras != null ? extras : new Bundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeSerializable(pluginClass);
            dest.writeBundle(extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<ListConfig> CREATOR = new Parcelable.Creator<ListConfig>() {

        @Override
        public ListConfig createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public ListConfig[] newArray(int size) {
            return new ListConfig[size];
        }
    };

    /**
     * The field order must match writeToParcel, or the class and bundle would be read from the
     * wrong positions.
     */
    @SuppressWarnings("unchecked")
    private static ListConfig readFromParcel(Parcel source) {
        try {
            Class<? extends ListPlugin> pluginClass = (Class<? extends ListPlugin>) source.readSerializable();
            Bundle extras = source.readBundle();
            return new ListConfig(pluginClass, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected ListPlugin createPlugin() {
        return ViewUtils.createInstance(pluginClass);
    }
}
