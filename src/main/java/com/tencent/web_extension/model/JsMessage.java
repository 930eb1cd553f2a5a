/*
 * Carries one JavaScript bridge call, made up of an event name, a raw params string and a callback
 * id, as a Parcelable value object. writeToParcel and the private Parcel constructor, which
 * CREATOR calls, write and read the fields in the same order: event, params, callbackId. Any
 * reordering must be made in both places. equals and hashCode compare all three fields, treating
 * null as equal to null, and params are parsed to JSON only when asked for.
 */
package com.tencent.web_extension.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsMessage implements Parcelable {

    private String event;
    private String params;
    private String callbackId;

    private JsMessage(Parcel src) {
        this.event = src.readString();
        this.params = src.readString();
        this.callbackId = src.readString();
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getEvent() {
        return event;
    }

    /**
     * Parses on every call and returns a new object. Null, empty or malformed params all yield an
     * empty JSONObject; for example "abc" gives {}.
     */
    public JSONObject getParamsJson() {
        if (!TextUtils.isEmpty(params)) {
            try {
                return new JSONObject(params);
            } catch (JSONException e) {
                // malformed params fall back to an empty object
            }
        }
        return new JSONObject();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && obj.getClass() == JsMessage.class) {
            JsMessage other = (JsMessage) obj;
            if (event != null ? !event.equals(other.event) :
                    other.event != null) {
                return false;
            }
            if (params != null ? !params.equals(other.params) : other.params != null) {
                return false;
            }
            return callbackId != null ? callbackId.equals(other.callbackId) : other.callbackId == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, with 31 as the multiplier and 0 for
        // a null field, so equal messages always hash equally.
        int result = (event != null ? event.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        result = 31 * result + (callbackId != null ? callbackId.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(event);
        dest.writeString(params);
        dest.writeString(callbackId);
    }

    public JsMessage(String event, String params, String callbackId) {
        this.event = event;
        this.params = params;
        this.callbackId = callbackId;
    }

    public static final Parcelable.Creator<JsMessage> CREATOR = new Parcelable.Creator<JsMessage>() {
        @Override
        public JsMessage[] newArray(int size) {
            return new JsMessage[size];
        }

        @Override
        public JsMessage createFromParcel(Parcel src) {
            return new JsMessage(src);
        }
    };
}
