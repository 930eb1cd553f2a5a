package com.tencent.wegame.moment.fmmoment

import app.viewcontroller.ViewController

/**
 * Common parent for the post views; it adds no members beyond ViewController.
 */
open class BasePostFragment : ViewController() {
}
