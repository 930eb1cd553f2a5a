package com.tencent.privaza.login

import androidx.annotation.Keep

/** The registration check's extra data (ext_data); the app reads none of its fields. */
@Keep
class ExtData
