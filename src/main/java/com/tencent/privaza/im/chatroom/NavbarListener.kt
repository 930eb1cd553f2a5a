/*
 * Callbacks for the back, more and peer-area clicks of the peer navbar.
 */
package com.tencent.privaza.im.chatroom

interface NavbarListener {
  fun onPeerClick()
  fun onMoreClick()
  fun onBackClick()
}
