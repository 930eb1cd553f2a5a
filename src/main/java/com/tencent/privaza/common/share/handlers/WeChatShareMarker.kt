/*
 * Declares WeChatShareMarker, an empty interface with no members to implement.
 */
package com.tencent.privaza.common.share.handlers

interface WeChatShareMarker
