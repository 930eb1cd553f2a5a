/*
 * Models an immutable Wire message with five required fields: two unsigned integers and three
 * strings. The builder collects the values, and build() refuses to create an instance until all
 * five are set. Decoding, copying through newBuilder and redaction all pass through that check.
 * The nested adapter writes tags 1 to 5 in order, followed by any preserved unknown-field bytes,
 * and reads tags in any order. Equality, hashing and toString cover the same five fields plus the
 * unknown-field bytes.
 */
package com.tencent.privaza.im.roomcmd;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class RoomHelloReq
  extends Message<RoomHelloReq, RoomHelloReq.RoomHelloReqBuilder>
{
  /**
   * This is the shared codec; its encode, decode and size methods define the byte format of every
   * instance.
   */
  public static final ProtoAdapter<RoomHelloReq> ADAPTER = new RoomHelloReqAdapter();
  /**
   * Tag numbers, not declaration order, fix the wire layout: user_id is declared last but carries
   * tag 2.
   */
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT32", label=WireField.Label.REQUIRED, tag=1)
  public final Integer app_id;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT32", label=WireField.Label.REQUIRED, tag=3)
  public final Integer client_type;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", label=WireField.Label.REQUIRED, tag=4)
  public final String org_id;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", label=WireField.Label.REQUIRED, tag=5)
  public final String room_id;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", label=WireField.Label.REQUIRED, tag=2)
  public final String user_id;
  
  static
  {
    // Results are discarded.
    Integer.valueOf(0);
    Integer.valueOf(0);
  }
  
  /**
   * The constructor stores the values as given without checking for null; only build() enforces
   * the required fields.
   */
  public RoomHelloReq(Integer app_id, String user_id, Integer client_type, String org_id, String room_id, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.app_id = app_id;
    this.user_id = user_id;
    this.client_type = client_type;
    this.org_id = org_id;
    this.room_id = room_id;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof RoomHelloReq)) {
      return false;
    }
    RoomHelloReq that = (RoomHelloReq)other;
    // Fields are compared with plain equals, which relies on them being non-null as build()
    // guarantees. Unknown-field bytes must also match, so two messages with equal known values but
    // different extra data are unequal.
    return unknownFields().equals(that.unknownFields())
      && this.app_id.equals(that.app_id)
      && this.user_id.equals(that.user_id)
      && this.client_type.equals(that.client_type)
      && this.org_id.equals(that.org_id)
      && this.room_id.equals(that.room_id);
  }
  
  @Override
  public int hashCode()
  {
    // The hash is cached in the inherited field, where 0 means not yet computed. A hash that
    // genuinely comes out as 0 is therefore recomputed on every call.
    int hash = this.hashCode;
    if (hash == 0)
    {
      // Folds each hash in tag order with factor 37. For example, an unknown-field hash of 2 and
      // app_id 1 give 2*37+1 = 75, which is then multiplied by 37 and added to user_id's hash, and
      // so on.
      hash = ((((unknownFields().hashCode() * 37 + this.app_id.hashCode()) * 37 + this.user_id.hashCode()) * 37 + this.client_type.hashCode()) * 37 + this.org_id.hashCode()) * 37 + this.room_id.hashCode();
      this.hashCode = hash;
    }
    return hash;
  }
  
  @Override
  public RoomHelloReqBuilder newBuilder()
  {
    // The builder receives the same references, so later setter calls on it leave this message
    // untouched.
    RoomHelloReqBuilder builder = new RoomHelloReqBuilder();
    builder.app_id = this.app_id;
    builder.user_id = this.user_id;
    builder.client_type = this.client_type;
    builder.org_id = this.org_id;
    builder.room_id = this.room_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(", app_id=");
    builder.append(this.app_id);
    builder.append(", user_id=");
    builder.append(this.user_id);
    builder.append(", client_type=");
    builder.append(this.client_type);
    builder.append(", org_id=");
    builder.append(this.org_id);
    builder.append(", room_id=");
    builder.append(this.room_id);
    // Every field is prefixed with ", ", so replacing the first two characters with the type name
    // yields, for example, RoomHelloReq{app_id=7, user_id=u, ...}.
    return builder.replace(0, 2, "RoomHelloReq{").append('}').toString();
  }
  
  private static final class RoomHelloReqAdapter
    extends ProtoAdapter<RoomHelloReq>
  {
    public RoomHelloReqAdapter()
    {
      super(FieldEncoding.LENGTH_DELIMITED, RoomHelloReq.class);
    }
    
    @Override
    public int encodedSize(RoomHelloReq value)
    {
      // Returns the sum of each tagged field's size plus the raw unknown bytes. It must agree with
      // encode, which writes exactly these parts.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.app_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.client_type) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.org_id) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.room_id) + value.unknownFields().size();
    }
    
    @Override
    public RoomHelloReq redact(RoomHelloReq value)
    {
      // No field is marked redacted, so all five known values survive and only the unknown fields
      // are dropped.
      RoomHelloReq.RoomHelloReqBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
    
    @Override
    public RoomHelloReq decode(ProtoReader reader)
      throws IOException
    {
      RoomHelloReq.RoomHelloReqBuilder builder = new RoomHelloReq.RoomHelloReqBuilder();
      long token = reader.beginMessage();
      for (;;)
      {
        int tag = reader.nextTag();
        // A tag of -1 marks the end of this message's bytes.
        if (tag == -1) {
          break;
        }
        switch (tag)
        {
        default: 
          // Unrecognized tags are kept as raw values so that re-encoding reproduces them.
          FieldEncoding encoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
          break;
        // If a tag repeats, the later value replaces the earlier one.
        case 5: 
          builder.room_id(ProtoAdapter.STRING.decode(reader));
          break;
        case 4: 
          builder.org_id(ProtoAdapter.STRING.decode(reader));
          break;
        case 3: 
          builder.client_type(ProtoAdapter.UINT32.decode(reader));
          break;
        case 2: 
          builder.user_id(ProtoAdapter.STRING.decode(reader));
          break;
        case 1: 
          builder.app_id(ProtoAdapter.UINT32.decode(reader));
        }
      }
      reader.endMessage(token);
      // Throws when a required tag never appeared in the input.
      return builder.build();
    }
    
    @Override
    public void encode(ProtoWriter writer, RoomHelloReq value)
      throws IOException
    {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.app_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.client_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.org_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.room_id);
      // Unknown fields are written last, after the five known tags.
      writer.writeBytes(value.unknownFields());
    }
  }
  
  public static final class RoomHelloReqBuilder
    extends Message.Builder<RoomHelloReq, RoomHelloReqBuilder>
  {
    public Integer app_id;
    public Integer client_type;
    public String org_id;
    public String room_id;
    public String user_id;
    
    public RoomHelloReqBuilder app_id(Integer app_id)
    {
      this.app_id = app_id;
      return this;
    }
    
    @Override
    public RoomHelloReq build()
    {
      // Any single missing field fails the build, and the exception names every missing field, not
      // just the first.
      if ((this.app_id == null) || (this.user_id == null) || (this.client_type == null) || (this.org_id == null) || (this.room_id == null)) {
        throw Internal.missingRequiredFields(this.app_id, "app_id", this.user_id, "user_id", this.client_type, "client_type", this.org_id, "org_id", this.room_id, "room_id");
      }
      return new RoomHelloReq(this.app_id, this.user_id, this.client_type, this.org_id, this.room_id, super.buildUnknownFields());
    }
    
    public RoomHelloReqBuilder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }
    
    public RoomHelloReqBuilder org_id(String org_id)
    {
      this.org_id = org_id;
      return this;
    }
    
    public RoomHelloReqBuilder room_id(String room_id)
    {
      this.room_id = room_id;
      return this;
    }
    
    public RoomHelloReqBuilder user_id(String user_id)
    {
      this.user_id = user_id;
      return this;
    }
  }
}
