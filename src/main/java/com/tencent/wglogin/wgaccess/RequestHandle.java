package com.tencent.wglogin.wgaccess;

/** A request handed to the access channel (RequestFuture). */
public interface RequestHandle {
}
