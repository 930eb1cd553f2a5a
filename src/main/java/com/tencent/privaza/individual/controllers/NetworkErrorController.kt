/*
 * Inflates the network-error layout once the controller gets its context, and sets it to match the
 * parent's width and wrap its content's height.
 */
package com.tencent.privaza.individual.controllers

import android.view.ViewGroup
import app.viewcontroller.ViewController
import com.tencent.privaza.individual.R

class NetworkErrorController : ViewController() {
  override fun onContextAttached() {
    super.onContextAttached()
    inflateContent(R.layout.controller_network_error)
    contentView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }
}
