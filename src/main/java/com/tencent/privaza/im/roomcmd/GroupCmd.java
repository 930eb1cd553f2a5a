/*
 * Defines a one-constant enum for a group command number, implementing Wire's WireEnum so the
 * number can be encoded. fromValue maps a wire integer back to that constant for Wire's enum
 * adapter.
 */
package com.tencent.privaza.im.roomcmd;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.WireEnum;

public enum GroupCmd
  implements WireEnum
{
  CMD_PRIVAZA_GROUPCONTROLLER(24706);
  
  private final int value;
  
  static
  {
    // The adapter instance is created but not kept.
    new GroupCmdAdapter();
  }
  
  private GroupCmd(int value)
  {
    this.value = value;
  }
  
  /**
   * Only 24706 maps to a constant. Every other number yields null, so callers must treat null as
   * an unrecognized command.
   */
  public static GroupCmd fromValue(int value)
  {
    if (value != 24706) {
      return null;
    }
    return CMD_PRIVAZA_GROUPCONTROLLER;
  }
  
  @Override
  public int getValue()
  {
    return this.value;
  }
  
  private static final class GroupCmdAdapter
    extends EnumAdapter<GroupCmd>
  {
    GroupCmdAdapter()
    {
      super(GroupCmd.class);
    }
    
    @Override
    protected GroupCmd fromValue(int value)
    {
      return GroupCmd.fromValue(value);
    }
  }
}
