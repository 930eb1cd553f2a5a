/*
 * Carries one message-box notification as an immutable Wire protobuf message with seven tagged
 * fields, four of them required (appid, msgtype, msgsubtype, timestamp). Instances come from
 * Builder.build, which rejects a missing required field, or from the nested adapter, whose decode
 * fills a Builder tag by tag and keeps unrecognised tags as unknown fields. encode and encodedSize
 * walk the same tags 1 to 7 in order and then append the unknown bytes, so a decoded message
 * re-encodes with its unknown fields intact. newBuilder copies every field back into a Builder so
 * an edited copy can be built.
 */
package com.tencent.privaza.msgbox;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class NewMsgBoxMsgNotify
  extends Message<NewMsgBoxMsgNotify, NewMsgBoxMsgNotify.Builder>
{
  /**
   * Shared serializer for this type; it is assigned in the static block before any instance can
   * exist, and the constructor hands it to Message.
   */
  public static final ProtoAdapter<NewMsgBoxMsgNotify> ADAPTER;
  /**
   * Fields are declared out of tag order; the wire order comes from the tag numbers, tags 1, 2, 3
   * and 6 are required and the rest may be null.
   */
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT32", label=WireField.Label.REQUIRED, tag=1)
  public final Integer appid;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT32", label=WireField.Label.REQUIRED, tag=3)
  public final Integer msgsubtype;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT64", tag=5)
  public final Long msgid;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT32", label=WireField.Label.REQUIRED, tag=2)
  public final Integer msgtype;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#BYTES", tag=4)
  public final ByteString senderid;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT32", label=WireField.Label.REQUIRED, tag=6)
  public final Integer timestamp;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT64", tag=7)
  public final Long unreaded_msg_num;
  
  static
  {
    ADAPTER = new NewMsgBoxMsgNotifyAdapter();
    Integer.valueOf(0);
    Integer.valueOf(0);
    Integer.valueOf(0);
    ByteString defaultSenderid = ByteString.EMPTY;
    Long.valueOf(0L);
    Integer.valueOf(0);
    Long.valueOf(0L);
  }
  
  /**
   * Stores values as given with no null checks; the required-field check lives only in
   * Builder.build, and equals and hashCode expect appid, msgtype, msgsubtype and timestamp to be
   * non-null.
   */
  public NewMsgBoxMsgNotify(Integer appid, Integer msgtype, Integer msgsubtype, ByteString senderid, Long msgid, Integer timestamp, Long unreadedMsgNum, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.appid = appid;
    this.msgtype = msgtype;
    this.msgsubtype = msgsubtype;
    this.senderid = senderid;
    this.msgid = msgid;
    this.timestamp = timestamp;
    this.unreaded_msg_num = unreadedMsgNum;
  }
  
  @Override
  public boolean equals(Object object)
  {
    boolean bool = true;
    if (object == this) {
      return true;
    }
    if (!(object instanceof NewMsgBoxMsgNotify)) {
      return false;
    }
    NewMsgBoxMsgNotify other = (NewMsgBoxMsgNotify)object;
    // Required fields are compared with equals directly, relying on them being non-null, while
    // optional senderid, msgid and unreaded_msg_num go through Internal.equals, which treats two
    // nulls as equal.
    if ((!unknownFields().equals(other.unknownFields())) || (!this.appid.equals(other.appid)) || (!this.msgtype.equals(other.msgtype)) || (!this.msgsubtype.equals(other.msgsubtype)) || (!Internal.equals(this.senderid, other.senderid)) || (!Internal.equals(this.msgid, other.msgid)) || (!this.timestamp.equals(other.timestamp)) || (!Internal.equals(this.unreaded_msg_num, other.unreaded_msg_num))) {
      bool = false;
    }
    return bool;
  }
  
  @Override
  public int hashCode()
  {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really comes out as 0 is recomputed on each call, which gives the same
    // result because every field is final.
    int result = this.hashCode;
    if (result == 0)
    {
      // Each field is folded in as result * 37 + fieldHash, starting from the unknown-field hash;
      // a null optional field contributes 0.
      result = (((unknownFields().hashCode() * 37 + this.appid.hashCode()) * 37 + this.msgtype.hashCode()) * 37 + this.msgsubtype.hashCode()) * 37;
      result = (result + (this.senderid != null ? this.senderid.hashCode() : 0)) * 37;
      result = (result + (this.msgid != null ? this.msgid.hashCode() : 0)) * 37 + this.timestamp.hashCode();
      result = result * 37 + (this.unreaded_msg_num != null ? this.unreaded_msg_num.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  @Override
  public Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.appid = this.appid;
    builder.msgtype = this.msgtype;
    builder.msgsubtype = this.msgsubtype;
    builder.senderid = this.senderid;
    builder.msgid = this.msgid;
    builder.timestamp = this.timestamp;
    builder.unreaded_msg_num = this.unreaded_msg_num;
    // Unknown fields are copied too, so build on the returned Builder yields a message equal to
    // this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    // Every piece starts with ", " and the replace below swaps the first two characters for the
    // class prefix, so ", appid=1, msgtype=2" becomes "NewMsgBoxMsgNotify{appid=1, msgtype=2"
    // before the closing brace; null optional fields are left out.
    builder.append(", appid=");
    builder.append(this.appid);
    builder.append(", msgtype=");
    builder.append(this.msgtype);
    builder.append(", msgsubtype=");
    builder.append(this.msgsubtype);
    if (this.senderid != null)
    {
      builder.append(", senderid=");
      builder.append(this.senderid);
    }
    if (this.msgid != null)
    {
      builder.append(", msgid=");
      builder.append(this.msgid);
    }
    builder.append(", timestamp=");
    builder.append(this.timestamp);
    if (this.unreaded_msg_num != null)
    {
      builder.append(", unreaded_msg_num=");
      builder.append(this.unreaded_msg_num);
    }
    builder.replace(0, 2, "NewMsgBoxMsgNotify{");
    builder.append('}');
    return builder.toString();
  }
  
  private static final class NewMsgBoxMsgNotifyAdapter
    extends ProtoAdapter<NewMsgBoxMsgNotify>
  {
    public NewMsgBoxMsgNotifyAdapter()
    {
      // LENGTH_DELIMITED is the wire framing used when this message is embedded in another.
      super(FieldEncoding.LENGTH_DELIMITED, NewMsgBoxMsgNotify.class);
    }
    
    @Override
    public int encodedSize(NewMsgBoxMsgNotify value)
    {
      // Must agree with encode field for field; a null optional field adds nothing, and unknown
      // fields count at their raw byte size because encode writes them verbatim.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.appid) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.msgtype) + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.msgsubtype) + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.senderid) + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.msgid) + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.timestamp) + ProtoAdapter.INT64.encodedSizeWithTag(7, value.unreaded_msg_num) + value.unknownFields().size();
    }
    
    @Override
    public NewMsgBoxMsgNotify redact(NewMsgBoxMsgNotify value)
    {
      // No field is marked for redaction, so every known value is kept and only the unknown fields
      // are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
    
    @Override
    public NewMsgBoxMsgNotify decode(ProtoReader reader)
      throws IOException
    {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage so the reader returns to the
      // enclosing message's bounds.
      long token = reader.beginMessage();
      while (true)
      {
        // nextTag returns -1 at the end of this message; a tag seen twice overwrites the earlier
        // value through its setter.
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        switch (tag)
        {
        case 1: 
          builder.setAppid(ProtoAdapter.UINT32.decode(reader));
          break;
        case 2: 
          builder.setMsgtype(ProtoAdapter.UINT32.decode(reader));
          break;
        case 3: 
          builder.setMsgsubtype(ProtoAdapter.UINT32.decode(reader));
          break;
        case 4: 
          builder.setSenderid(ProtoAdapter.BYTES.decode(reader));
          break;
        case 5: 
          builder.setMsgid(ProtoAdapter.UINT64.decode(reader));
          break;
        case 6: 
          builder.setTimestamp(ProtoAdapter.UINT32.decode(reader));
          break;
        case 7: 
          builder.setUnreadedMsgNum(ProtoAdapter.INT64.decode(reader));
          break;
        default: 
          // Unrecognised tags are read with the raw adapter for their wire encoding and kept, so
          // fields this class does not know survive a decode and re-encode.
          FieldEncoding encoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
        }
      }
      reader.endMessage(token);
      // Throws if any of the four required tags was absent from the input.
      return builder.build();
    }
    
    @Override
    public void encode(ProtoWriter writer, NewMsgBoxMsgNotify value)
      throws IOException
    {
      // encodeWithTag writes nothing for a null optional field; unknown fields go last as raw
      // bytes.
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.appid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.msgtype);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.msgsubtype);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.senderid);
      ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.msgid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.timestamp);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.unreaded_msg_num);
      writer.writeBytes(value.unknownFields());
    }
  }
  
  /**
   * Mutable staging for one message; setters return this for chaining, and the public fields can
   * also be assigned directly.
   */
  public static final class Builder
    extends Message.Builder<NewMsgBoxMsgNotify, Builder>
  {
    public Integer appid;
    public Integer msgsubtype;
    public Long msgid;
    public Integer msgtype;
    public ByteString senderid;
    public Integer timestamp;
    public Long unreaded_msg_num;
    
    @Override
    public NewMsgBoxMsgNotify build()
    {
      // The exception from Internal.missingRequiredFields names each required field that is still
      // null.
      if ((this.appid == null) || (this.msgtype == null) || (this.msgsubtype == null) || (this.timestamp == null)) {
        throw Internal.missingRequiredFields(this.appid, "appid", this.msgtype, "msgtype", this.msgsubtype, "msgsubtype", this.timestamp, "timestamp");
      }
      return new NewMsgBoxMsgNotify(this.appid, this.msgtype, this.msgsubtype, this.senderid, this.msgid, this.timestamp, this.unreaded_msg_num, super.buildUnknownFields());
    }
    
    public Builder setAppid(Integer appid)
    {
      this.appid = appid;
      return this;
    }
    
    public Builder setMsgid(Long msgid)
    {
      this.msgid = msgid;
      return this;
    }
    
    public Builder setMsgsubtype(Integer msgsubtype)
    {
      this.msgsubtype = msgsubtype;
      return this;
    }
    
    public Builder setMsgtype(Integer msgtype)
    {
      this.msgtype = msgtype;
      return this;
    }
    
    public Builder setSenderid(ByteString senderid)
    {
      this.senderid = senderid;
      return this;
    }
    
    public Builder setTimestamp(Integer timestamp)
    {
      this.timestamp = timestamp;
      return this;
    }
    
    public Builder setUnreadedMsgNum(Long unreadedMsgNum)
    {
      this.unreaded_msg_num = unreadedMsgNum;
      return this;
    }
  }
}
