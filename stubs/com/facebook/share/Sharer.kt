/* Stand-in for the Facebook SDK's share result (see widget.ShareDialog). */
package com.facebook.share

interface Sharer {
    class Result(val postId: String?)
}
