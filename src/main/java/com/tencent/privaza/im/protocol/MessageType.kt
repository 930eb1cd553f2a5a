/*
 * Maps message kinds to integer codes; Text is 1.
 */
package com.tencent.privaza.im.protocol

enum class MessageType(val value:Int){
    Text(1)

}
