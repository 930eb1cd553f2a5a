package com.tencent.privaza.im.bean

import com.tencent.wg.im.contact.entity.FenmeDex

/**
 * This adds nothing to FenmeDex and has none of FlagContact's flag helpers.
 */
class SimpleContact : FenmeDex()
