/*
 * Lists sub-command numbers in two ranges, 1 to 5 and 32 to 35, as a Wire enum. fromValue maps
 * wire integers back to constants for Wire's enum adapter.
 */
package com.tencent.privaza.im.roomcmd;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.WireEnum;

public enum RoomSubCmd
  implements WireEnum
{
  SUBCMD_USER_JOIN_ROOM_NOTIFY(1),
  SUBCMD_USER_EXIT_ROOM_NOTIFY(2),
  SUBCMD_DESTORY_ROOM_NOTIFY(3),
  SUBCMD_USER_EXIT_ORG_NOTIFY(4),
  SUBCMD_SEND_ROOM_MSG(5),
  SUBCMD_USER_ONLINE_NOTIFY(32),
  SUBCMD_USER_HELLO_NOTIFY(33),
  SUBCMD_USER_OFFLINE_NOTIFY(34),
  SUBCMD_ROOM_HELLO(35);
  
  private final int value;
  
  static
  {
    // The adapter instance is created but not kept.
    new RoomSubCmdAdapter();
  }
  
  private RoomSubCmd(int value)
  {
    this.value = value;
  }
  
  public static RoomSubCmd fromValue(int value)
  {
    // Values 1 to 5 are matched one by one. Everything else falls through to the switch, which
    // covers only 32 to 35, so for example 6, 31 or 36 return null.
    if (value != 1)
    {
      if (value != 2)
      {
        if (value != 3)
        {
          if (value != 4)
          {
            if (value != 5)
            {
              switch (value)
              {
              default: 
                return null;
              case 35: 
                return SUBCMD_ROOM_HELLO;
              case 34: 
                return SUBCMD_USER_OFFLINE_NOTIFY;
              case 33: 
                return SUBCMD_USER_HELLO_NOTIFY;
              case 32: 
                return SUBCMD_USER_ONLINE_NOTIFY;
              }
            }
            return SUBCMD_SEND_ROOM_MSG;
          }
          return SUBCMD_USER_EXIT_ORG_NOTIFY;
        }
        return SUBCMD_DESTORY_ROOM_NOTIFY;
      }
      return SUBCMD_USER_EXIT_ROOM_NOTIFY;
    }
    return SUBCMD_USER_JOIN_ROOM_NOTIFY;
  }
  
  @Override
  public int getValue()
  {
    return this.value;
  }
  
  private static final class RoomSubCmdAdapter
    extends EnumAdapter<RoomSubCmd>
  {
    RoomSubCmdAdapter()
    {
      super(RoomSubCmd.class);
    }
    
    @Override
    protected RoomSubCmd fromValue(int value)
    {
      return RoomSubCmd.fromValue(value);
    }
  }
}
