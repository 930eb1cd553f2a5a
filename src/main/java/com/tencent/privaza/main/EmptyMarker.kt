/*
 * Declares an empty class that has no fields or methods.
 */
package com.tencent.privaza.main

class EmptyMarker
