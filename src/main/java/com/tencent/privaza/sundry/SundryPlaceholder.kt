package com.tencent.privaza.sundry

// Empty request body for the interface list query
class SundryPlaceholder {
}
