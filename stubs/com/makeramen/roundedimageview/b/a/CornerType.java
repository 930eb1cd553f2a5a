package com.makeramen.roundedimageview.b.a;

/**
 * Stand-in (outside code): which corners an empty-state drawable rounds. Only ALL is used.
 */
public enum CornerType {
    ALL
}
