package com.tencent.web_extension.jscore

/** The page script's bridge object (invoke, publishHandler, syncinvoke) under the name the web page registers it by. */
typealias WebJsCore = com.tencent.web_extension.bridge.JsBridge
