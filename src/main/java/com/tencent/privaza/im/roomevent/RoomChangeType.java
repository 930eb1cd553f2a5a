/*
 * Lists change-event kinds with their wire numbers in two ranges, 1 to 6 and 201 to 204, as a Wire
 * enum. fromValue converts a number back to its constant for Wire's enum adapter.
 */
package com.tencent.privaza.im.roomevent;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.WireEnum;

public enum RoomChangeType
  implements WireEnum
{
  ROOM_ANNOUNCEMENT_CHANGE(1),
  ROOM_ALL_USER_BAN(2),
  ROOM_SLOW_MODE_CHANGE(3),
  ROOM_CHAT_PLUGIN_CHANGE(4),
  ROOM_DELETED(5),
  ROOM_USER_LIST_CHANGE(6),
  ROOM_USER_BAN(201),
  ORG_USER_BLACK(202),
  ROOM_BATTLE_WIN(203),
  ROOM_PERMISSION_CHANGE(204);
  
  private final int value;
  
  static
  {
    // The adapter instance is created but not kept.
    new RoomChangeTypeAdapter();
  }
  
  private RoomChangeType(int value)
  {
    this.value = value;
  }
  
  public static RoomChangeType fromValue(int value)
  {
    // Only the ten listed numbers map to constants. Anything else, including the gap such as 7 or
    // 200, returns null, meaning no matching constant.
    switch (value)
    {
    default: 
      return null;
    case 6: 
      return ROOM_USER_LIST_CHANGE;
    case 5: 
      return ROOM_DELETED;
    case 4: 
      return ROOM_CHAT_PLUGIN_CHANGE;
    case 3: 
      return ROOM_SLOW_MODE_CHANGE;
    case 2: 
      return ROOM_ALL_USER_BAN;
    case 1: 
      return ROOM_ANNOUNCEMENT_CHANGE;
    case 201: 
      return ROOM_USER_BAN;
    case 202: 
      return ORG_USER_BLACK;
    case 203: 
      return ROOM_BATTLE_WIN;
    case 204: 
      return ROOM_PERMISSION_CHANGE;
    }
  }
  
  @Override
  public int getValue()
  {
    return this.value;
  }
  
  private static final class RoomChangeTypeAdapter
    extends EnumAdapter<RoomChangeType>
  {
    RoomChangeTypeAdapter()
    {
      super(RoomChangeType.class);
    }
    
    @Override
    protected RoomChangeType fromValue(int value)
    {
      return RoomChangeType.fromValue(value);
    }
  }
}
