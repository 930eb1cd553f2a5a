/*
 * Wire protocol-buffer message with a single field, the applicant's uid string under tag 1. It is
 * built through ApplyAddFriendNotifyBuilder and is immutable afterwards. Its adapter decodes by
 * routing tag 1 into the builder and keeping every other tag as an unknown field. On encode it
 * writes the uid and then those unknown bytes, so data from unknown tags is preserved through a
 * round trip.
 */
package com.tencent.privaza.friend.notify;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ApplyAddFriendNotify extends Message<ApplyAddFriendNotify, ApplyAddFriendNotify.ApplyAddFriendNotifyBuilder> {
    public static final ProtoAdapter<ApplyAddFriendNotify> ADAPTER = new ApplyAddFriendNotifyAdapter();

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String applicant_uid;

    /**
     * The uid is stored as given, and unknownFields keeps the raw bytes of tags this class does
     * not declare.
     */
    public ApplyAddFriendNotify(String applicant_uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.applicant_uid = applicant_uid;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ApplyAddFriendNotify)) return false;
        ApplyAddFriendNotify o = (ApplyAddFriendNotify) other;
        // Unknown bytes count toward equality along with the uid, so messages that differ only in
        // unrecognised tags are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(applicant_uid, o.applicant_uid);
    }

    @Override
    public int hashCode() {
        // Caches the hash in the field inherited from Message; 0 is treated as "not computed", so
        // the value is recomputed whenever it works out to 0. Example: unknown-field hash h and
        // uid hash u give h*37+u, with int overflow wrapping.
        int result = hashCode;
        if (result == 0) {
            int hash = super.unknownFields().hashCode();
            hash = hash * 37 + (applicant_uid != null ? applicant_uid.hashCode() : 0);
            result = hash;
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field starts with ", ", and replace(0, 2, ...) swaps that first separator
        // for the class name. With uid "x" this gives "ApplyAddFriendNotify{applicant_uid=x}".
        // With a null uid the builder is empty, replace clamps to length 0, and the result is
        // "ApplyAddFriendNotify{}".
        StringBuilder builder = new StringBuilder();
        if (applicant_uid != null) builder.append(", applicant_uid=").append(applicant_uid);
        return builder.replace(0, 2, "ApplyAddFriendNotify{").append('}').toString();
    }

    @Override
    public ApplyAddFriendNotifyBuilder newBuilder() {
        ApplyAddFriendNotifyBuilder builder = new ApplyAddFriendNotifyBuilder();
        builder.applicant_uid = applicant_uid;
        // Copies unknown fields into the builder so that they are not lost when the message is
        // rebuilt.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class ApplyAddFriendNotifyBuilder extends Builder<ApplyAddFriendNotify, ApplyAddFriendNotifyBuilder> {
        public String applicant_uid;

        public ApplyAddFriendNotifyBuilder() {
        }

        /**
         * 申请加对方为好友的人的uid
         **/
        public ApplyAddFriendNotifyBuilder setApplicantUid(String applicant_uid) {
            this.applicant_uid = applicant_uid;
            return this;
        }

        @Override
        public ApplyAddFriendNotify build() {
            // Nothing is required here, so build() accepts a null uid.
            return new ApplyAddFriendNotify(applicant_uid, super.buildUnknownFields());
        }
    }

    private static final class ApplyAddFriendNotifyAdapter extends ProtoAdapter<ApplyAddFriendNotify> {
        public ApplyAddFriendNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ApplyAddFriendNotify.class);
        }

        @Override
        public int encodedSize(ApplyAddFriendNotify value) {
            // Has to match encode() exactly: the tag-1 string plus the unknown bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.applicant_uid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ApplyAddFriendNotify value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.applicant_uid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ApplyAddFriendNotify decode(ProtoReader reader) throws IOException {
            ApplyAddFriendNotifyBuilder builder = new ApplyAddFriendNotifyBuilder();
            // beginMessage and endMessage(token) bracket the loop; nextTag() yields -1 when the
            // message's bytes run out.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag 1 overwrites the earlier uid, so the last one read wins.
                        builder.setApplicantUid(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unknown tags are decoded with the raw adapter for their wire encoding
                        // and stored, so encode() can write them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ApplyAddFriendNotify redact(ApplyAddFriendNotify value) {
            // The uid is not marked for redaction, so redaction only strips the unknown fields.
            Builder<ApplyAddFriendNotify, ApplyAddFriendNotifyBuilder> builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
