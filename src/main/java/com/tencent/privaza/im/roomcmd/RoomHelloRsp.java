/*
 * Models an immutable Wire reply message carrying a required signed result code, an optional error
 * text and an optional unsigned timespan. Only result must be set for build() to succeed, so a
 * decoded reply may lack either optional field. Equality, hashing, toString and encoding all treat
 * a null optional field as absent. The nested adapter writes tags 1 to 3 in order, then any
 * unknown-field bytes it preserved while decoding.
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

public final class RoomHelloRsp
  extends Message<RoomHelloRsp, RoomHelloRsp.RoomHelloRspBuilder>
{
  public static final ProtoAdapter<RoomHelloRsp> ADAPTER = new RoomHelloRspAdapter();
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=2)
  public final String err_info;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT32", tag=3)
  public final Integer hello_timespan;
  /**
   * Encoded as SINT32 in zigzag form, so small negative codes stay short: -1 is written as 1 and 1
   * as 2, each in a single byte.
   */
  @WireField(adapter="com.squareup.wire.ProtoAdapter#SINT32", label=WireField.Label.REQUIRED, tag=1)
  public final Integer result;
  
  static
  {
    // Results are discarded.
    Integer.valueOf(0);
    Integer.valueOf(0);
  }
  
  public RoomHelloRsp(Integer result, String err_info, Integer hello_timespan, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.result = result;
    this.err_info = err_info;
    this.hello_timespan = hello_timespan;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof RoomHelloRsp)) {
      return false;
    }
    RoomHelloRsp that = (RoomHelloRsp)other;
    // result is compared directly because build() requires it, while the optional fields use a
    // null-tolerant comparison.
    return unknownFields().equals(that.unknownFields())
      && this.result.equals(that.result)
      && Internal.equals(this.err_info, that.err_info)
      && Internal.equals(this.hello_timespan, that.hello_timespan);
  }
  
  @Override
  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = unknownFields().hashCode() * 37 + this.result.hashCode();
      // A null optional field contributes 0 before the next multiplication by 37.
      hash = hash * 37 + (this.err_info != null ? this.err_info.hashCode() : 0);
      hash = hash * 37 + (this.hello_timespan != null ? this.hello_timespan.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }
  
  @Override
  public RoomHelloRspBuilder newBuilder()
  {
    RoomHelloRspBuilder builder = new RoomHelloRspBuilder();
    builder.result = this.result;
    builder.err_info = this.err_info;
    builder.hello_timespan = this.hello_timespan;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(", result=");
    builder.append(this.result);
    // Absent optional fields are left out entirely, so a reply holding only result 0 prints as
    // RoomHelloRsp{result=0}.
    if (this.err_info != null)
    {
      builder.append(", err_info=");
      builder.append(this.err_info);
    }
    if (this.hello_timespan != null)
    {
      builder.append(", hello_timespan=");
      builder.append(this.hello_timespan);
    }
    return builder.replace(0, 2, "RoomHelloRsp{").append('}').toString();
  }
  
  private static final class RoomHelloRspAdapter
    extends ProtoAdapter<RoomHelloRsp>
  {
    public RoomHelloRspAdapter()
    {
      super(FieldEncoding.LENGTH_DELIMITED, RoomHelloRsp.class);
    }
    
    @Override
    public int encodedSize(RoomHelloRsp value)
    {
      // A null optional field adds no bytes to the total.
      return ProtoAdapter.SINT32.encodedSizeWithTag(1, value.result) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_info) + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.hello_timespan) + value.unknownFields().size();
    }
    
    @Override
    public RoomHelloRsp redact(RoomHelloRsp value)
    {
      // Keeps result and both optional fields; only the unknown fields are removed.
      RoomHelloRsp.RoomHelloRspBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
    
    @Override
    public RoomHelloRsp decode(ProtoReader reader)
      throws IOException
    {
      RoomHelloRsp.RoomHelloRspBuilder builder = new RoomHelloRsp.RoomHelloRspBuilder();
      long token = reader.beginMessage();
      for (;;)
      {
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        // Tags 1, 2 and 3 map to result, err_info and hello_timespan; any other tag is kept as an
        // unknown field.
        if (tag != 1)
        {
          if (tag != 2)
          {
            if (tag != 3)
            {
              FieldEncoding encoding = reader.peekFieldEncoding();
              builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
            else
            {
              builder.hello_timespan(ProtoAdapter.UINT32.decode(reader));
            }
          }
          else {
            builder.err_info(ProtoAdapter.STRING.decode(reader));
          }
        }
        else {
          builder.result(ProtoAdapter.SINT32.decode(reader));
        }
      }
      reader.endMessage(token);
      // Fails if tag 1 never appeared, even when the optional fields did.
      return builder.build();
    }
    
    @Override
    public void encode(ProtoWriter writer, RoomHelloRsp value)
      throws IOException
    {
      ProtoAdapter.SINT32.encodeWithTag(writer, 1, value.result);
      // Null optional fields are skipped, so nothing is written for them.
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_info);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.hello_timespan);
      writer.writeBytes(value.unknownFields());
    }
  }
  
  public static final class RoomHelloRspBuilder
    extends Message.Builder<RoomHelloRsp, RoomHelloRspBuilder>
  {
    public String err_info;
    public Integer hello_timespan;
    public Integer result;
    
    @Override
    public RoomHelloRsp build()
    {
      // result is the only required field; err_info and hello_timespan may stay null.
      if (this.result != null) {
        return new RoomHelloRsp(this.result, this.err_info, this.hello_timespan, super.buildUnknownFields());
      }
      throw Internal.missingRequiredFields(this.result, "result");
    }
    
    public RoomHelloRspBuilder err_info(String err_info)
    {
      this.err_info = err_info;
      return this;
    }
    
    public RoomHelloRspBuilder hello_timespan(Integer hello_timespan)
    {
      this.hello_timespan = hello_timespan;
      return this;
    }
    
    public RoomHelloRspBuilder result(Integer result)
    {
      this.result = result;
      return this;
    }
  }
}
